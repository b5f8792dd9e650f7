// Stand-in for the game's Component and MutableComponent (host stub, not part of the mod).
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null, new Object[0]); }

    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }

    /**
     * Replaces any earlier formatting, where the game's withStyle adds to the existing style.
     */
    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public ChatFormatting getStyle() { return style; }

    public String getString() {
        if (key == null) return text;
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        try {
            // String.format fills the arguments, so specifiers beyond %s also work here, unlike
            // the game's translation.
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() { return getString(); }
}
