// Stand-in for Fabric Loader, which cannot be had here: the Fabric Loader API's common entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
