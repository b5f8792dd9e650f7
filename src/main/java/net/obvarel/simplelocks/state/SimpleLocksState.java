/*
 * Holds world-wide gameplay settings as saved data kept in the overworld's data storage: three
 * feature toggles and four break chances. Each setter marks the data dirty so the game writes it
 * at the next save. CODEC maps each value to a named key with a default, so keys missing from a
 * save load as the same values the fields start with. getServerState fetches or creates the single
 * stored instance, and callers read and change settings on that shared object.
 */
package net.obvarel.simplelocks.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.SavedDataStorage;

public class SimpleLocksState extends SavedData {
    private boolean lockpickEnabled = true;
    private boolean multilockEnabled = true;
    private boolean keyResetEnabled = true;
    /**
     * The setters store any int unchanged. These starting values must match the orElse defaults in
     * CODEC so that fresh and loaded states agree.
     */
    private int ironBreakChance = 20;
    private int goldBreakChance = 20;
    private int diamondBreakChance = 25;
    private int netheriteBreakChance = 30;

    public boolean isLockpickEnabled() {
        return lockpickEnabled;
    }

    public void setLockpickEnabled(boolean enabled) {
        this.lockpickEnabled = enabled;
        // The setDirty call is what flags the change for writing. A setter without it would lose
        // its value on restart unless something else marked the data dirty.
        setDirty();
    }

    public boolean isMultilockEnabled() {
        return multilockEnabled;
    }

    public void setMultilockEnabled(boolean enabled) {
        this.multilockEnabled = enabled;
        setDirty();
    }

    public boolean isKeyResetEnabled() {
        return keyResetEnabled;
    }

    public void setKeyResetEnabled(boolean enabled) {
        this.keyResetEnabled = enabled;
        setDirty();
    }
    public int getIronBreakChance() { return ironBreakChance; }
    public void setIronBreakChance(int v) { this.ironBreakChance = v; setDirty(); }
    public int getGoldBreakChance() { return goldBreakChance; }
    public void setGoldBreakChance(int v) { this.goldBreakChance = v; setDirty(); }
    public int getDiamondBreakChance() { return diamondBreakChance; }
    public void setDiamondBreakChance(int v) { this.diamondBreakChance = v; setDirty(); }
    public int getNetheriteBreakChance() { return netheriteBreakChance; }
    public void setNetheriteBreakChance(int v) { this.netheriteBreakChance = v; setDirty(); }

    // Codec for reading/writing to disk
    public static final Codec<SimpleLocksState> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.BOOL.fieldOf("LockpickEnabled").orElse(true).forGetter(SimpleLocksState::isLockpickEnabled),
                    Codec.BOOL.fieldOf("MultilockEnabled").orElse(true).forGetter(SimpleLocksState::isMultilockEnabled),
                    Codec.BOOL.fieldOf("KeyResetEnabled").orElse(true).forGetter(SimpleLocksState::isKeyResetEnabled),
                    Codec.INT.fieldOf("IronBreakChance").orElse(20).forGetter(SimpleLocksState::getIronBreakChance),
                    Codec.INT.fieldOf("GoldBreakChance").orElse(20).forGetter(SimpleLocksState::getGoldBreakChance),
                    Codec.INT.fieldOf("DiamondBreakChance").orElse(25).forGetter(SimpleLocksState::getDiamondBreakChance),
                    Codec.INT.fieldOf("NetheriteBreakChance").orElse(30).forGetter(SimpleLocksState::getNetheriteBreakChance)
            ).apply(instance, SimpleLocksState::new)
    );

    /**
     * The supplier resolves to the no-arg constructor, which supplies default settings when
     * storage holds nothing under this identifier. CODEC handles loading and saving in every other
     * case.
     */
    public static final SavedDataType<SimpleLocksState> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("simplelocks", "simplelocks_state"),
            SimpleLocksState::new,
            CODEC,
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE
    );

    /**
     * CODEC's apply passes the decoded values by position in group order. This list must therefore
     * keep three booleans, then the iron, gold, diamond and netherite chances.
     */
    public SimpleLocksState(boolean lockpickEnabled, boolean multilockEnabled, boolean keyResetEnabled,
                            int ironBreak, int goldBreak, int diamondBreak, int netheriteBreak) {
        this.lockpickEnabled = lockpickEnabled;
        this.multilockEnabled = multilockEnabled;
        this.keyResetEnabled = keyResetEnabled;
        this.ironBreakChance = ironBreak;
        this.goldBreakChance = goldBreak;
        this.diamondBreakChance = diamondBreak;
        this.netheriteBreakChance = netheriteBreak;
    }

    // Fresh state with the default settings
    public SimpleLocksState() {}

    /**
     * This requires the server to have an overworld level. computeIfAbsent returns the cached
     * instance, loading it from disk or creating defaults the first time it is asked.
     */
    public static SimpleLocksState getServerState(MinecraftServer server) {
        // Load gameplay config from world save
        SavedDataStorage persistentStateManager = server
                .getLevel(Level.OVERWORLD)
                .getDataStorage();

        SimpleLocksState state = persistentStateManager.computeIfAbsent(TYPE);

        // Marking dirty on every lookup makes the state get written at the next save even when
        // unchanged, so a new world's defaults reach disk.
        state.setDirty();

        return state;
    }
}
