// Stand-in for the game's Minecraft client (host stub, not part of the mod): the open screen, the window and its keys,
// the sound manager, a task queue, and the client's copy of the level while connected. It draws nothing.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public ClientLevel level;
    public Player player;
    public MultiPlayerGameMode gameMode;
    private final Window window = new Window(854, 480);
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ClientPacketListener connection;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }

    public SoundManager getSoundManager() { return soundManager; }

    public boolean hasShiftDown() {
        return InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) screen.init(this, window.getWidth(), window.getHeight());
    }

    public void execute(Runnable task) { tasks.add(task); }

    public ClientPacketListener getConnection() { return connection; }

    public void setConnection(ClientPacketListener connection) { this.connection = connection; }

    /** One client tick: queued tasks, the level copy's entities, then the open screen. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        if (level != null) level.tick();
        if (gui.screen() != null) gui.screen().tick();
    }
}
