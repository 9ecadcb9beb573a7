/*
 * Loads the arrow multiplier file as the mod is constructed, then during common setup adds each
 * ArrowItem outside the minecraft and archeryexp namespaces that the file lacks, at 1.0, and fills
 * the lookup cache. The file is written back only when at least one arrow was added. The cache
 * must be built after the scan, because the scan can add keys that buildCache then turns into
 * entries. The damage listener and the command listener go on the game event bus from the same
 * setup method.
 */
package com.cytevia.archeryexpansioncompat;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("archeryexpansioncompat")
public class ArcheryExpansionCompat {
    public static final String MODID = "archeryexpansioncompat";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ArcheryExpansionCompat() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // Runs before setup, so the scan in commonSetup already sees the entries on disk and skips
        // them.
        ArrowDamageConfig.init();
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // The scan and the cache build are queued work, while the two bus registrations below run
        // at once inside the setup call.
        event.enqueueWork(() -> {
            LOGGER.info("Scanning for modded arrows...");
            int newArrows = 0;

            for (Item item : BuiltInRegistries.f_257033_) {
                if (item instanceof ArrowItem) {
                    String namespace = BuiltInRegistries.f_257033_.m_7981_(item).m_135827_();
                    if (!namespace.equals("minecraft") && !namespace.equals("archeryexp")) {
                        String itemId = BuiltInRegistries.f_257033_.m_7981_(item).toString();
                        // A false result means the id was already in the file, so its edited value
                        // is kept and not counted.
                        if (ArrowDamageConfig.registerArrow(itemId)) {
                            LOGGER.info("Registered arrow: {}", itemId);
                            newArrows++;
                        }
                    }
                }
            }

            if (newArrows > 0) {
                LOGGER.info("Found {} new modded arrows", newArrows);
                ArrowDamageConfig.save();
            }

            ArrowDamageConfig.buildCache();
            LOGGER.info("Arrow damage config loaded with {} entries", ArrowDamageConfig.getCacheSize());
        });

        MinecraftForge.EVENT_BUS.register(new ArrowDamageHandler());
        MinecraftForge.EVENT_BUS.register(new ModCommands());
    }
}
