/*
 * Wires Forge client events to the health-bar code. Each rendered living entity is extracted,
 * measured and submitted for drawing. The end of each client tick advances the tracker and records
 * the entity under the crosshair, hits by the local player mark their targets, and the vanilla
 * boss bar overlay can be suppressed by config. EntityHealthTracker.INSTANCE is the shared state
 * that ticks, looks and hits feed, while HealthBarRules decides per entity whether a look or a hit
 * counts.
 */
package com.milelor.mobhealthbar.forge.client;

import com.milelor.mobhealthbar.client.HealthBarExtractor;
import com.milelor.mobhealthbar.client.HealthBarSubmitter;
import com.milelor.mobhealthbar.client.ModelExtents;
import com.milelor.mobhealthbar.config.HealthBarConfig;
import com.milelor.mobhealthbar.tracking.EntityHealthTracker;
import com.milelor.mobhealthbar.tracking.HealthBarRules;
import com.milelor.mobhealthbar.tracking.HostilityClassifier;
import com.milelor.mobhealthbar.tracking.TargetResolver;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ForgeClientHandler {
    /**
     * Created with key code 0, so the tick handler ignores it while func_151463_i() still returns
     * 0.
     */
    private final KeyBinding openConfig = new KeyBinding("key.mobhealthbar.open_config", 0, "key.categories.misc");

    public ForgeClientHandler() {
        ClientRegistry.registerKeyBinding(openConfig);
    }

    @SubscribeEvent
    public void onRenderLiving(RenderLivingEvent.Post<EntityLivingBase> event) {
        EntityLivingBase entity = event.getEntity();
        if (entity == null) {
            return;
        }

        // capture health data and this frame's model extent before submitting
        HealthBarExtractor.extract(entity, Minecraft.func_71410_x().func_184121_ak());
        // Measured with the same value as the extraction above, so both describe the same frame.
        ModelExtents.measureInto(event.getRenderer(), entity,
                Minecraft.func_71410_x().func_184121_ak());

        // A null render manager ends the handler after extraction and measurement, so only the
        // submit is skipped; its two fields become the submit call's last two arguments.
        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();
        if (rm == null) {
            return;
        }

        HealthBarSubmitter.submit(
                entity,
                event.getX(), event.getY(), event.getZ(),
                rm.field_78735_i, rm.field_78732_j
        );
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick in the END phase; START events return here.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();

        // Opens the config screen only when the binding's code is nonzero, field_71462_r is null
        // and func_151468_f() reports true; the new screen gets null as its parent.
        if (openConfig.func_151463_i() != 0 && mc.field_71462_r == null && openConfig.func_151468_f()) {
            mc.func_147108_a(new MobHealthBarConfigGui(null));
        }

        // Everything below needs both fields, while the config key above works without them.
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            return;
        }

        // The tracker ticks before this tick's look is recorded and before health is refreshed
        // from the world.
        EntityHealthTracker.INSTANCE.tick();

        if (mc.field_71476_x != null && mc.field_71476_x.field_72308_g != null) {
            // The raw hit entity goes through TargetResolver, which may return null; only the
            // resolved living entity is checked against showOnLook and classified.
            EntityLivingBase living = TargetResolver.resolve(mc.field_71476_x.field_72308_g);
            if (living != null && HealthBarRules.showOnLook(living)) {
                EntityHealthTracker.INSTANCE.onEntityLookedAt(living.func_145782_y(), HostilityClassifier.isHostile(living));
            }
        }

        EntityHealthTracker.INSTANCE.updateAllHealthFromWorld(mc.field_71441_e);
    }

    /**
     * Counts a hit only when the damage source's func_76346_g() entity is a player whose
     * func_110124_au() equals the local player's, so hits from mobs, other players or sources
     * without that entity are ignored.
     */
    public void onLivingHurt(LivingHurtEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) {
            return;
        }

        if (event.getSource() == null) {
            return;
        }

        Entity attacker = event.getSource().func_76346_g();
        if (!(attacker instanceof EntityPlayer)) {
            return;
        }

        if (!((EntityPlayer) attacker).func_110124_au().equals(mc.field_71439_g.func_110124_au())) {
            return;
        }

        EntityLivingBase target = event.getEntityLiving();
        if (target != null && HealthBarRules.showOnHit(target)) {
            EntityHealthTracker.INSTANCE.onEntityDamaged(target.func_145782_y(), HostilityClassifier.isHostile(target));
        }
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        // Unlike the hurt event above, which fires only on the logical server, the attack event
        // also fires on the client; only client-side attacks reach the tracker.
        if (!event.getEntityPlayer().field_70170_p.field_72995_K) {
            return;
        }

        // Resolved the same way as the look target, but gated by showOnHit instead of showOnLook.
        EntityLivingBase target = TargetResolver.resolve(event.getTarget());
        if (target != null && HealthBarRules.showOnHit(target)) {
            EntityHealthTracker.INSTANCE.onEntityDamaged(target.func_145782_y(), HostilityClassifier.isHostile(target));
        }
    }

    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent.Pre event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.BOSSHEALTH) {
            return;
        }

        // Cancelling the Pre event for BOSSHEALTH skips that overlay element; other element types
        // returned above.
        if (HealthBarConfig.get().hideVanillaBossBar) {
            event.setCanceled(true);
        }
    }
}
