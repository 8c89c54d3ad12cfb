// Stand-in for Fabric Loader, which cannot be had here: reads every fabric.mod.json and calls the mods' entrypoints.
package net.fabricmc.loader.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static boolean loaded;

    private Loader() {}

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // Every main entrypoint runs before any client one, as Fabric Loader does on a client; an
        // entry must be a class name string here, while Fabric Loader also takes an object with
        // adapter and value, and method or field references.
        for (JsonElement entry : entries("entrypoints", "main")) ((ModInitializer) create(entry.getAsString())).onInitialize();
        for (JsonElement entry : entries("entrypoints", "client")) ((ClientModInitializer) create(entry.getAsString())).onInitializeClient();
    }

    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonElement entry : entries("mixins", null))
            configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
        return configs;
    }

    static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : Loader.class.getClassLoader();
    }

    private static List<JsonElement> entries(String key, String subKey) {
        List<JsonElement> entries = new ArrayList<>();
        try {
            for (URL url : Collections.list(classLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonElement value = mod.get(key);
                    if (value != null && subKey != null) value = value.getAsJsonObject().get(subKey);
                    if (value instanceof JsonArray array) array.forEach(entries::add);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return entries;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className, true, classLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }
}
