// Stand-in for Minecraft's EntityModel: a tree of model parts under one root.
package net.minecraft.client.model;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class EntityModel<T extends EntityRenderState> {
    private final ModelPart root;

    public EntityModel(ModelPart root) {
        this.root = root;
    }

    /** A model whose one "body" cube fills a width x height box standing on the ground (model y 24). */
    public static ModelPart box(float width, float height) {
        float halfWidth = width * 8f;
        ModelPart body = new ModelPart(List.of(new ModelPart.Cube(-halfWidth, 24f - height * 16f, -halfWidth,
                halfWidth, 24f, halfWidth)), Map.of());
        return new ModelPart(List.of(), Map.of("body", body));
    }

    public ModelPart root() {
        return root;
    }

    public void setupAnim(T state) {
    }
}
