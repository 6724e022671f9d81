// Stand-in for Minecraft's EntityRenderDispatcher: a renderer per entity type (living types get a
// LivingEntityRenderer with a box model of their size; the dragon and arrows a plain one), player
// and mannequin renderers per skin model, and the frame's camera.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
    public final Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers = new EnumMap<>(PlayerModelType.class);
    public final Map<PlayerModelType, AvatarRenderer<Player>> mannequinRenderers = new EnumMap<>(PlayerModelType.class);
    public CameraRenderState camera = new CameraRenderState();

    public EntityRenderDispatcher() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (type == EntityTypes.PLAYER) continue;
            // Arrows and the dragon get the base renderer, whose submit draws nothing here.
            boolean living = type != EntityTypes.ARROW && type != EntityTypes.ENDER_DRAGON;
            renderers.put(type, living
                    ? new LivingEntityRenderer<>(context, new EntityModel<>(EntityModel.box(type.getWidth(), type.getHeight())),
                            LivingEntityRenderState::new)
                    : new EntityRenderer<>(context, EntityRenderState::new));
        }
        for (PlayerModelType modelType : PlayerModelType.values()) {
            playerRenderers.put(modelType, new AvatarRenderer<>(context));
            mannequinRenderers.put(modelType, new AvatarRenderer<>(context));
        }
    }

    public EntityRenderer<?, ?> getRenderer(EntityRenderState state) {
        // Player states give null here because the player type has no entry in renderers, while
        // Minecraft picks a player renderer by skin model.
        return renderers.get(state.entityType);
    }

    public EntityRenderer<?, ?> getRenderer(Entity entity) {
        // Every client player gets the wide renderer, where Minecraft chooses by the player's skin
        // model.
        if (entity instanceof AbstractClientPlayer) return playerRenderers.get(PlayerModelType.WIDE);
        return renderers.get(entity.getType());
    }

    public double distanceToSqr(Entity entity) {
        double dx = entity.getX() - camera.pos.x;
        double dy = entity.getY() - camera.pos.y;
        double dz = entity.getZ() - camera.pos.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
