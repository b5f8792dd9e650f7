// Stand-in for the game's RenderPipeline (host stub, not part of the mod).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
