// Stand-in for the game's SoundEvent (host stub, not part of the mod).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
