// Stand-in for Brigadier's CommandNode (host stub, not part of the mod): a literal (no type) or an argument node.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() { return name; }

    public ArgumentType<?> getType() { return type; }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public List<CommandNode<S>> getChildren() { return children; }

    /**
     * Appends even when a child with the same name already exists, where Brigadier merges the two
     * nodes.
     */
    public void addChild(CommandNode<S> child) { children.add(child); }
}
