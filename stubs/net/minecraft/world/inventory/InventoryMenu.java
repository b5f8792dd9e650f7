// Stand-in for the game's InventoryMenu (host stub, not part of the mod).
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;

public class InventoryMenu {
    private final ServerPlayer owner;

    public InventoryMenu(ServerPlayer owner) { this.owner = owner; }

    public void broadcastChanges() { owner.connection.syncInventory(); }
}
