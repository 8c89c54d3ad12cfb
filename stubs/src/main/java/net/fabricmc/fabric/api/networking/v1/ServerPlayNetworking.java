// Stand-in for Fabric API: ServerPlayNetworking. One integrated client: a packet sent to a player is
// handed to the receiver that the client registered for its channel, with the client's world set to
// its view of that player's world.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_638;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 channelName, class_2540 buf) {
        ClientPlayNetworking.PlayChannelHandler handler = ClientPlayNetworking.RECEIVERS.get(channelName);
        if (handler == null) return;
        class_310 client = class_310.method_1551();
        class_3218 world = (class_3218) player.method_37908();
        if (client.field_1687 == null || !client.field_1687.method_27983().equals(world.method_27983())) client.field_1687 = new class_638(world);
        handler.receive(client, new class_634(), buf, new PacketSender() {});
    }
}
