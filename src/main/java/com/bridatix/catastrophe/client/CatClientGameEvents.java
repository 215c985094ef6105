/*
 * After each client tick, turns every queued press of the three keys into its matching server
 * command. The while loops drain all presses buffered since the last tick, so quick repeats each
 * send a command.
 */
package com.bridatix.catastrophe.client;

import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class CatClientGameEvents {
    private CatClientGameEvents() {
    }

    public static void clientTick(ClientTickEvent.Post event) {
        while (CatAstropheClient.consumeTransformClick()) {
            CatAstropheClient.sendCommand("catastrophe transform");
        }

        while (CatAstropheClient.consumeMeowClick()) {
            CatAstropheClient.sendCommand("catastrophe meow");
        }

        while (CatAstropheClient.consumeLayClick()) {
            CatAstropheClient.sendCommand("catastrophe lay");
        }
    }
}
