// Stand-in for Minecraft 1.20.4: World. Keeps block states, block entities and entities by position,
// its weather, one settable biome and what was played or exploded in it, so that it can be looked at.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    public final class_5819 field_9229 = new class_5819();
    protected final class_5321<class_1937> registryKey;
    protected Map<class_2338, class_2680> blocks = new HashMap<>();
    protected Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected boolean raining, thundering;
    public class_5321<class_1959> biome = class_5321.method_29179(class_7924.field_41236, new class_2960("plains"));
    public final List<class_3414> playedSounds = new ArrayList<>();
    public final List<class_1927> explosions = new ArrayList<>();

    protected class_1937(class_5321<class_1937> registryKey) { this.registryKey = registryKey; }

    private static class_5321<class_1937> key(String path) { return class_5321.method_29179(class_7924.field_41223, new class_2960(path)); }

    public abstract boolean method_8608();
    public abstract MinecraftServer method_8503();

    public class_5321<class_1937> method_27983() { return registryKey; }
    public class_5819 method_8409() { return field_9229; }
    /**
     * These bounds are the same for every dimension here, while Minecraft's nether and end span 0
     * to 256.
     */
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public class_3610 method_8316(class_2338 pos) {
        class_2680 state = method_8320(pos);
        return (state.method_27852(class_2246.field_10382) ? class_3612.field_15910
                : state.method_27852(class_2246.field_10164) ? class_3612.field_15908 : class_3612.field_15906).method_15785();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        // Flags are ignored and no neighbour, light or client updates happen, unlike Minecraft.
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            class_2586 blockEntity = state.method_26204().method_10123(pos, state);
            if (blockEntity != null) blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        // Minecraft drops loot-table items and leaves the block's fluid in its place; here one
        // stack of the block's item drops and air replaces the block.
        if (drop) method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(state.method_26204())));
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        // The heightmap type is ignored: the scan stops at the first non-air block from the top.
        int y = method_31600() - 1;
        while (y >= method_31607() && method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) y--;
        return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
    }

    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }

    public boolean method_8520(class_2338 pos) {
        return raining && method_8598(class_2902.class_2903.field_13202, pos).method_10264() <= pos.method_10264();
    }

    public class_6880<class_1959> method_23753(class_2338 pos) { return class_6880.of(biome); }

    public class_1928 method_8450() { return method_8503().method_3767(); }

    public class_8109 method_48963() { return new class_8109(); }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities) {
            // Spectators are not skipped here, unlike Minecraft's version of this call.
            if (e != except && !e.removed && e.method_5829().method_994(box)) found.add(e);
        }
        return found;
    }

    public List<class_1297> getEntities() { return entities; }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p && !p.removed) players.add(p);
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_7867 sourceType) {
        // The explosion is only recorded: no blocks break and no entities are hurt, unlike
        // Minecraft.
        class_1927 explosion = new class_1927(this, entity, x, y, z, power);
        explosions.add(explosion);
        return explosion;
    }

    public enum class_7867 { field_40888, field_40889, field_40890, field_40891 }
}
