// Stand-in for the game's SoundInstance (host stub, not part of the mod).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public interface SoundInstance {
    SoundEvent event();
}
