// Stand-in launcher: does the game's part (loader, server, client, render) for one singleplayer world typed on stdin.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.bridatix.catastrophe.CatAstrophe;
import com.bridatix.catastrophe.client.CatAstropheClient;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class Launcher {
    private static final String HELP = "Lines: /<command> | console <command> | press <V|B|N> | tick [n] | walk <dx> <dz>"
        + " | creeper <dx> <dz> | fall <amount> | respawn | logout";
    private final ServerLevel level = new ServerLevel();
    private ServerPlayer player = new ServerPlayer(level, UUID.fromString("c47a5700-0000-4000-8000-000000000001"), "survival");
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<KeyMapping> keys = new ArrayList<>();
    private final List<Creeper> creepers = new ArrayList<>();
    private String frame = "nothing yet";

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            try {
                launcher.handle(line.trim(), line.trim().split("\\s+"));
            } catch (CommandSyntaxException exception) {
                System.out.println("[console] " + exception.getMessage());
            } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
                System.out.println(HELP);
            }
            launcher.show();
        }
    }

    private Launcher() throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : List.of(CatAstrophe.class, CatAstropheClient.class)) {
            System.out.println("Loading mod " + modClass.getAnnotation(Mod.class).value() + ": " + modClass.getName());
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
        }
        modBus.post(new RegisterKeyMappingsEvent(keys));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        connectClient();
        System.out.println(HELP);
    }

    private void handle(String line, String[] words) throws CommandSyntaxException {
        switch (words[0]) {
            case "console" -> dispatcher.execute(line.substring(7).trim(), new CommandSourceStack(null, 4));
            // GLFW codes for letters are their capitals in ASCII.
            case "press" -> keys.stream().filter(key -> key.getKey() == words[1].toUpperCase().charAt(0)).forEach(KeyMapping::press);
            case "tick" -> {
                for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                    tick();
                }
            }
            case "walk" -> player.setDeltaMovement(new Vec3(Double.parseDouble(words[1]), 0.0D, Double.parseDouble(words[2])));
            case "creeper" -> {
                Creeper creeper = new Creeper(level);
                creeper.setPos(player.getX() + Double.parseDouble(words[1]), player.getY(), player.getZ() + Double.parseDouble(words[2]));
                creeper.setTarget(player);
                creeper.setSwellDir(1);
                creepers.add(creeper);
            }
            case "fall" -> {
                var event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, new DamageSource(DamageTypes.FALL), Float.parseFloat(words[1])));
                if (!event.isCanceled()) {
                    player.setHealth(player.getHealth() - event.getAmount());
                }
            }
            case "respawn" -> {
                level.players().remove(player);
                player = new ServerPlayer(level, player.getUUID(), "survival");
                connectClient();
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            case "logout" -> {
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException(line);
                }
                Minecraft.getInstance().player.connection.sendCommand(line.substring(1));
            }
        }
    }

    private void connectClient() {
        Minecraft.getInstance().player = new LocalPlayer(new ClientPacketListener(dispatcher, new CommandSourceStack(player, 0)));
    }

    private void tick() {
        level.advanceTime();
        player.tickCount++;
        // The player's own pose update: it stands, in a world with no blocks or water.
        player.setPose(Pose.STANDING);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        creepers.forEach(creeper -> NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(creeper)));
        Vec3 moved = player.position().add(player.getDeltaMovement());
        player.setPos(moved.x, moved.y, moved.z);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        var renderer = Minecraft.getInstance().getEntityRenderDispatcher();
        frame = "the player model";
        // The partial tick is fixed at 1.0 here, unlike the game, where it varies with each frame
        // drawn between two ticks.
        if (NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, 1.0F)).isCanceled() && renderer.lastDrawn instanceof Cat cat) {
            frame = String.format("a %s cat, lying %s, walk speed %.3f, lie-down %.3f, tail %.3f", cat.getVariant().value().id().path(),
                cat.isLying(), cat.walkAnimation.speed(), cat.getLieDownAmount(1.0F), cat.getLieDownAmountTail(1.0F));
        }
    }

    private void show() {
        System.out.printf("player: scale %.2f, speed %.3f, health %.1f/%.1f, pose %s, motion %s%n", player.getAttributeValue(Attributes.SCALE),
            player.getAttributeValue(Attributes.MOVEMENT_SPEED), player.getHealth(), player.getMaxHealth(), player.getPose(), player.getDeltaMovement());
        for (Creeper creeper : creepers) {
            System.out.printf("creeper at %s: target %s, swell %d, destination %s%n", creeper.position(),
                creeper.getTarget() == null ? "none" : "the player", creeper.getSwellDir(), creeper.getNavigation().getDestination());
        }
        System.out.println("frame: " + frame);
    }
}
