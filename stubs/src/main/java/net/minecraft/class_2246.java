// Stand-in for Minecraft 1.20.4: Blocks, the blocks the mod and its jobs use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", true, true);
    public static final class_2248 field_10340 = new class_2248("stone", false, false);
    public static final class_2248 field_10479 = new class_2248("short_grass", false, true);
    /**
     * Chest states here carry only FACING, unlike Minecraft, where they also have TYPE and
     * WATERLOGGED.
     */
    public static final class_2248 field_10034 = new class_2281("chest");
    public static final class_2248 field_10380 = new class_2281("trapped_chest");
    public static final class_2248 field_10036 = new class_2248("fire", false, true);
    public static final class_2248 field_10081 = new class_2248("dragon_egg", false, false);
    public static final class_2248 field_27115 = new class_2248("tinted_glass", false, false);
    public static final class_2248 field_10102 = new class_2248("sand", false, false);
    public static final class_2248 field_10534 = new class_2248("red_sand", false, false);
    public static final class_2248 field_10255 = new class_2248("gravel", false, false);
    public static final class_2248 field_10219 = new class_2248("grass_block", false, false);
    public static final class_2248 field_10566 = new class_2248("dirt", false, false);
    public static final class_2248 field_10253 = new class_2248("coarse_dirt", false, false);
    public static final class_2248 field_10194 = new class_2248("dirt_path", false, false);
    public static final class_2248 field_10520 = new class_2248("podzol", false, false);
    public static final class_2248 field_10402 = new class_2248("mycelium", false, false);
    public static final class_2248 field_28685 = new class_2248("rooted_dirt", false, false);
    public static final class_2248 field_42728 = new class_2248("suspicious_sand", false, false);
    public static final class_2248 field_43227 = new class_2248("suspicious_gravel", false, false);
    public static final class_2248 field_10382 = new class_2248("water", false, true);
    public static final class_2248 field_10164 = new class_2248("lava", false, true);
    public static final class_2248 field_10593 = new class_2248("cauldron", false, false);
    public static final class_2248 field_27097 = new class_5556("water_cauldron");
    /**
     * Campfire states here carry only LIT, unlike Minecraft, where they also have FACING,
     * SIGNAL_FIRE and WATERLOGGED.
     */
    public static final class_2248 field_17350 = new class_3922("campfire");
    public static final class_2248 field_23860 = new class_3922("soul_campfire");
    /**
     * Lectern states here carry only HAS_BOOK, unlike Minecraft, where they also have FACING and
     * POWERED.
     */
    public static final class_2248 field_16330 = new class_3715("lectern");
    public static final class_2248 field_16331 = new class_2248("fletching_table", false, false);
}
