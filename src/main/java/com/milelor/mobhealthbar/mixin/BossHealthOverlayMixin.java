package com.milelor.mobhealthbar.mixin;

import com.milelor.mobhealthbar.config.HealthBarConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BossHealthOverlay.class)
public class BossHealthOverlayMixin {

    /**
     * The cancel happens at the head, so none of render runs while hideVanillaBossBar is set.
     * The flag is read on every call, so changing it takes effect on the next frame.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void mobhealthbar$hideVanillaBossBar(GuiGraphics context, CallbackInfo ci) {
        if (HealthBarConfig.get().hideVanillaBossBar) {
            ci.cancel();
        }
    }
}
