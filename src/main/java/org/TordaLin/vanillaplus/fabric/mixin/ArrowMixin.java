package org.TordaLin.vanillaplus.fabric.mixin;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1295;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Mixin to spawn a lingering cloud with the arrow's potion effects on hit or impact.
@Mixin(class_1667.class)
public abstract class ArrowMixin extends class_1665 {

    /**
     * Shadowed names must match the target class's fields exactly, or the mixin fails to apply.
     */
    @Shadow private class_1842 field_7597;
    @Shadow @Final private Set<class_1293> field_7598;
    /**
     * Its value becomes the cloud's color.
     */
    @Shadow public abstract int method_7460();

    /**
     * Limits each arrow to one cloud.
     */
    @Unique
    private boolean vanillaplus$cloudSpawned = false;

    /**
     * Only here so the class compiles; mixin constructors are not merged into the target.
     */
    protected ArrowMixin(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world, new class_1799(class_1802.field_8107));
    }

    // Check the inGround flag to trigger the cloud even if the arrow missed.
    @Inject(method = "tick", at = @At("TAIL"))
    private void vanillaplus$onTick(CallbackInfo ci) {
        // Fires on every tick once the inGround flag is set, so a missed shot still leaves a
        // cloud.
        if (!this.method_37908().method_8608() && this.field_7588 && !vanillaplus$cloudSpawned) {
            vanillaplus$spawnCloud();
        }
    }

    // Trigger cloud after the arrow's effects were applied to a hit target.
    @Inject(method = "doPostHurtEffects", at = @At("TAIL"))
    private void vanillaplus$onHitEntity(class_1309 target, CallbackInfo ci) {
        // The flag stops a second cloud if both hooks fire for the same arrow.
        if (!this.method_37908().method_8608() && !vanillaplus$cloudSpawned) {
            vanillaplus$spawnCloud();
        }
    }

    @Unique
    private void vanillaplus$spawnCloud() {
        // Collect all effects
        List<class_1293> allEffects = class_1844.method_8059(this.field_7597, this.field_7598);

        // Only spawn a cloud if there are valid effects
        if (allEffects.isEmpty()) return;

        // This is set only after effects are found, so an arrow with no effects keeps checking
        // each tick.
        vanillaplus$cloudSpawned = true;

        // Create the lingering cloud
        class_1295 cloud = new class_1295(this.method_37908(), this.method_23317(), this.method_23318() + 0.1, this.method_23321());
        // A non-living or missing owner leaves the cloud unowned.
        if (this.method_24921() instanceof class_1309 owner) {
            cloud.method_5607(owner);
        }

        // Set an appropriate cloud radius
        cloud.method_5603(3.0F);
        for (class_1293 effect : allEffects) {
            cloud.method_5610(new class_1293(effect));
        }
        cloud.method_5602(this.method_7460());
        this.method_37908().method_8649(cloud);
    }
}
