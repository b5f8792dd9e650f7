/*
 * Client-side lockpicking minigame for the entity whose id it holds. The player moves a pick along
 * a row of spring-loaded pins with A/D or arrows and raises them with Space, W, Up or left click,
 * setting them in a hidden shuffled order. Input handlers change pin states, and each frame
 * extractRenderState advances updatePhysics by the elapsed time, draws barrel, springs, pins and
 * pick, and animates the pick's thrust. A wrong pin or a mistimed press drops the pins and may
 * break the pick, which sends a fail payload and freezes play until onUpdateRemaining restarts or
 * closes the screen. Setting every pin sends a success payload with the entity id.
 */
package net.obvarel.simplelocks.client.gui;

import java.util.Random;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.obvarel.simplelocks.network.payload.LockpickFailPayload;
import net.obvarel.simplelocks.network.payload.LockpickSuccessPayload;
import org.lwjgl.glfw.GLFW;

public class LockpickScreen extends Screen {
    /**
     * Id sent back in the success payload; nothing else here reads it.
     */
    private final int entityId;
    /**
     * Material name as given; its lowercase form picks textures, pin count and barrel and pick
     * sizes.
     */
    private final String material;
    private Identifier barrelTex;
    private Identifier pinTex;
    private Identifier pickTex;
    private Identifier springTex;
    
    // Pin state data
    private int numPins;
    /**
     * Index of the pin under the pick, kept within 0..numPins-1 by the key handlers.
     */
    private int selectedPin = 0;
    /**
     * IDLE rests at the bottom, MOVING_UP rises at a fixed rate, FALLING drops at the pin's own
     * speed back to IDLE, and SET stays at full height until a failure drops it.
     */
    private enum PinState { IDLE, MOVING_UP, FALLING, SET }
    private PinState[] pinStates;
    /**
     * Fraction of the 29px drawn travel; 1.0 is the top, where pins set.
     */
    private float[] pinHeights; // 0.0 to 1.0
    /**
     * Fall rate in heights per second; rising always uses 5.0 whatever this holds.
     */
    private float[] pinSpeeds;
    
    /**
     * Set by a lost break roll; blocks presses and physics until onUpdateRemaining clears it.
     */
    private boolean broken = false;
    /**
     * Keeps the fail payload to one send per breakage.
     */
    private boolean waitingForUpdate = false;

    // Sequence data
    private int[] sequence;
    /**
     * Marks pins that fall back from the top instead of setting, so they must be pressed while
     * above 0.85.
     */
    private boolean[] needsTiming;
    /**
     * Number of pins set so far, and the index into sequence of the pin due next.
     */
    private int currentSequenceIndex = 0;
    private long lastTime;
    /**
     * Current pick lift as a fraction of its 8px travel.
     */
    private float pickThrust = 0f;
    /**
     * Peak the pick is rising toward; zeroed once reached so the pick sinks back.
     */
    private float targetPickThrust = 0f;

    private float targetPickX = 0f;
    /**
     * Drawn pick tip position, eased toward targetPickX each frame; both are in 0.75-scaled units.
     */
    private float currentPickX = 0f;
    
    /**
     * Compared against nextFloat in [0,1) on each failure: 0 never breaks the pick and 1 always
     * does.
     */
    private float breakChance = 0.2f; // Default 20%
    private Random random = new Random();

