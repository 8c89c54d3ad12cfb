/*
 * Mod entry point. When the class is initialised, its static fields register two integer game
 * rules and, under the vanillaplus namespace, the blaze arrow entity type, its item and the
 * fletching screen handler type. onInitialize then calls each system's register method. It also
 * adds a block-use callback that, for main-hand use on field_16331 blocks, plays two sounds and
 * opens the fletching screen on the server.
 */
package org.TordaLin.vanillaplus.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_747;
import net.minecraft.class_7699;
import net.minecraft.class_7923;

public class VanillaplusFabric implements ModInitializer {

    /**
     * The default 10 is shown in minutes by the dogcooldown command; that command caps new values
     * at 1440.
     */
    public static final class_1928.class_4313<class_1928.class_4312> DOG_COOLDOWN = GameRuleRegistry.register("dogCooldown", class_1928.class_5198.field_24095, GameRuleFactory.createIntRule(10));
    /**
     * The default 7200 is shown in seconds by the zonecooldown command.
     */
    public static final class_1928.class_4313<class_1928.class_4312> ZONE_COOLDOWN = GameRuleRegistry.register("zoneCooldown", class_1928.class_5198.field_24095, GameRuleFactory.createIntRule(7200));

    /**
     * Spawn group field_17715, a 0.5 by 0.5 hitbox, tracked within 64 blocks with an update rate
     * of 20.
     */
    public static final class_1299<BlazeArrowEntity> BLAZE_ARROW_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("vanillaplus", "blaze_arrow"),
            FabricEntityTypeBuilder.<BlazeArrowEntity>create(class_1311.field_17715, BlazeArrowEntity::new)
                    .dimensions(class_4048.method_18385(0.5F, 0.5F))
                    .trackRangeBlocks(64).trackedUpdateRate(20)
                    .build()
    );

    /**
     * Shares the id vanillaplus:blaze_arrow with the entity type; the two go into different
     * registries.
     */
    public static final class_1792 BLAZE_ARROW_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            new class_2960("vanillaplus", "blaze_arrow"),
            new BlazeArrowItem(new class_1792.class_1793())
    );

    /**
     * Players open it through the block-use callback below, which builds FletchingScreenHandler
     * from the sync id and inventory.
     */
    public static final class_3917<FletchingScreenHandler> FLETCHING_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            new class_2960("vanillaplus", "fletching"),
            new class_3917<>(FletchingScreenHandler::new, class_7699.method_45397())
    );

    @Override
    public void onInitialize() {
        // Each call adds that system's own listeners, so every one must run exactly once here.
        DogTreasureHunter.register();
        TreasureDiggingSystem.register();
        LightningStormSystem.register();
        SetDogCooldownCommand.register();
        CauldronBrewingSystem.register();
        CauldronTeleportSystem.register();

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Uses with any hand other than field_5808 pass at once, so one click does not open
            // the screen twice.
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            if (world.method_8320(hitResult.method_17777()).method_27852(class_2246.field_16331)) {
                // Sounds and the screen are handled only where method_8608 is false; the null
                // player argument means the user hears the sounds too.
                if (!world.method_8608()) {
                    world.method_8396(null, hitResult.method_17777(), class_3417.field_14600, class_3419.field_15245, 1.0F, 1.0F);
                    world.method_8396(null, hitResult.method_17777(), class_3417.field_15151, class_3419.field_15245, 0.8F, 1.2F);

                    // The factory ignores its player parameter; the title comes from the
                    // translation key container.vanillaplus.fletching.
                    player.method_17355(new class_747((syncId, inventory, p) -> {return new FletchingScreenHandler(syncId, inventory);},
                            class_2561.method_43471("container.vanillaplus.fletching")));
                }
                // Both sides return a result from method_29236 rather than field_5811, so the
                // click is not passed on; the client flag makes the two sides return different
                // values.
                return class_1269.method_29236(world.method_8608());
            }

            // Uses on any other block pass on to normal handling.
            return class_1269.field_5811;
        });

    }
}
