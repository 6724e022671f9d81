// Stand-in for NeoForge's EntityRenderersEvent.AddLayers: the built renderers, for adding layers.
package net.neoforged.neoforge.client.event;

import java.util.Set;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRenderDispatcher dispatcher;

        public AddLayers(EntityRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public Set<EntityType<?>> getEntityTypes() {
            return dispatcher.renderers.keySet();
        }

        public EntityRenderer<?, ?> getRenderer(EntityType<?> type) {
            return dispatcher.renderers.get(type);
        }

        public Set<PlayerModelType> getSkins() {
            return dispatcher.playerRenderers.keySet();
        }

        public AvatarRenderer<AbstractClientPlayer> getPlayerRenderer(PlayerModelType skin) {
            return dispatcher.playerRenderers.get(skin);
        }
    }
}