    public LockpickScreen(int entityId, String material, float breakChance) {
        super(Component.literal("Lockpicking"));
        this.entityId = entityId;
        this.material = material;
        this.breakChance = breakChance;
        
        // Unmatched materials fall through to 5 pins but still look up textures under their own
        // name.
        String matLower = material.toLowerCase();
        this.barrelTex = Identifier.fromNamespaceAndPath("simplelocks", "textures/gui/" + matLower + "_barrel.png");
        this.pinTex = Identifier.fromNamespaceAndPath("simplelocks", "textures/gui/" + matLower + "_pin.png");
        this.pickTex = Identifier.fromNamespaceAndPath("simplelocks", "textures/gui/" + matLower + "_uilockpick.png");
        this.springTex = Identifier.fromNamespaceAndPath("simplelocks", "textures/gui/spring.png");
        
        switch(matLower) {
            case "iron": this.numPins = 5; break;
            case "gold": this.numPins = 7; break;
            case "diamond": this.numPins = 9; break;
            case "netherite": this.numPins = 11; break;
            default: this.numPins = 5; break;
        }
        
        this.pinStates = new PinState[numPins];
        this.pinHeights = new float[numPins];
        this.pinSpeeds = new float[numPins];
        for (int i=0; i<numPins; i++) {
            this.pinStates[i] = PinState.IDLE;
            this.pinHeights[i] = 0f;
        }
        
        this.sequence = new int[numPins];
        this.needsTiming = new boolean[numPins];
        
        // Width is still 0 here, so placing the pick is left to init().
        initGameMechanics(true);
        
        this.lastTime = System.currentTimeMillis();
    }

    /**
     * With fullReset it also re-rolls the pin order; in every case it re-rolls the timed pins,
     * clears progress and snaps all pins to rest.
     */
    private void initGameMechanics(boolean fullReset) {
        if (fullReset) {
            // Generate randomized sequence
            for (int i=0; i<numPins; i++) sequence[i] = i;
            // Fisher-Yates shuffle
            for (int i=numPins-1; i>0; i--) {
                // j ranges over 0..i, so every permutation of 0..numPins-1 is equally likely;
                // sequence[k] is the pin that must be set k-th.
                int j = random.nextInt(i+1);
                int temp = sequence[i];
                sequence[i] = sequence[j];
                sequence[j] = temp;
            }
        }
        
        // Randomize timing minigame
        this.currentSequenceIndex = 0;
        randomizeTiming();
        
        // Reset pin visuals
        for (int i=0; i<numPins; i++) {
            this.pinStates[i] = PinState.IDLE;
            this.pinHeights[i] = 0f;
        }
        this.selectedPin = 0;
        if (this.width > 0) this.currentPickX = getPinX(0);
    }
    
