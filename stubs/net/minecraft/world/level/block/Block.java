// Stand-in for the game's Block (host stub, not part of the mod): builds every state of its properties once.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour {
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combination);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combinations = next;
        }
        for (Map<Property<?>, Comparable<?>> combination : combinations) {
            states.put(combination, new BlockState(this, combination));
        }
        // The default is the first combination, each property at its first value, not a default
        // each block registers as in the game; a door, for one, starts as its UPPER half.
        defaultState = states.get(combinations.get(0));
    }

    public BlockState defaultBlockState() { return defaultState; }

    public BlockState stateOf(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
}
