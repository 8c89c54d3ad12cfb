/*
 * Registers two operator commands that read or change the integer game rules DOG_COOLDOWN and
 * ZONE_COOLDOWN declared in VanillaplusFabric. Without an argument, a command reports the rule's
 * current value next to a hard-coded default. With an argument, it writes the new value through
 * the rule and reports the change. Both commands are added inside one CommandRegistrationCallback
 * listener, so register is meant to be called once at start-up.
 */
package org.TordaLin.vanillaplus.fabric;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1928;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public class SetDogCooldownCommand {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

            // method_9259(2) limits the command and its argument branch to sources with permission
            // level 2 or higher.
            dispatcher.register(class_2170.method_9247("dogcooldown")
                    .requires(source -> source.method_9259(2))

                    .executes(context -> {
                        MinecraftServer server = context.getSource().method_9211();

                        int current = server.method_3767().method_8356(VanillaplusFabric.DOG_COOLDOWN);
                        // Must stay equal to the createIntRule(10) default in VanillaplusFabric,
                        // or the message shows a wrong default.
                        final int defaultValue = 10;

                        // The second argument is false here, while the change messages below pass
                        // true.
                        context.getSource().method_9226(() ->
                                class_2561.method_43470("§e[VanillaPlus] Текущий кулдаун собаки: §a" + current + " мин. §7(По умолчанию: " + defaultValue + " мин.)"),
                                false
                        );
                        // Returning 1 reports one successful execution to the dispatcher.
                        return 1;
                    })

                    .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(0, 1440))
                            .executes(context -> {
                                int minutes = IntegerArgumentType.getInteger(context, "minutes");

                                MinecraftServer server = context.getSource().method_9211();
                                class_1928.class_4312 rule = server.method_3767().method_20746(VanillaplusFabric.DOG_COOLDOWN);

                                // The value goes through the rule object together with the server,
                                // rather than into a local copy.
                                rule.method_35236(minutes, server);

                                context.getSource().method_9226(() -> class_2561.method_43470("§a[VanillaPlus] Время отдыха собак изменено на: " + minutes + " мин."), true);

                                return 1;
                            })
                    )
            );
            dispatcher.register(class_2170.method_9247("zonecooldown")
                    .requires(source -> source.method_9259(2))

                    .executes(context -> {
                        MinecraftServer server = context.getSource().method_9211();

                        int current = server.method_3767().method_8356(VanillaplusFabric.ZONE_COOLDOWN);
                        // Must match the createIntRule(7200) default in VanillaplusFabric; 7200
                        // seconds is two hours.
                        final int defaultValue = 7200;

                        context.getSource().method_9226(() ->
                                class_2561.method_43470("§e[VanillaPlus] Текущий кулдаун зоны: §a" + current + " сек. §7(По умолчанию: " + defaultValue + " сек.)"),
                                false
                        );
                        return 1;
                    })

                    .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0))
                            .executes(context -> {
                                int seconds = IntegerArgumentType.getInteger(context, "seconds");

                                MinecraftServer server = context.getSource().method_9211();
                                class_1928.class_4312 rule = server.method_3767().method_20746(VanillaplusFabric.ZONE_COOLDOWN);

                                rule.method_35236(seconds, server);

                                context.getSource().method_9226(() -> class_2561.method_43470("§a[VanillaPlus] Время истощения зоны изменено на: " + seconds + " сек."), true);

                                return 1;
                            })
                    )
            );
        });
    }
}
