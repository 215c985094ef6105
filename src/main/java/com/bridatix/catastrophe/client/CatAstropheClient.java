/*
 * Client-only entry point that registers three key mappings (default keys V, B and N) and hooks
 * the tick and render listeners used while playing. The key registration handler goes on the mod
 * event bus, while the tick, render and cleanup handlers go on the game bus. Each tick, the tick
 * handler drains presses through the consume methods and forwards each one to the server as a
 * command through sendCommand, which drops the press when there is no player or connection.
 */
package com.bridatix.catastrophe.client;

import com.bridatix.catastrophe.CatAstrophe;
import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client dist restriction means this class is only constructed on the physical client, where
 * key mappings and rendering exist.
 */
@Mod(value = CatAstrophe.MODID, dist = Dist.CLIENT)
public final class CatAstropheClient {
    private static final String CATEGORY = "key.categories.catastrophe";
    private static final KeyMapping TRANSFORM = new KeyMapping("key.catastrophe.transform", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, CATEGORY);
    private static final KeyMapping MEOW = new KeyMapping("key.catastrophe.meow", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, CATEGORY);
    private static final KeyMapping LAY = new KeyMapping("key.catastrophe.lay", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, CATEGORY);

    public CatAstropheClient(IEventBus modEventBus) {
        modEventBus.addListener(CatAstropheClient::registerKeys);
        NeoForge.EVENT_BUS.addListener(CatClientGameEvents::clientTick);
        NeoForge.EVENT_BUS.addListener(CatFormRenderer::renderCatForm);
        NeoForge.EVENT_BUS.addListener(CatFormRenderer::forgetPlayer);
        NeoForge.EVENT_BUS.addListener(CatFormRenderer::forgetAll);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(TRANSFORM);
        event.register(MEOW);
        event.register(LAY);
    }

    /**
     * consumeClick reports one queued press per call and counts it down, so a caller loops until
     * it returns false to handle every press since the last check.
     */
    static boolean consumeTransformClick() {
        return TRANSFORM.consumeClick();
    }

    static boolean consumeMeowClick() {
        return MEOW.consumeClick();
    }

    static boolean consumeLayClick() {
        return LAY.consumeClick();
    }

    static void sendCommand(String command) {
        Minecraft minecraft = Minecraft.getInstance();
        // Before a world is joined the player or connection is null; the press is then dropped
        // rather than queued.
        if (minecraft.player == null || minecraft.getConnection() == null) {
            return;
        }

        minecraft.player.connection.sendCommand(command);
    }
}
