// Stand-in for Minecraft's Component: literal or translatable text, resolved through Language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public String getString() {
        if (literal != null) return literal;
        String format = Language.getInstance().getOrDefault(key);
        if (args.length == 0) return format;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format accepts any Java pattern, where Minecraft's translations understand
            // only %s, %n$s and %%. On a format error, the raw translation is returned.
            return String.format(format, resolved);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
