package com.milelor.mobhealthbar.fabric.mixin;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_337.class)
public class BossHealthOverlayMixin {

    /**
     * The cancel happens at the head, so none of method_1796 runs while hideVanillaBossBar is set.
     * The flag is read on every call, so changing it takes effect on the next frame.
     */
    @Inject(method = "method_1796", at = @At("HEAD"), cancellable = true)
    private void mobhealthbar$hideVanillaBossBar(class_332 context, CallbackInfo ci) {
        if (HealthBarConfig.get().hideVanillaBossBar) {
            ci.cancel();
        }
    }
}
