// Stand-in for the Minecraft 1.20.4 dedicated server's start: loads the mod through the stand-in
// loader, creates the server, then runs each console line as a command of the console (level 4)
// until `stop` or the end of input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_2170;

public class Main {
    public static void main(String[] args) throws Exception {
        Loader.load();
        MinecraftServer server = new MinecraftServer(class_2170.class_5364.field_25420);
        System.out.println("Done!");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) server.method_3734().method_44252(server.method_3739(), line.trim());
        }
        System.out.println("Stopping the server");
    }
}
