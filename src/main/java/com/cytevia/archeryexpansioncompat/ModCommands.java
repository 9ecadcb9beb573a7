/*
 * Registers the archerycompat command, with reload and export subcommands, for sources that pass
 * m_6761_(2). reload rereads the arrow file, rebuilds the cache and reports the entry count.
 * export walks every ArrowItem, including those in the minecraft and archeryexp namespaces, and
 * writes each id with the multiplier the cache currently returns. The output goes to a separate
 * archeryexpansioncompat-all-arrows.json, so the main arrow file is left untouched.
 */
package com.cytevia.archeryexpansioncompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;

import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModCommands {

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("archerycompat")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reload")
                        .executes(context -> {
                            // The registry is not rescanned, so arrows missing from the file stay
                            // at 1.0 until added by hand or found by the next setup scan.
                            ArrowDamageConfig.reload();
                            context.getSource().m_288197_(() ->
                                    Component.m_237113_("Arrow damage config reloaded! Loaded " +
                                            ArrowDamageConfig.getCacheSize() + " entries."), true);
                            return 1;
                        }))
                .then(Commands.m_82127_("export")
                        .executes(context -> {
                            JsonObject allArrows = new JsonObject();

                            // Unlike the setup scan, no namespace is skipped here.
                            for (Item item : BuiltInRegistries.f_257033_) {
                                if (item instanceof ArrowItem) {
                                    String itemId = BuiltInRegistries.f_257033_.m_7981_(item).toString();
                                    // Ids with no cached entry export as 1.0, the cache default,
                                    // so the file lists every arrow even when it has no configured
                                    // value.
                                    float currentMultiplier = ArrowDamageConfig.getDamageMultiplier(itemId);
                                    allArrows.addProperty(itemId, currentMultiplier);
                                }
                            }

                            Path exportPath = FMLPaths.CONFIGDIR.get().resolve("archeryexpansioncompat-all-arrows.json");

                            // The export file is replaced on each run; any write failure is caught
                            // and reported to the caller, and the command then returns 0 instead
                            // of 1.
                            try (Writer writer = new FileWriter(exportPath.toFile())) {
                                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                gson.toJson(allArrows, writer);

                                context.getSource().m_288197_(() ->
                                        Component.m_237113_("Exported all arrows to: " + exportPath.getFileName()), true);
                                return 1;
                            } catch (Exception e) {
                                context.getSource().m_81352_(Component.m_237113_("Failed to export: " + e.getMessage()));
                                return 0;
                            }
                        })));
    }
}
