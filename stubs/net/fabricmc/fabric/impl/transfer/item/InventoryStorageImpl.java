// Stand-in for Fabric API's InventoryStorageImpl (host stub, not part of the mod): a container seen as a storage.
package net.fabricmc.fabric.impl.transfer.item;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;

public class InventoryStorageImpl implements Storage<Object> {
    private final Container inventory;

    private InventoryStorageImpl(Container inventory) { this.inventory = inventory; }

    public static Storage<Object> of(Container inventory, Direction side) { return new InventoryStorageImpl(inventory); }

    public Container inventory() { return inventory; }
}
