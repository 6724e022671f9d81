package com.milelor.mobhealthbar.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Measures a posed model's extents relative to a captured base point.
 *
 * <p>A base point is captured at the model-space origin under a clean pose, then a
 * {@link ModelPart.Visitor} walks the model tree and folds every cube corner's transformed
 * position into the topmost/lowest vertical extent and the farthest horizontal reach.
 */
public final class ModelExtents {
    /**
     * Shared by every measurement; usable only between captureBase and the next clearBase.
     */
    private static final Vector3f BASE = new Vector3f();
    private static boolean baseValid = false;

    private ModelExtents() {
    }

    /** Captures the model-space-origin base point under the current (clean) pose and scale. */
    public static void captureBase(Matrix4f cleanPose) {
        // Transforming the origin gives the base's position in the same space as the posed
        // corners, so extents are plain differences.
        cleanPose.transformPosition(0.0f, 0.0f, 0.0f, BASE);
        baseValid = true;
    }

    /** Marks the base stale so the next {@link #measure} attempt must re-capture first. */
    public static void clearBase() {
        baseValid = false;
    }

    /**
     * Full posed extents relative to the captured base, or {@code null} without a captured base
     * or when the model has no cubes.
     */
    public static Extent measure(PoseStack poseStack, EntityModel<?> model) {
        if (!baseValid) return null;
        ExtentVisitor visitor = new ExtentVisitor(BASE);
        model.root().visit(poseStack, visitor);
        // maxY still at negative infinity means no cube corner was visited.
        if (visitor.maxY == Float.NEGATIVE_INFINITY) return null;
        // The square is tracked during the walk and rooted once; relX 3 and relZ 4 give 25, so
        // radius 5.
        return new Extent(visitor.maxY, visitor.minY, (float) Math.sqrt(visitor.maxRadiusSq));
    }

    /**
     * Base-relative posed extents from one walk: topmost and lowest vertical reach, and the
     * farthest horizontal reach from vertical through the base.
     */
    public record Extent(float top, float bottom, float radius) {

        public float middle() {
            // Halfway between the extremes: top 1.5 and bottom -0.5 give 0.5.
            return (top + bottom) * 0.5f;
        }
    }

    /** Folds each cube's transformed corners into base-relative extents. */
    private static final class ExtentVisitor implements ModelPart.Visitor {
        /** Vanilla {@code ModelPart.Cube} coordinates are in 1/16-block model units. */
        private static final float MODEL_UNITS_PER_BLOCK = 16.0f;

        private final Vector3f base;
        private final Vector3f scratch = new Vector3f();
        private float maxY = Float.NEGATIVE_INFINITY;
        private float minY = Float.POSITIVE_INFINITY;
        /**
         * Starts at 0, so the radius is never negative even for a single corner on the vertical
         * axis.
         */
        private float maxRadiusSq = 0.0f;

        ExtentVisitor(Vector3f base) {
            this.base = base;
        }

        public void visit(PoseStack.Pose pose, String partPath, int cubeIndex, ModelPart.Cube cube) {
            Matrix4f matrix = pose.pose();
            // Bit 0 picks x, bit 1 picks y and bit 2 picks z, covering all 8 min/max combinations;
            // corner 5 (binary 101) is maxX, minY, maxZ.
            for (int corner = 0; corner < 8; corner++) {
                // A cube spanning 0 to 8 model units becomes 0 to 0.5 blocks.
                float x = ((corner & 1) == 0 ? cube.minX : cube.maxX) / MODEL_UNITS_PER_BLOCK;
                float y = ((corner & 2) == 0 ? cube.minY : cube.maxY) / MODEL_UNITS_PER_BLOCK;
                float z = ((corner & 4) == 0 ? cube.minZ : cube.maxZ) / MODEL_UNITS_PER_BLOCK;
                matrix.transformPosition(x, y, z, scratch);

                float relY = scratch.y - base.y;
                if (relY > maxY) maxY = relY;
                if (relY < minY) minY = relY;
                float relX = scratch.x - base.x;
                float relZ = scratch.z - base.z;
                float radiusSq = relX * relX + relZ * relZ;
                if (radiusSq > maxRadiusSq) maxRadiusSq = radiusSq;
            }
        }
    }
}
