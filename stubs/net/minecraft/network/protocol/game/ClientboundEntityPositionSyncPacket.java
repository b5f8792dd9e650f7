// Stand-in for the game's ClientboundEntityPositionSyncPacket (host stub, not part of the mod).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundEntityPositionSyncPacket(int id, Vec3 position) implements Packet<Object> {
    public static ClientboundEntityPositionSyncPacket of(Entity entity) {
        return new ClientboundEntityPositionSyncPacket(entity.getId(), entity.position());
    }
}
