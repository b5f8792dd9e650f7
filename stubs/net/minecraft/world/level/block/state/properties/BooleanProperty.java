// Stand-in for the game's BooleanProperty (host stub, not part of the mod).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name, Boolean.class, List.of(false, true)); }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
