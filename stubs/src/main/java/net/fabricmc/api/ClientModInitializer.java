// Stand-in for Fabric Loader, which cannot be had here: the Fabric Loader API's client entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
