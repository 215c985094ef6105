/*
 * Tests the mod end to end against small imitations of the game classes. The static block builds
 * the mod and its client side once, which fills KEYS with key mappings and DISPATCHER with
 * commands. Each test then runs commands or posts events on NeoForge.EVENT_BUS, and checks
 * attributes, health, poses, creeper behaviour and what gets drawn. Sounds and chat feedback are
 * read as text printed to standard output, which output() captures. JUnit builds a new instance
 * per test, so level and player are fresh each time. The dispatcher, the keys, the event bus and
 * the client's renderer are shared by every test.
 */
package com.bridatix.catastrophe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import com.bridatix.catastrophe.client.CatAstropheClient;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class CatAstropheTest {
    /**
     * Filled once, when the static block posts RegisterCommandsEvent. The key tests also reach it
     * through the client connection stub.
     */
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Each KeyMapping keeps its pending clicks, so a test that presses keys must let them be
     * consumed or later tests will see them.
     */
    private static final List<KeyMapping> KEYS = new ArrayList<>();
    /**
     * Declared before player because the player() helper adds each new player to this level while
     * the fields are set up.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = player("survival", 0.0D, 0.0D);
    /**
     * The renderer belongs to the client singleton, so its lastDrawn survives from one test to the
     * next.
     */
    private final EntityRenderDispatcher renderer = Minecraft.getInstance().getEntityRenderDispatcher();

    static {
        // The mod is loaded once per run, as the launcher does: NeoForge.EVENT_BUS is static.
        IEventBus modBus = BusBuilder.builder().build();
        new CatAstrophe(modBus);
        new CatAstropheClient(modBus);
        // Key mappings are registered on the mod bus and commands on the game bus, as NeoForge
        // posts these two events.
        modBus.post(new RegisterKeyMappingsEvent(KEYS));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    private ServerPlayer player(String gameMode, double x, double z) {
        // The ServerPlayer stub joins the level's player list, so creepers see every player a test
        // creates.
        ServerPlayer created = new ServerPlayer(level, UUID.randomUUID(), gameMode);
        created.setPos(x, 0.0D, z);
        return created;
    }

    private ServerPlayer cat(String gameMode, double x, double z) {
        ServerPlayer cat = player(gameMode, x, z);
        CatFormState.toggleCat(cat);
        return cat;
    }

    /**
     * The finally block restores System.out even when the action throws, so a failing test does
     * not silence later ones.
     */
    private static String output(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.call();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private String run(String command) throws Exception {
        // Runs at permission level 0, so the commands must need no operator rights. A
        // CommandSyntaxException passes out through output().
        return output(() -> DISPATCHER.execute(command, new CommandSourceStack(player, 0)));
    }

    @Test
    void transformMakesACatAndTheCooldownBlocksASecondTry() throws Exception {
        // Health is 10 of a max of 20. The transform halves the max to 10 and scales health with
        // it to 5; clamping to the new max would have left 10.
        player.setHealth(10.0F);
        String printed = run("catastrophe transform");
        assertTrue(printed.contains("Cat form") && printed.contains("entity.cat.ambient"), printed);
        // Scale drops from 1.0 to 0.35, and speed rises from the base 0.1 to 0.115, a 15 percent
        // boost.
        assertEquals(0.35D, player.getAttributeValue(Attributes.SCALE), 1.0E-9D);
        assertEquals(0.115D, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9D);
        assertEquals(5.0F, player.getHealth());
        assertEquals(10.0F, player.getMaxHealth());
        // A second try within the 30 s cooldown is refused and leaves max health at the cat's 10.
        assertTrue(run("catastrophe transform").contains("Transform cooldown: 30s"));
        assertEquals(10.0F, player.getMaxHealth());
    }

    @Test
    void cooldownRoundsUpToWholeSecondsAndEnds() throws Exception {
        run("catastrophe transform");
        // 600 ticks are the 30 s cooldown at 20 ticks a second. At tick 579, 21 ticks (1.05 s)
        // remain, which is shown rounded up as 2s.
        for (int tick = 1; tick <= 600; tick++) {
            level.advanceTime();
            if (tick == 579) {
                assertTrue(run("catastrophe transform").contains("Transform cooldown: 2s"));
            }
        }
        assertTrue(run("catastrophe transform").contains("Human form"));
        assertEquals(20.0F, player.getMaxHealth());
    }

    @Test
    void healthNeverDropsBelowOneOnATransform() {
        // Halving 1 of 20 would give 0.5, but the transform keeps health at 1.
        player.setHealth(1.0F);
        CatFormState.toggleCat(player);
        assertEquals(1.0F, player.getHealth());
    }

    @Test
    void meowPlaysACatSoundWithAPitchInRange() throws Exception {
        // The pitch is random, so twenty meows sample its range. The player here is still human,
        // so meowing needs no cat form.
        for (int meow = 0; meow < 20; meow++) {
            String printed = run("catastrophe meow");
            // Takes the number after "pitch" from the sound line, which the ServerLevel stub
            // prints with three decimals.
            double pitch = Double.parseDouble(printed.replaceAll("(?s).*entity.cat.ambient.*pitch ([0-9.]+).*", "$1"));
            assertTrue(pitch >= 0.85D && pitch <= 1.15D && printed.contains("Meow!"), printed);
        }
    }

    @Test
    void onlyCatsLayDownAndTurningHumanEndsIt() throws Exception {
        assertTrue(run("catastrophe lay").contains("Only cats can lay down."));
        CatFormState.toggleCat(player);
        assertTrue(run("catastrophe lay").contains("Lying down"));
        assertTrue(run("catastrophe lay").contains("Standing up"));
        CatFormState.toggleLyingDown(player);
        // Turning human while lying down must also end the lying down.
        CatFormState.toggleCat(player);
        assertFalse(CatFormState.isLyingDown(player));
    }

    @Test
    void theConsoleIsRefused() {
        // A source with no player is refused, even at permission level 4.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("catastrophe meow", new CommandSourceStack(null, 4)));
    }

    @Test
    void lyingDownHoldsThePoseAndCutsHorizontalMotion() {
        CatFormState.toggleCat(player);
        CatFormState.toggleLyingDown(player);
        // Lying down keeps the vertical motion and cuts x and z to a fifth: (1, -0.5, 2) becomes
        // (0.2, -0.5, 0.4).
        player.setDeltaMovement(new Vec3(1.0D, -0.5D, 2.0D));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        assertEquals(Pose.SWIMMING, player.getPose());
        assertEquals("(0.200, -0.500, 0.400)", player.getDeltaMovement().toString());
    }

    @Test
    void onlyCatsTakeNoFallDamage() {
        DamageSource fall = new DamageSource(DamageTypes.FALL);
        // The same 4-point fall is not cancelled for a human but is for a cat. A cat still takes
        // generic damage.
        assertFalse(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, fall, 4.0F)).isCanceled());
        CatFormState.toggleCat(player);
        assertTrue(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, fall, 4.0F)).isCanceled());
        DamageSource other = new DamageSource(new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "generic")));
        assertFalse(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, other, 4.0F)).isCanceled());
    }

    /**
     * Places a creeper at (x, 0, 0), aimed at the test player and already swelling, then runs the
     * mod's tick handler on it once.
     */
    private Creeper tickCreeper(double x) {
        Creeper creeper = new Creeper(level);
        creeper.setPos(x, 0.0D, 0.0D);
        creeper.setTarget(player);
        creeper.setSwellDir(1);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(creeper));
        return creeper;
    }

    @Test
    void aCreeperFleesANearCatAlone() {
        assertEquals(player, tickCreeper(3.0D).getTarget());
        CatFormState.toggleCat(player);
        Creeper creeper = tickCreeper(3.0D);
        assertNull(creeper.getTarget());
        assertEquals(-1, creeper.getSwellDir());
        // The cat at the origin is 3 away, so the creeper drops its target and stops swelling. It
        // then paths 8 blocks further along the line from the cat, from x 3 to 11.
        assertEquals("(11.000, 0.000, 0.000)", creeper.getNavigation().getDestination().toString());
    }

    @Test
    void creepersIgnoreCreativeSpectatorAndFarCatsAndFleeTheNearest() {
        cat("creative", 11.0D, 0.0D);
        cat("spectator", 10.0D, 1.0D);
        cat("survival", 20.5D, 0.0D);
        // The creeper is at x 10. The creative and spectator cats are ignored, though each is 1
        // block away. The survival cat 10.5 away is out of range, and the human at the origin does
        // not count, so the creeper keeps swelling.
        assertEquals(1, tickCreeper(10.0D).getSwellDir());
        cat("survival", 12.0D, 0.0D);
        cat("survival", 10.0D, 4.0D);
        // The nearest survival cat is at x 12, 2 away; the one at z 4 is 4 away. Fleeing 8 blocks
        // from the x 12 cat takes the creeper from x 10 to 2.
        assertEquals("(2.000, 0.000, 0.000)", tickCreeper(10.0D).getNavigation().getDestination().toString());
    }

    @Test
    void logoutAndRespawnClearTheCatForm() {
        CatFormState.toggleCat(player);
        CatFormState.toggleLyingDown(player);
        // Logging out resets the flags and the cooldown, and puts scale back to 1, speed to 0.1
        // and max health to 20.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertFalse(CatFormState.isCat(player) || CatFormState.isLyingDown(player));
        assertEquals(0L, CatFormState.transformCooldownSeconds(player));
        assertEquals(1.0D, player.getAttributeValue(Attributes.SCALE), 1.0E-9D);
        assertEquals(0.1D, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9D);
        assertEquals(20.0F, player.getMaxHealth());
        CatFormState.toggleCat(player);
        // The respawn event carries a new ServerPlayer object with the same UUID, and the earlier
        // object must read as human afterwards.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(new ServerPlayer(level, player.getUUID(), "survival")));
        assertFalse(CatFormState.isCat(player));
    }

    private String pressAllKeysAndTick(ClientPacketListener connection) throws Exception {
        // Installs a client player whose connection may be null. Each key gets one press before a
        // single client tick.
        Minecraft.getInstance().player = new LocalPlayer(connection);
        KEYS.forEach(KeyMapping::press);
        return output(() -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
    }

    @Test
    void keysSendTransformMeowAndLay() throws Exception {
        // The connection runs the commands through the shared dispatcher as the test player.
        // "Lying down" appears only because transform is handled before lay within the same tick.
        String printed = pressAllKeysAndTick(new ClientPacketListener(DISPATCHER, new CommandSourceStack(player, 0)));
        assertTrue(printed.contains("Cat form") && printed.contains("Meow!") && printed.contains("Lying down"), printed);
    }

    @Test
    void aPressWithNoConnectionIsDropped() throws Exception {
        assertEquals("", pressAllKeysAndTick(null));
        // Presses made with no connection are still consumed, so none stay behind in the static
        // KEYS.
        assertFalse(KEYS.stream().anyMatch(KeyMapping::consumeClick));
    }

    private boolean render(ServerPlayer rendered) {
        // Cleared first because the shared renderer keeps the entity from an earlier render.
        renderer.lastDrawn = null;
        // A cancelled event means the mod drew something in place of the player.
        return NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(rendered, 1.0F)).isCanceled();
    }

    @Test
    void aCatIsDrawnInPlaceOfThePlayerAndLiesDown() {
        CatFormState.toggleCat(player);
        // Sets the pose that the lying-down tick sets, so the drawn cat lies down.
        player.setPose(Pose.SWIMMING);
        player.tickCount = 1;
        assertTrue(render(player));
        Cat cat = (Cat) renderer.lastDrawn;
        assertTrue(cat.isLying());
        // At partial tick 1, the body's lie-down amount is 0.22 and the tail's is 0.18.
        assertEquals(0.22F, cat.getLieDownAmount(1.0F), 1.0E-6F);
        assertEquals(0.18F, cat.getLieDownAmountTail(1.0F), 1.0E-6F);
        // After each leave event, the next render must build a new Cat, whose lie-down amount
        // starts again at 0.22.
        for (Event leave : new Event[] {new ClientPlayerNetworkEvent.LoggingOut(), new EntityLeaveLevelEvent(player, new Level())}) {
            NeoForge.EVENT_BUS.post(leave);
            player.tickCount++;
            render(player);
            assertTrue(renderer.lastDrawn != cat);
            cat = (Cat) renderer.lastDrawn;
            assertEquals(0.22F, cat.getLieDownAmount(1.0F), 1.0E-6F);
        }
    }

    @Test
    void aPlayerScaledAboveHalfIsDrawnNormally() {
        // A human has scale 1.0, above the half-scale limit, so the player is drawn as usual and
        // no cat is drawn.
        assertFalse(render(player));
        assertNull(renderer.lastDrawn);
    }

    @Test
    void aPlayerKeepsItsCoatInEveryLevel() {
        // This UUID hashes to -3, which picks the ninth coat.
        UUID uuid = new UUID(0L, 0xFFFFFFFDL);
        for (ServerLevel each : new ServerLevel[] {level, new ServerLevel()}) {
            ServerPlayer same = new ServerPlayer(each, uuid, "survival");
            // Cleared first so that the toggle makes a cat on each pass, whatever the earlier pass
            // left behind.
            CatFormState.clear(same);
            CatFormState.toggleCat(same);
            render(same);
            assertEquals(CatVariant.WHITE.location(), ((Cat) renderer.lastDrawn).getVariant().value().id());
            // The drawn cat is in the player's own level, not the level from the earlier pass.
            assertEquals(each, renderer.lastDrawn.level());
        }
    }
}
