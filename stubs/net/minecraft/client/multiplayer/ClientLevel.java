// Stand-in for the game's ClientLevel (host stub, not part of the mod): the client's copy of the server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    public void addPlayer(Player player) { players.add(player); }

    /** Adds the client's copy of a server entity, with the same id and synced values. */
    public void addTwin(Entity entity) {
        Entity twin = entity.getType().create(this);
        if (twin == null) return;
        twin.setId(entity.getId());
        entity.getEntityData().copyTo(twin.getEntityData());
        twin.setPosRaw(entity.getX(), entity.getY(), entity.getZ());
        addFreshEntity(twin);
    }
}
