/*
 * Runs the mod end to end on the stubbed game. A one-time startup registers items, seeds the
 * config file, builds the mod and posts its setup and command events. Each test then reloads a
 * config through the command and checks arrow damage on impact and on hurt, the export command or
 * tooltip lines. Mod state lasts across tests, so each test that needs multipliers reloads its own
 * file first instead of relying on test order.
 */
package com.cytevia.archeryexpansioncompat;

import static org.junit.jupiter.api.Assertions.*;

import com.cytevia.archeryexpansioncompat.mixin.ArrowTooltipMixin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArcheryExpansionCompatTest {
    static final Path CONFIG = Path.of("config/archeryexpansioncompat-arrows.json");
    static final Path EXPORT = Path.of("config/archeryexpansioncompat-all-arrows.json");
    /**
     * Registered when the class initialises, so these arrows exist before startGame builds the
     * mod.
     */
    static final Item VANILLA = register("minecraft:arrow");
    static final Item FIRE = register("othermod:fire_arrow");
    static final Item KEPT = register("othermod:kept_arrow");
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * File text right after setup, read before any test rewrites the file.
     */
    static String savedAtStartup;

    static Item register(String id) {
        return BuiltInRegistries.f_257033_.register(id, new ArrowItem(new Item.Properties()));
    }

    @BeforeAll
    static void startGame() throws Exception {
        // The startup file must gain neither of these, and export lists the arrow but not the
        // stick.
        register("archeryexp:steel_arrow");
        BuiltInRegistries.f_257033_.register("othermod:stick", new Item(new Item.Properties()));
        Files.createDirectories(CONFIG.getParent());
        // A non-default seed value lets the startup test check that existing file values are kept.
        Files.writeString(CONFIG, "{\"othermod:kept_arrow\": 3.0}");
        // Posting reaches only listeners already registered, so the mod must be built before these
        // events.
        new ArcheryExpansionCompat();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        savedAtStartup = Files.readString(CONFIG);
    }

    static void reloadWith(String json) throws Exception {
        Files.writeString(CONFIG, json);
        // Level 2 passes the reload requirement; the command answers 1 even for an unparsable
        // file, as the reload test relies on.
        assertEquals(1, dispatcher.execute("archerycompat reload", new CommandSourceStack(2)));
    }

    static AbstractArrow arrow(Item item) {
        AbstractArrow arrow = new AbstractArrow(new ItemStack(item));
        arrow.m_36781_(2.0);
        return arrow;
    }

    static double impact(AbstractArrow arrow, HitResult hit) {
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, hit));
        return arrow.m_36789_();
    }

    static float hurt(AbstractArrow arrow) {
        LivingHurtEvent event = new LivingHurtEvent(new DamageSource(arrow), 6.0f);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    static List<String> tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        new ArrowTooltipMixin(new Item.Properties()).m_7373_(new ItemStack(item), null, lines, null);
        return lines.stream().map(line -> line + " " + ((MutableComponent) line).color).toList();
    }

    @Test
    void startupAddsOnlyOtherModsArrowsAndKeepsFileValues() {
        // Only othermod arrows are written: fire_arrow at the default 1.0 and kept_arrow at its
        // seeded 3.0, with no minecraft, archeryexp or non-arrow entries.
        JsonObject saved = JsonParser.parseString(savedAtStartup).getAsJsonObject();
        assertEquals(1.0f, saved.get("othermod:fire_arrow").getAsFloat());
        assertEquals(3.0f, saved.get("othermod:kept_arrow").getAsFloat());
        assertEquals(2, saved.size());
    }

    @Test
    void impactScalesBaseDamageOfArrowHittingLivingEntity() throws Exception {
        reloadWith("{\"othermod:fire_arrow\": 1.5}");
        AbstractArrow piercing = arrow(FIRE);
        // Base damage 2.0 x 1.5 = 3.0 for a living target.
        assertEquals(3.0, impact(piercing, new EntityHitResult(new LivingEntity())));
        // A non-living entity, a non-entity hit and an empty pickup stack each leave 2.0.
        assertEquals(2.0, impact(arrow(FIRE), new EntityHitResult(new Entity())));
        assertEquals(2.0, impact(arrow(FIRE), new HitResult()));
        assertEquals(2.0, impact(arrow(null), new EntityHitResult(new LivingEntity())));
        // A second hit by the same arrow stays 3.0, not 4.5, so an arrow is scaled once.
        assertEquals(3.0, impact(piercing, new EntityHitResult(new LivingEntity())));
        // Hurt by an arrow already scaled at impact stays 6.0, so its damage is not multiplied
        // again.
        assertEquals(6.0f, hurt(piercing));
    }

    @Test
    void hurtScalesAmountAndClampsAtZero() throws Exception {
        reloadWith("{\"othermod:fire_arrow\": 1.5, \"othermod:kept_arrow\": -2}");
        // Hurt amount 6.0 x 1.5 = 9.0; 6.0 x -2 = -12, which is clamped to 0.
        assertEquals(9.0f, hurt(arrow(FIRE)));
        assertEquals(0.0f, hurt(arrow(KEPT)));
    }

    @Test
    void reloadRereadsFileWithBadValuesAndNeedsLevelTwo() throws Exception {
        // A non-numeric value falls back to 1.0 while the valid entry still loads.
        reloadWith("{\"othermod:fire_arrow\": \"fast\", \"othermod:kept_arrow\": 0.5}");
        assertEquals(1.0f, ArrowDamageConfig.getDamageMultiplier("othermod:fire_arrow"));
        assertEquals(0.5f, ArrowDamageConfig.getDamageMultiplier("othermod:kept_arrow"));
        assertEquals(2, ArrowDamageConfig.getCacheSize());
        // A truncated file still reports success but empties the cache.
        reloadWith("{\"othermod:kept_arrow\": ");
        assertEquals(0, ArrowDamageConfig.getCacheSize());
        // At level 1 the dispatcher treats the command as unknown and throws, so reload needs
        // level 2.
        assertThrows(IllegalArgumentException.class,
                () -> dispatcher.execute("archerycompat reload", new CommandSourceStack(1)));
    }

    @Test
    void exportWritesEveryArrowOrReportsFailure() throws Exception {
        reloadWith("{\"othermod:fire_arrow\": 1.5}");
        Files.deleteIfExists(EXPORT);
        assertEquals(1, dispatcher.execute("archerycompat export", new CommandSourceStack(2)));
        // Every registered ArrowItem is exported at 1.0 unless configured, whatever its namespace;
        // comparing parsed JSON ignores key order.
        assertEquals(JsonParser.parseString("{\"minecraft:arrow\": 1.0, \"archeryexp:steel_arrow\": 1.0,"
                + "\"othermod:fire_arrow\": 1.5, \"othermod:kept_arrow\": 1.0}"), JsonParser.parseString(Files.readString(EXPORT)));

        Files.delete(EXPORT);
        // A directory at the export path makes the write fail.
        Files.createDirectory(EXPORT);
        PrintStream out = System.out;
        ByteArrayOutputStream replies = new ByteArrayOutputStream();
        // Command sources print replies to stdout, so it is captured to read the error.
        System.setOut(new PrintStream(replies));
        try {
            assertEquals(0, dispatcher.execute("archerycompat export", new CommandSourceStack(2)));
        } finally {
            // Runs even when the assertion fails, so later runs can write the file.
            System.setOut(out);
            Files.delete(EXPORT);
        }
        assertTrue(replies.toString().contains("Failed to export"));
    }

    @Test
    void tooltipShowsMultiplierGreenAboveOneRedBelow() throws Exception {
        reloadWith("{\"othermod:fire_arrow\": 1.5, \"othermod:kept_arrow\": 0.5, \"minecraft:arrow\": 2.0}");
        // Above 1 shows green and below 1 red, with two decimals; minecraft:arrow gets no line
        // even at 2.0.
        assertEquals(List.of(" attribute.archeryexp.arrow_damage: x1.50 GREEN"), tooltip(FIRE));
        assertEquals(List.of(" attribute.archeryexp.arrow_damage: x0.50 RED"), tooltip(KEPT));
        assertEquals(List.of(), tooltip(VANILLA));
        reloadWith("{\"othermod:fire_arrow\": 1.0}");
        // A multiplier of exactly 1.0 adds no line.
        assertEquals(List.of(), tooltip(FIRE));
    }
}
