/*
 * Keeps arrow damage multipliers in two forms: a JSON object mirrored to
 * archeryexpansioncompat-arrows.json in the config folder, and a string-to-float cache read on
 * each lookup. load fills the JSON, registerArrow adds keys to it, save writes it back, and
 * buildCache copies it into the cache. Lookups see changes only after buildCache runs. All of this
 * state is static and shared by every caller.
 */
package com.cytevia.archeryexpansioncompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public class ArrowDamageConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("archeryexpansioncompat-arrows.json");

    private static JsonObject configData = new JsonObject();
    private static final Object2FloatMap<String> damageCache = new Object2FloatOpenHashMap<>();

    static {
        // Any id absent from the cache yields 1.0, which callers treat as no change.
        damageCache.defaultReturnValue(1.0f);
    }

    public static void init() {
        load();
    }

    private static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = new FileReader(CONFIG_PATH.toFile())) {
                JsonElement element = JsonParser.parseReader(reader);
                // A parsed value that is not an object, such as a top-level array, leaves
                // configData as it was, so a reload keeps the previous data.
                if (element.isJsonObject()) {
                    configData = element.getAsJsonObject();
                    LOGGER.info("Loaded arrow damage config from file");
                }
            } catch (Exception e) {
                LOGGER.error("Failed to load arrow damage config", e);
                configData = new JsonObject();
            }
        } else {
            configData = new JsonObject();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = new FileWriter(CONFIG_PATH.toFile())) {
                GSON.toJson(configData, writer);
                LOGGER.info("Saved arrow damage config");
            }
        } catch (Exception e) {
            LOGGER.error("Failed to save arrow damage config", e);
        }
    }

    public static boolean registerArrow(String itemId) {
        if (!configData.has(itemId)) {
            // New ids start at 1.0 and existing keys are never overwritten, so values edited in
            // the file survive later scans.
            configData.addProperty(itemId, 1.0f);
            return true;
        }
        return false;
    }

    public static void buildCache() {
        // Clearing first means ids removed from the file fall back to the 1.0 default after a
        // rebuild.
        damageCache.clear();

        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            try {
                // For {"mod:x": 2.5} this stores 2.5; a value that cannot be read as a float, such
                // as a nested object, throws and is stored as 1.0.
                float damage = entry.getValue().getAsFloat();
                damageCache.put(entry.getKey(), damage);
                LOGGER.debug("Cached damage multiplier for {}: {}", entry.getKey(), damage);
            } catch (Exception e) {
                LOGGER.warn("Invalid damage multiplier value for {}, using 1.0", entry.getKey());
                damageCache.put(entry.getKey(), 1.0f);
            }
        }
    }

    public static float getDamageMultiplier(String itemId) {
        return damageCache.getFloat(itemId);
    }

    public static int getCacheSize() {
        return damageCache.size();
    }

    public static void reload() {
        // Rereads the file and rebuilds the cache, but neither scans for new arrows nor saves.
        init();
        buildCache();
    }
}
