// Stand-in for the game's CommandBuildContext (host stub, not part of the mod).
package net.minecraft.commands;

public class CommandBuildContext {
}
