// Game stand-in: chat text, kept as given with no markup parsed.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component literal(String text) {
        return new Component(text);
    }
}
