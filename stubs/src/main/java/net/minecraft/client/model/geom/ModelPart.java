// Stand-in for Minecraft's ModelPart: cubes in 1/16-block model units, child parts at their pivots,
// and a visit that walks them with each part's offset applied.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

public final class ModelPart {
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    public float x;
    public float y;
    public float z;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void visit(PoseStack poseStack, Visitor visitor) {
        visit(poseStack, visitor, "");
    }

    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        poseStack.pushPose();
        // Only the offset is applied; Minecraft's parts also rotate and scale before their cubes
        // and children are visited.
        poseStack.translate(x / 16f, y / 16f, z / 16f);
        for (int i = 0; i < cubes.size(); i++) {
            visitor.visit(poseStack.last(), path, i, cubes.get(i));
        }
        children.forEach((name, child) -> child.visit(poseStack, visitor, path.isEmpty() ? name : path + "/" + name));
        poseStack.popPose();
    }

    public static final class Cube {
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            this.minX = minX;
            this.minY = minY;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxY = maxY;
            this.maxZ = maxZ;
        }
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }
}
