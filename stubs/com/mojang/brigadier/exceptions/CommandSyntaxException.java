// Stand-in for Brigadier's CommandSyntaxException (host stub, not part of the mod).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
