// Stand-in for Forge's EntityRenderersEvent.AddLayers: the built renderers, for adding layers.
package net.minecraftforge.client.event;

import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class EntityRenderersEvent {
    private EntityRenderersEvent() {
    }

    public static final class AddLayers {
        public static final EventBus<AddLayers> BUS = new EventBus<>();
        private final EntityRenderDispatcher dispatcher;

        public AddLayers(EntityRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public EntityRenderer<?, ?> getEntityRenderer(EntityType<?> type) {
            return dispatcher.renderers.get(type);
        }

        public Set<PlayerModelType> getModelTypes() {
            return dispatcher.playerRenderers.keySet();
        }

        public EntityRenderer<?, ?> getPlayerRenderer(PlayerModelType modelType) {
            return dispatcher.playerRenderers.get(modelType);
        }

        public EntityRenderer<?, ?> getMannequinRenderer(PlayerModelType modelType) {
            return dispatcher.mannequinRenderers.get(modelType);
        }
    }
}
