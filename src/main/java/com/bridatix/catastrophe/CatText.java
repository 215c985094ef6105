/*
 * Builds action-bar text components by wrapping the message in a grad tag. The tag carries a fixed
 * pair of from and to values and a speed value, and each public method uses its own set.
 * Component.literal treats the tag as ordinary characters inside the text.
 */
package com.bridatix.catastrophe;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class CatText {
    private CatText() {
    }

    public static Component cat(ServerPlayer player, String text) {
        return animatedGradient(text, "F8A7C8", "8BE9FD", "18");
    }

    public static Component meow(String text) {
        return animatedGradient(text, "8BE9FD", "F8A7C8", "14");
    }

    public static Component warning(ServerPlayer player, String text) {
        return animatedGradient(text, "FF5C8A", "FFC857", "12");
    }

    private static Component animatedGradient(String text, String from, String to, String speed) {
        return Component.literal("<grad from=" + from + " to=" + to + " sp=" + speed + ">" + text + "</grad>");
    }
}
