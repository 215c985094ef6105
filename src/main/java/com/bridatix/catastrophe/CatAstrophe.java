/*
 * Mod entry point: the constructor registers the command and server event classes on NeoForge's
 * game event bus, so their static subscriber methods start receiving events once the mod loads.
 */
package com.bridatix.catastrophe;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(CatAstrophe.MODID)
public final class CatAstrophe {
    public static final String MODID = "catastrophe";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CatAstrophe(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.register(CatCommands.class);
        NeoForge.EVENT_BUS.register(CatServerEvents.class);
    }
}
