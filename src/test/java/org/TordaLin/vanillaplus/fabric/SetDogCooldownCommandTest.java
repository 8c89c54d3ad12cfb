/*
 * Runs the dogcooldown and zonecooldown commands through the server's command dispatcher, as a
 * source with level 4 whose replies are collected in console. Each test checks the last reply line
 * and the game-rule values held in DOG_COOLDOWN and ZONE_COOLDOWN.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SetDogCooldownCommandTest {
    private final Game game = new Game();
    private final List<String> console = new ArrayList<>();
    /**
     * Each reply's string is appended to console; 4 is the source's permission level.
     */
    private final class_2168 source = new class_2168(m -> console.add(m.getString()), game.server, 4, null);

    private String run(class_2168 source, String command) {
        game.server.method_3734().method_44252(source, command);
        // Returns the newest reply, or "" if nothing has been sent yet.
        return console.isEmpty() ? "" : console.get(console.size() - 1);
    }

    private int rule(boolean dog) {
        return game.server.method_3767().method_8356(dog ? VanillaplusFabric.DOG_COOLDOWN : VanillaplusFabric.ZONE_COOLDOWN);
    }

    @Test
    void consoleShowsAndSetsBothCooldowns() {
        // With no argument, the reply shows the current value and the default, here 10 minutes for
        // both.
        assertTrue(run(source, "dogcooldown").contains("§a10 мин. §7(По умолчанию: 10 мин.)"));
        run(source, "dogcooldown 30");
        assertEquals(30, rule(true));
        assertTrue(run(source, "dogcooldown").contains("§a30 мин."));

        assertTrue(run(source, "zonecooldown").contains("§a7200 сек."));
        // Setting a value replies with the new number.
        assertTrue(run(source, "zonecooldown 600").contains("600 сек."));
        assertEquals(600, rule(false));
        assertTrue(run(source, "zonecooldown").contains("§a600 сек. §7(По умолчанию: 7200 сек.)"));
    }

    @Test
    void refusesOutOfRangeNonNumbersAndPlayersWithoutPermission() {
        // dogcooldown accepts 0 to 1440; values outside that range, or a non-number, stop at the
        // parser with its own error text.
        assertEquals("Integer must not be more than 1440, found 5000", run(source, "dogcooldown 5000"));
        assertEquals("Expected integer", run(source, "dogcooldown abc"));
        assertEquals("Integer must not be less than 0, found -5", run(source, "zonecooldown -5"));

        class_3222 player = game.join("Steve", 0, 64, 0);
        game.server.method_3734().method_44252(player.method_5671(), "dogcooldown 1");
        // A joined player without the needed level cannot see the command at all.
        assertEquals("Unknown command", player.messages.get(player.messages.size() - 1).getString());
        assertEquals(10, rule(true));
        // Both rules keep their defaults, 10 and 7200.
        assertEquals(7200, rule(false));
    }
}
