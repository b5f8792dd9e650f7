/*
 * Builds the /simplelocks command tree: three boolean toggles and a breakchance branch with one
 * integer child per lock material. The whole tree sits behind the gamemaster permission level.
 * Each leaf parses its argument, looks up the server's SimpleLocksState, passes the value to a
 * setter method reference, and reports the change. Brigadier rejects non-boolean or out-of-range
 * values before the executor runs, so the setters see only a bool or an int from 0 to 100.
 */
package net.obvarel.simplelocks.command;

import java.util.function.BiConsumer;
import java.util.function.ObjIntConsumer;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.obvarel.simplelocks.state.SimpleLocksState;

/**
 * /simplelocks sets the world settings in SimpleLocksState; operators only.
 */
public class ModCommands {
    public static void registerCommands() {
        // The requires check on the root hides every subcommand from lower levels, and those
        // sources get an unknown or incomplete command error instead.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                Commands.literal("simplelocks")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(toggle("lockpicking", SimpleLocksState::setLockpickEnabled))
                        .then(toggle("multilock", SimpleLocksState::setMultilockEnabled))
                        .then(toggle("keyreset", SimpleLocksState::setKeyResetEnabled))
                        .then(Commands.literal("breakchance")
                                .then(breakChance("iron", SimpleLocksState::setIronBreakChance))
                                .then(breakChance("gold", SimpleLocksState::setGoldBreakChance))
                                .then(breakChance("diamond", SimpleLocksState::setDiamondBreakChance))
                                .then(breakChance("netherite", SimpleLocksState::setNetheriteBreakChance)))));
    }

    /**
     * Shared leaf builder for on/off settings, so adding a setting takes one more toggle line with
     * its setter.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> toggle(String setting, BiConsumer<SimpleLocksState, Boolean> setter) {
        return Commands.literal(setting).then(Commands.argument("enabled", BoolArgumentType.bool()).executes(context -> {
            boolean enabled = BoolArgumentType.getBool(context, "enabled");
            setter.accept(SimpleLocksState.getServerState(context.getSource().getServer()), enabled);
            // Passing true also logs the feedback to other operators. The setting name and value
            // fill the translation, giving replies such as "lockpicking set to false".
            context.getSource().sendSuccess(() -> Component.translatable("message.simplelocks.setting_changed", setting, enabled), true);
            return Command.SINGLE_SUCCESS;
        }));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> breakChance(String material, ObjIntConsumer<SimpleLocksState> setter) {
        // The parser enforces the 0..100 bound, so 101 fails with "Integer must not be more than
        // 100" and the setter is never reached.
        return Commands.literal(material).then(Commands.argument("percent", IntegerArgumentType.integer(0, 100)).executes(context -> {
            int percent = IntegerArgumentType.getInteger(context, "percent");
            setter.accept(SimpleLocksState.getServerState(context.getSource().getServer()), percent);
            context.getSource().sendSuccess(() -> Component.translatable("message.simplelocks.break_chance_changed", material, percent), true);
            return Command.SINGLE_SUCCESS;
        }));
    }
}
