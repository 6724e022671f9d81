// Stand-in for Minecraft's LivingEntityRenderer: poses the model as the game does (age scale, body
// turn, flip, model origin 1.501 above the feet), then runs its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, Supplier<S> stateFactory) {
        super(context, stateFactory);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    public List<RenderLayer<S, M>> layers() {
        return layers;
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.isBaby = entity.isBaby();
        // Any baby gets scale 0.5, where Minecraft asks the entity for its age scale.
        state.ageScale = entity.isBaby() ? 0.5f : 1f;
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.scale(state.ageScale, state.ageScale, state.ageScale);
        poseStack.rotate(new Quaternionf().rotationY((float) Math.toRadians(180f - state.bodyRot)));
        poseStack.scale(-1f, -1f, 1f);
        poseStack.translate(0f, -1.501f, 0f);
        model.setupAnim(state);
        for (RenderLayer<S, M> layer : layers) {
            // Light is fixed at full brightness, where Minecraft passes the state's light. The
            // model itself is never submitted here, only the layers.
            layer.submit(poseStack, submitNodeCollector, 0xF000F0, state, state.bodyRot, 0f);
        }
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, camera);
    }
}
