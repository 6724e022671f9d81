// Part of the example host: a SubmitNodeCollector that draws what it is given at once into a
// recorder of quads, and describes them: quads by sprite (cut ones counted), alpha, and the
// vertices' bounds in blocks relative to the entity.
package host.game;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.phys.Vec3;

final class FrameRecorder implements SubmitNodeCollector {
    private final Minecraft mc;
    private final List<float[]> vertices = new ArrayList<>(); // x, y, z, u, v, alpha
    private final Map<String, int[]> sprites = new LinkedHashMap<>(); // name -> {quads, cut}
    private float alpha;

    FrameRecorder(Minecraft mc) {
        this.mc = mc;
    }

    /**
     * Draws at once into this recorder, where Minecraft's collector queues the submission for
     * later; a quad is closed when setNormal sees four vertices.
     */
    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        TextureAtlas atlas = mc.getAtlasManager().getAtlasOrThrow(renderType.texture());
        List<float[]> quad = new ArrayList<>();
        renderer.render(poseStack.last(), new VertexConsumer() {
            private float[] vertex;

            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                vertex = new float[] {x, y, z, 0, 0, 0};
                vertices.add(vertex);
                quad.add(vertex);
                return this;
            }

            @Override
            public VertexConsumer setColor(float red, float green, float blue, float a) {
                vertex[5] = a;
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                vertex[3] = u;
                vertex[4] = v;
                return this;
            }

            // Overlay and light are ignored here; only position, UV and alpha are kept.
            @Override
            public VertexConsumer setOverlay(int overlay) {
                return this;
            }

            @Override
            public VertexConsumer setLight(int light) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                if (quad.size() == 4) addQuad(atlas, quad);
                return this;
            }
        });
    }

    private void addQuad(TextureAtlas atlas, List<float[]> quad) {
        float minU = Math.min(quad.get(0)[3], quad.get(2)[3]);
        float maxU = Math.max(quad.get(0)[3], quad.get(2)[3]);
        TextureAtlasSprite sprite = atlas.spriteAt(minU, quad.get(0)[4]);
        String name = sprite == null ? "?" : sprite.name().path().replace("hud/heart/", "");
        int[] counts = sprites.computeIfAbsent(name, k -> new int[2]);
        counts[0]++;
        if (sprite != null && maxU - minU < sprite.getU1() - sprite.getU0() - 1e-6f) counts[1]++;
        alpha = quad.get(0)[5];
        quad.clear();
    }

    String describe(Vec3 entityOffset) {
        if (vertices.isEmpty()) return "no bar";
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        double[] origin = {entityOffset.x, entityOffset.y, entityOffset.z};
        for (float[] v : vertices) {
            for (int i = 0; i < 3; i++) {
                min[i] = Math.min(min[i], (float) (v[i] - origin[i]));
                max[i] = Math.max(max[i], (float) (v[i] - origin[i]));
            }
        }
        String bySprite = sprites.entrySet().stream().map(e -> e.getKey() + " " + e.getValue()[0]
                + (e.getValue()[1] > 0 ? " (" + e.getValue()[1] + " cut)" : "")).collect(Collectors.joining(", "));
        return String.format(Locale.ROOT, "bar, %d quads: %s; alpha %.2f; x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f",
                vertices.size() / 4, bySprite, alpha, min[0], max[0], min[1], max[1], min[2], max[2]);
    }
}
