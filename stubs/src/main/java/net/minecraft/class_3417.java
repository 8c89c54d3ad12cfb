// Stand-in for Minecraft 1.20.4: SoundEvents, the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14600 = new class_3414("entity.arrow.shoot");
    public static final class_3414 field_15151 = new class_3414("entity.arrow.hit");
    public static final class_3414 field_14978 = new class_3414("block.brewing_stand.brew");
    public static final class_3414 field_14779 = new class_3414("item.bottle.fill");
    public static final class_3414 field_14802 = new class_3414("block.portal.ambient");
    public static final class_3414 field_14669 = new class_3414("block.portal.trigger");
    public static final class_3414 field_14879 = new class_3414("entity.enderman.teleport");
    public static final class_3414 field_42601 = new class_3414("entity.sniffer.scenting");
    public static final class_3414 field_14922 = new class_3414("entity.wolf.pant");
    public static final class_3414 field_14807 = new class_3414("entity.wolf.whine");
    public static final class_3414 field_20614 = new class_3414("entity.generic.eat");
    public static final class_3414 field_15117 = new class_3414("entity.wolf.howl");
    public static final class_3414 field_14914 = new class_3414("entity.player.attack.nodamage");
    public static final class_3414 field_14616 = new class_3414("item.shovel.flatten");
    public static final class_3414 field_14609 = new class_3414("block.gravel.place");
    public static final class_3414 field_14823 = new class_3414("block.chest.close");
    public static final class_3414 field_15215 = new class_3414("block.wood.break");
}