    /**
     * Picks n distinct timed pins, with n from 1 to numPins-2, by retrying indices already taken:
     * 5 pins give 1 to 3 timed pins and 11 give 1 to 9. Fewer than 3 pins would leave none timed.
     */
    private void randomizeTiming() {
        for (int i=0; i<numPins; i++) needsTiming[i] = false;
        if (numPins > 2) {
            int n = random.nextInt(numPins - 2) + 1;
            int assigned = 0;
            while (assigned < n) {
                int r = random.nextInt(numPins);
                if (!needsTiming[r]) {
                    needsTiming[r] = true;
                    assigned++;
                }
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        // Snaps the pick under the selected pin without easing once the width is known, including
        // after a resize.
        this.currentPickX = getPinX(selectedPin);
    }

    /**
     * The pick's tip under a pin, in the 0.75-scaled units the pins are drawn in, with their 30px
     * spacing. For example, 5 pins at width 400 give a barrel from 187, and pin 0 is at 208.
     */
    private float getPinX(int index) {
        int pinSpacing = 30;
        // Each barrel texture is 8px wider than its pins: 158 for 5 pins up to 338 for 11.
        int barrelLeft = (int)(this.width / 0.75f) / 2 - (numPins * pinSpacing + 8) / 2;
        return barrelLeft + 10 + index * pinSpacing + 18 / 2f + 2;
    }

    @Override
    public void tick() {
        // While broken, sends the fail payload if triggerFailure has not already; otherwise ticks
        // do nothing.
        if (broken) {
            if (!waitingForUpdate) {
                ClientPlayNetworking.send(new LockpickFailPayload());
                waitingForUpdate = true;
            }
            return;
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int keyCode = event.key();
        // Left and right stop at the end pins rather than wrapping.
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_A) {
            if (selectedPin > 0) selectedPin--;
            return true;
        } else if (keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_D) {
            if (selectedPin < numPins - 1) selectedPin++;
            return true;
        } else if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W || keyCode == GLFW.GLFW_KEY_SPACE) {
            // Held keys auto-repeat, so the flag lets one press act once until release; keyboard
            // and mouse share it.
            if (!isInteractPressed) {
                isInteractPressed = true;
                interactPin();
            }
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        int keyCode = event.key();
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W || keyCode == GLFW.GLFW_KEY_SPACE) {
            isInteractPressed = false;
            return true;
        }
        return super.keyReleased(event);
    }
    
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            if (!isInteractPressed) {
                isInteractPressed = true;
                interactPin();
            }
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }
    
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            isInteractPressed = false;
            return true;
        }
        return super.mouseReleased(event);
    }

    /**
     * An idle pin starts rising if it is next in sequence and fails otherwise; a moving timed pin
     * that is next sets if above 0.85 and fails otherwise. Pressing a moving pin that is untimed
     * or not next does nothing, and SET pins ignore presses.
     */
    private void interactPin() {
        if (broken) return;
        
        PinState state = pinStates[selectedPin];
        if (state == PinState.IDLE) {
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.STONE_BUTTON_CLICK_ON, 2.0f));
            // Check if selecting the correct pin in the sequence
            if (selectedPin != sequence[currentSequenceIndex]) {
                // The tapped pin is set rising at height 0.1, then triggerFailure turns every
                // MOVING_UP pin to FALLING, so at speed 3 it drops back in about 0.03 s.
                targetPickThrust = 0.25f; // Push pick even when failing
                pinStates[selectedPin] = PinState.MOVING_UP;
                pinSpeeds[selectedPin] = 3.0f;
                pinHeights[selectedPin] = 0.1f; // Quick tap
                triggerFailure();
                return;
            }

            targetPickThrust = 1f; // Full thrust on successful raise
            pinStates[selectedPin] = PinState.MOVING_UP;
            float[] speeds = {1.5f, 2.5f, 4.0f};
            // Speed is only the fall rate; for a timed pin it sets the press window, since falling
            // from 1.0 to 0.85 takes 0.1 s at 1.5 but under 0.04 s at 4.0.
            pinSpeeds[selectedPin] = speeds[random.nextInt(speeds.length)];
        } else if (state == PinState.MOVING_UP || state == PinState.FALLING) {
            // Only the next pin in sequence with a timing flag reacts here; pressing while it
            // rises past 0.85 also counts, a window of about 0.03 s at 5 per second.
            if (needsTiming[selectedPin] && selectedPin == sequence[currentSequenceIndex]) {
                targetPickThrust = 1f; // Full thrust on setting attempt
                // Timed pins must be pressed near the top of their travel
                if (pinHeights[selectedPin] > 0.85f) {
                    pinStates[selectedPin] = PinState.SET;
                    pinHeights[selectedPin] = 1.0f;
                    this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.METAL_PRESSURE_PLATE_CLICK_ON, 1.5f));
                    currentSequenceIndex++;
                    checkWin();
                } else {
                    triggerFailure();
                }
            }
        }
    }
    
    /**
     * Drops set and rising pins, restarts from the first pin of the same order with newly chosen
     * timed pins, then rolls to see whether the pick breaks.
     */
    private void triggerFailure() {
        // Drop all set pins
        for (int i=0; i<numPins; i++) {
            // IDLE pins are already down, and FALLING pins keep their own speed.
            if (pinStates[i] == PinState.SET || pinStates[i] == PinState.MOVING_UP) {
                pinStates[i] = PinState.FALLING;
                pinSpeeds[i] = 3.0f;
            }
        }
        // The order in sequence is kept; only initGameMechanics(true) reshuffles it.
        currentSequenceIndex = 0;
        randomizeTiming(); // Reshuffle
        
        if (random.nextFloat() < breakChance) {
            broken = true;
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.ITEM_BREAK.value(), 1.5f, 0.7f));
            // Marking the payload as sent here keeps tick from sending a second one.
            if (!waitingForUpdate) {
                ClientPlayNetworking.send(new LockpickFailPayload());
                waitingForUpdate = true;
            }
        } else {
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.DISPENSER_FAIL, 0.8f));
        }
    }

    /**
     * Runs after each set; once all numPins pins are set it reports success for entityId and
     * closes the screen.
     */
    private void checkWin() {
        if (currentSequenceIndex >= numPins) {
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_STONECUTTER_TAKE_RESULT, 1.0f));
            ClientPlayNetworking.send(new LockpickSuccessPayload(entityId));
            this.minecraft.setScreenAndShow(null);
        }
    }
    
    /**
     * A positive count clears the broken state and restarts with a new order and new timing; zero
     * or less closes the screen.
     */
    public void onUpdateRemaining(int remaining) {
        if (remaining > 0) {
            this.broken = false;
            this.waitingForUpdate = false;
            initGameMechanics(true);
        } else {
            this.minecraft.setScreenAndShow(null);
        }
    }

    /**
     * True while an interact key or the left button is held; because both inputs share it, holding
     * one blocks the other.
     */
    private boolean isInteractPressed = false;

    @Override
    public boolean isPauseScreen() {
        return false; // Prevent pausing the game while lockpicking
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float delta) {
        // dt comes from wall-clock time between frames, so motion runs at the same speed at any
        // frame rate.
        long currentTime = System.currentTimeMillis();
        float dt = (currentTime - lastTime) / 1000f;
        lastTime = currentTime;
        
        // Cap dt to avoid massive jumps if lagged heavily
        if (dt > 0.1f) dt = 0.1f;

        // Pins freeze in place while the pick is broken.
        if (!broken) {
            updatePhysics(dt);
        }

        super.extractRenderState(guiGraphics, mouseX, mouseY, delta);
        int midX = this.width / 2;
        
        // Texture sizes per material
        int barrelWidth = 158;
        int pickWidth = 160;
        // Each barrel width equals numPins*30+8, matching getPinX; unmatched materials keep the
        // iron sizes.
        switch(material.toLowerCase()) {
            case "gold": barrelWidth = 218; pickWidth = 220; break;
            case "diamond": barrelWidth = 278; pickWidth = 292; break;
            case "netherite": barrelWidth = 338; pickWidth = 365; break;
        }

        int barrelHeight = 102;
        int pinSpacing = 30;
        int pinWidth = 18;
        int pinHeight = 29;
        int springWidth = 6;
        int pickHeight = 16;
        
        // Maximum pin travel in pixels
        int maxTravel = 29;
        
        guiGraphics.pose().pushMatrix();
        // Everything up to popMatrix is drawn at 0.75 scale, so screen sizes are divided by 0.75
        // to get positions in that space; width 400 gives scaledMidX 266.
        guiGraphics.pose().scale(0.75f, 0.75f);
        
        int scaledMidX = (int)(this.width / 0.75f) / 2;
        int scaledMidY = (int)(this.height / 0.75f) / 2;
        
        int barrelLeft = scaledMidX - barrelWidth/2;
        int barrelTop = scaledMidY - barrelHeight/2;
        
        // Draw Barrel Body
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, barrelTex, barrelLeft, barrelTop, 0, 0, barrelWidth, barrelHeight, barrelWidth, barrelHeight);

        for (int i = 0; i < numPins; i++) {
            // Calculate pin horizontal layout
            float pinLeft = barrelLeft + 10 + (i * pinSpacing);
            
            // Calculate pin vertical layout
            float heightOffset = pinHeights[i] * maxTravel;
            // A resting pin's bottom sits 68px below the barrel top and rises by up to 29px.
            float pinIdleBottom = barrelTop + 68; // Bottom resting spot of pin
            float pinBottom = pinIdleBottom - heightOffset;
            float pinTop = pinBottom - pinHeight;
            
            // Calculate how tall the spring needs to stretch to touch the pin
            float springTop = barrelTop + 8;
            // At rest the pin top is barrelTop+39, giving a 31px spring that fills its texture; at
            // full height it is barrelTop+10, giving 2px.
            float springHeight = pinTop - springTop;
            if (springHeight < 2) springHeight = 2; // minimal spring
            
            // Draw Spring
            // Center the spring horizontally inline with pin
            float springLeft = pinLeft + (pinWidth - springWidth) / 2f;
            
            // The spring is cropped from the top of its texture, so it shortens as the pin rises
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.springTex, (int)springLeft, (int)springTop, 0, 0, springWidth, (int)springHeight, springWidth, 31);
            
            // Draw Pin attached to spring
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, pinTex, (int)pinLeft, (int)pinTop, 0, 0, pinWidth, pinHeight, pinWidth, pinHeight);
        }

        // Lockpick (with smooth swaying simulation)
        // Align the pick's actual tip with the pin's center
        targetPickX = barrelLeft + 10 + (selectedPin * pinSpacing) + (pinWidth/2f) + 2;
        
        // Smoothly interpolate the visual X position
        currentPickX += (targetPickX - currentPickX) * 15.0f * dt;
        
        // Super subtle thrust based on target pins
        int pickMaxTravel = 8;
        // Full thrust of 1 lifts the pick 8px, and a failed tap's 0.25 lifts it 2px.
        float thrustOffset = (pickThrust * pickMaxTravel);
        
        // currentPickX moves 15*dt of its remaining gap each frame, about a quarter at 60 fps; the
        // texture's right edge sits at that x, so the tip meets the pin and the shaft extends
        // left.
        int pickLeft = (int)currentPickX - pickWidth;

        // The pick rests 70px below the barrel top, just under the idle pins' bottom at 68px.
        int pickTop = barrelTop + 70 - (int)thrustOffset;
        
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.pickTex, pickLeft, pickTop, 0, 0, pickWidth, pickHeight, pickWidth, pickHeight);
        
        guiGraphics.pose().popMatrix();
        
        // Animate the pick thrust up and back down
        if (targetPickThrust > 0) {
            // The pick rises at 9.5 per second and sinks at 8, so a full thrust takes about 0.11 s
            // up and 0.13 s down; this runs after drawing, so the change shows on the next frame.
            pickThrust += 9.5f * dt;
            if (pickThrust >= targetPickThrust) {
                pickThrust = targetPickThrust;
                targetPickThrust = 0; // Instantly trigger downward recovery path
            }
        } else if (pickThrust > 0) {
            pickThrust -= 8.0f * dt; 
            if (pickThrust < 0) pickThrust = 0;
        }
        
        // Drawn after popMatrix, so it uses unscaled screen coordinates.
        guiGraphics.centeredText(this.font, Component.literal("[A] / [D] to Move, [Space] or [Click] to Set Tumbler"), midX, this.height - 30, 0xFFFFFFFF);
    }

    /**
     * Pins rise at 5 heights per second, reaching the top in 0.2 s. At the top a timed pin starts
     * falling and must be caught by a press, and an untimed pin sets if it is next in sequence and
     * falls otherwise.
     */
    private void updatePhysics(float dt) {
        for (int i = 0; i < numPins; i++) {
            if (pinStates[i] == PinState.MOVING_UP) {
                pinHeights[i] += 5.0f * dt; // Lift speed
                if (pinHeights[i] >= 1.0f) {
                    pinHeights[i] = 1.0f;
                    if (needsTiming[i]) {
                        pinStates[i] = PinState.FALLING;
                    } else {
                        if (i == sequence[currentSequenceIndex]) {
                            pinStates[i] = PinState.SET;
                            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.METAL_PRESSURE_PLATE_CLICK_ON, 1.5f));
                            currentSequenceIndex++;
                            checkWin();
                        } else {
                            pinStates[i] = PinState.FALLING;
                        }
                    }
                }
            } else if (pinStates[i] == PinState.FALLING) {
                // The speed is 3 after a failure, or 1.5, 2.5 or 4.0 as rolled when the pin was
                // raised.
                pinHeights[i] -= pinSpeeds[i] * dt;
                if (pinHeights[i] <= 0.0f) {
                    pinHeights[i] = 0.0f;
                    pinStates[i] = PinState.IDLE;
                }
            }
        }
    }
}
