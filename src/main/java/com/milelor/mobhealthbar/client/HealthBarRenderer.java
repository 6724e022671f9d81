/*
 * Builds a camera-facing health bar for one mob out of heart sprites from the GUI atlas. render
 * places, turns and scales a pose from the caller's offsets, the camera rotation and a Layout
 * derived from the HealthBarData, then submits a deferred draw. draw picks either a single-row
 * segmented boss bar or rows of health hearts followed by absorption hearts. Each heart ends in
 * renderHeartCropped, which writes one full-bright quad whose width and texture U are both cut to
 * the fill fraction. Layout holds the row geometry both paths share, and Sprites does the sprite
 * lookups once per render call.
 */
package com.milelor.mobhealthbar.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.milelor.mobhealthbar.config.HealthBarConfig;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Emits a mob's health bar as a single custom-geometry draw of vanilla GUI heart sprites
 * (container/full/half plus the blinking, absorbing and poisoned/withered variants), driven by a
 * {@link HealthBarData} snapshot.
 *
 * <p>Each heart is drawn in layers a {@link #LAYER_STEP} apart so the trailing damage "ghost" draws
 * behind the filled heart and the container sits behind both.</p>
 *
 * <p>When the heart and absorption rows would exceed 5 rows the bar is <em>compressed</em>: hearts
 * pack denser ({@link Layout#heartsPerRow}) and the whole bar shrinks uniformly
 * ({@link Layout#shrink}).</p>
 */
public final class HealthBarRenderer {

    /**
     * Sprite ids in the GUI atlas; they must all live in one atlas, because Sprites takes the
     * render type's texture from the container sprite alone.
     */
    private static final Identifier HEART_CONTAINER = Identifier.withDefaultNamespace("hud/heart/container");
    private static final Identifier HEART_FULL = Identifier.withDefaultNamespace("hud/heart/full");
    private static final Identifier HEART_HALF = Identifier.withDefaultNamespace("hud/heart/half");
    private static final Identifier HEART_CONTAINER_BLINKING = Identifier.withDefaultNamespace("hud/heart/container_blinking");
    private static final Identifier HEART_FULL_BLINKING = Identifier.withDefaultNamespace("hud/heart/full_blinking");
    private static final Identifier HEART_HALF_BLINKING = Identifier.withDefaultNamespace("hud/heart/half_blinking");
    private static final Identifier HEART_ABSORBING_FULL = Identifier.withDefaultNamespace("hud/heart/absorbing_full");
    private static final Identifier HEART_ABSORBING_HALF = Identifier.withDefaultNamespace("hud/heart/absorbing_half");
    private static final Identifier HEART_POISONED_FULL = Identifier.withDefaultNamespace("hud/heart/poisoned_full");
    private static final Identifier HEART_POISONED_HALF = Identifier.withDefaultNamespace("hud/heart/poisoned_half");
    private static final Identifier HEART_WITHERED_FULL = Identifier.withDefaultNamespace("hud/heart/withered_full");
    private static final Identifier HEART_WITHERED_HALF = Identifier.withDefaultNamespace("hud/heart/withered_half");

    private static final int NO_OVERLAY = OverlayTexture.NO_OVERLAY;
    /**
     * Shared generator that shake reseeds on every call, so its output depends only on the seed
     * and not on earlier draws.
     */
    private static final Random SHAKE_RANDOM = new Random();

    /**
     * A heart quad is 9 units wide but hearts advance by 8, so neighbours overlap by one unit;
     * rows advance by 10.
     */
    private static final float HEART_SIZE = 9.0f;
    private static final float HEART_SPACING = 8.0f;
    private static final float ROW_HEIGHT = 10.0f;

    // Z sub-layers, back to front.
    private static final float LAYER_STEP = 0.25f;
    /**
     * These offsets along local Z keep the fill over the ghost and both over the container; they
     * are in bar units, so they scale with the pose.
     */
    private static final float Z_CONTAINER = 0.0f * LAYER_STEP;
    private static final float Z_GHOST = 1.0f * LAYER_STEP;
    private static final float Z_FILL = 2.0f * LAYER_STEP;

    private HealthBarRenderer() {
    }

    /** Base world-space scale of a bar. */
    public static final float BASE_SCALE = 0.025f;

    /**
     * barScale is multiplied by the layout's shrink, so barScale 0.025 with shrink 0.5 gives a
     * final scale of 0.0125.
     */
    public static void render(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, HealthBarData data,
                              float offsetX, float anchorY, float offsetZ, float barScale, Quaternionf cameraOrientation) {
        if (!data.shouldRender()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // The atlas, sprites and layout are looked up on every call, and the lambda below captures
        // these per-call objects.
        TextureAtlas gui = minecraft.getAtlasManager().getAtlasOrThrow(AtlasIds.GUI);
        Sprites sprites = new Sprites(gui);
        Layout layout = Layout.of(data);

        // pushPose and popPose bracket the transforms so the caller's pose stack is left as it
        // was.
        poseStack.pushPose();
        poseStack.translate(offsetX, anchorY, offsetZ);
        poseStack.rotate(cameraOrientation);
        // Compressed bars shrink uniformly; Y is flipped so rows lay out in GUI-style coordinates.
        float s = barScale * layout.shrink;
        poseStack.scale(s, -s, s);

        // A translucent entity render type is what lets the alpha from data fade the vertex
        // colours.
        RenderType renderType = RenderTypes.entityTranslucent(sprites.atlas);
        submitNodeCollector.submitCustomGeometry(poseStack, renderType,
                (pose, buffer) -> draw(pose, buffer, data, sprites, layout));
        poseStack.popPose();
    }

    private static void draw(PoseStack.Pose pose, VertexConsumer buffer, HealthBarData data, Sprites sprites, Layout layout) {
        // Boss data takes the segmented bar; Layout.of has already built the matching single-row
        // layout for it.
        if (data.boss()) {
            drawBossBar(pose, buffer, data, sprites, layout);
        } else {
            drawHearts(pose, buffer, data, sprites, layout);
        }
    }

    // Bosses use a segmented progress bar rather than hearts:
    // 10 containers along X in a single row, each drained left→right by health fraction.
    private static void drawBossBar(PoseStack.Pose pose, VertexConsumer buffer, HealthBarData data, Sprites sprites, Layout layout) {
        int segments = HealthBarConfig.BOSS_HEART_COUNT;
        float fraction = data.healthFraction();
        float fillPerSeg = 1f / segments;
        TextureAtlasSprite full = sprites.fullFor(data);

        for (int i = 0; i < segments; i++) {
            float x = layout.startX + i * HEART_SPACING;
            // A fixed y of -ROW_HEIGHT matches what yOf gives for any slot when rows is 1.
            float y = -ROW_HEIGHT;
            renderHeart(pose, buffer, sprites.container, x, y, Z_CONTAINER, data.alpha());
            // Each segment covers 1/segments of the fraction. With 10 segments and fraction 0.35,
            // segment 2 gives (0.35-0.2)/0.1 = 1.5, clamped to 1; segment 3 gives 0.5; segment 4
            // gives -0.5, clamped to 0 and skipped.
            float segFill = Mth.clamp((fraction - i * fillPerSeg) / fillPerSeg, 0f, 1f);
            if (segFill > 0f) {
                renderHeartCropped(pose, buffer, full, x, y, Z_FILL, data.alpha(), segFill);
            }
        }
    }

    private static void drawHearts(PoseStack.Pose pose, VertexConsumer buffer, HealthBarData data, Sprites sprites, Layout layout) {
        float health = data.currentHealth();
        float absorption = data.absorption();
        float displayed = data.previousHealth();
        // Blinks on for two ticks and off for two: ticksSinceDamage 0 and 1 blink, 2 and 3 do not,
        // then the cycle repeats.
        boolean blinking = data.damageFlashing() && (data.ticksSinceDamage() % 4) < 2;
        TextureAtlasSprite fullHeart = sprites.fullFor(data);

        for (int i = 0; i < layout.totalHearts; i++) {
            float x = layout.xOf(i);
            float y = layout.yOf(i) + shake(data, i);
            renderHeart(pose, buffer, blinking ? sprites.containerBlink : sprites.container, x, y, Z_CONTAINER, data.alpha());

            // Each heart holds 2 health units. With health 7, heart 3 gets 7-6 = 1 unit, a fill of
            // 0.5, and heart 4 gets -1, a fill of 0.
            float healthUnits = health - i * 2;
            float fill = fillOf(healthUnits);

            // While blinking, the health lost since previousHealth is drawn with the blinking
            // sprite at Z_GHOST, behind the fill, and only where the ghost reaches past the
            // current fill: previous 8 and current 7 give heart 3 a ghost of 1.0 over a fill of
            // 0.5.
            if (data.damageFlashing() && blinking) {
                float ghostUnits = displayed - i * 2;
                float ghostFill = fillOf(ghostUnits);
                if (ghostFill > fill) {
                    renderHeartCropped(pose, buffer, sprites.fullBlink, x, y, Z_GHOST, data.alpha(), ghostFill);
                }
            }

            if (fill > 0f) {
                renderHeartCropped(pose, buffer, fullHeart, x, y, Z_FILL, data.alpha(), fill);
            }
        }

        // Absorption hearts follow the health hearts and sit on the plain container sprite.
        for (int i = 0; i < layout.absorptionHearts; i++) {
            // Absorption slots continue numbering after the health hearts, so they wrap into rows
            // the same way and get their own shake seeds.
            int slot = layout.totalHearts + i;
            float x = layout.xOf(slot);
            float y = layout.yOf(slot) + shake(data, slot);
            renderHeart(pose, buffer, sprites.container, x, y, Z_CONTAINER, data.alpha());
            // Absorption fills from its own total, restarting at the first absorption heart:
            // absorption 3 fills the first heart fully and the second to 0.5.
            float absorptionUnits = absorption - i * 2;
            float absFill = fillOf(absorptionUnits);
            if (absFill > 0f) {
                renderHeartCropped(pose, buffer, sprites.absorbFull, x, y, Z_FILL, data.alpha(), absFill);
            }
        }
    }

    private static float fillOf(float healthUnits) {
        return Mth.clamp(healthUnits / 2.0f, 0.0f, 1.0f);
    }

    private static float shake(HealthBarData data, int heartIndex) {
        if (!data.shaking()) {
            return 0.0f;
        }
        // Seeding with ticksSinceDamage*31 + heartIndex gives each heart a fixed offset for a
        // whole tick, so the jitter steps once per tick rather than every frame and neighbours
        // move differently; the result lies in [-1.5, 1.5).
        SHAKE_RANDOM.setSeed(data.ticksSinceDamage() * 31L + heartIndex);
        return (SHAKE_RANDOM.nextFloat() - 0.5f) * 3.0f;
    }

    private static void renderHeart(PoseStack.Pose pose, VertexConsumer buffer, TextureAtlasSprite sprite, float x, float y, float z, float alpha) {
        renderHeartCropped(pose, buffer, sprite, x, y, z, alpha, 1.0f);
    }

    /** Draws the left {@code fill} fraction of a heart quad. */
    private static void renderHeartCropped(PoseStack.Pose pose, VertexConsumer buffer, TextureAtlasSprite sprite, float x, float y, float z, float alpha, float fill) {
        Matrix4f pos = pose.pose();

        float u0 = sprite.getU0();
        // U runs from the sprite's left edge to fill of the way across, and x1 narrows by the same
        // fraction, so the left part shows unstretched: fill 0.5 gives a 4.5-unit quad showing the
        // left half of the texture.
        float u1 = Mth.lerp(fill, sprite.getU0(), sprite.getU1());
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();

        float x0 = x;
        float x1 = x + HEART_SIZE * fill; // crop the quad width too, not just the texture U
        float y0 = y;
        float y1 = y + HEART_SIZE;

        // Packed light with block and sky light both at 15, so the bar is drawn full-bright
        // whatever the lighting around the mob.
        int light = 0xF000F0;

        // One quad of four vertices, top-left, bottom-left, bottom-right, top-right in the bar's
        // GUI-style coordinates, with white colour so only alpha changes the sprite.
        buffer.addVertex(pos, x0, y0, z).setColor(1f, 1f, 1f, alpha).setUv(u0, v0).setOverlay(NO_OVERLAY).setLight(light).setNormal(0f, 0f, 1f);
        buffer.addVertex(pos, x0, y1, z).setColor(1f, 1f, 1f, alpha).setUv(u0, v1).setOverlay(NO_OVERLAY).setLight(light).setNormal(0f, 0f, 1f);
        buffer.addVertex(pos, x1, y1, z).setColor(1f, 1f, 1f, alpha).setUv(u1, v1).setOverlay(NO_OVERLAY).setLight(light).setNormal(0f, 0f, 1f);
        buffer.addVertex(pos, x1, y0, z).setColor(1f, 1f, 1f, alpha).setUv(u1, v0).setOverlay(NO_OVERLAY).setLight(light).setNormal(0f, 0f, 1f);
    }

    /**
     * Heart-row geometry for a bar. Rows hold 10 hearts; when health plus absorption would need more
     * than 5 rows, the bar is compressed into 5 denser rows and shrunk as a whole.
     */
    private static final class Layout {
        final int totalHearts;        // max health in 2-HP hearts
        final int absorptionHearts;   // absorption hearts, laid out after the health hearts
        final int heartsPerRow;       // hearts per row after compression
        final int rows;               // rows used, at most 5
        /**
         * Left edge of the first column, chosen so the widest row is centred on the origin.
         */
        final float startX;
        final float shrink;           // 1.0 = uncompressed; < 1.0 = whole bar scaled down

        private Layout(int totalHearts, int absorptionHearts, int heartsPerRow, int rows, float shrink) {
            this.totalHearts = totalHearts;
            this.absorptionHearts = absorptionHearts;
            this.heartsPerRow = heartsPerRow;
            this.rows = rows;
            this.shrink = shrink;
            // The widest row is a full row unless every heart fits in one. With 13 hearts and 10
            // per row the width is 10*8+1 = 81 and startX is -40.5: 72 units from the first
            // heart's start to the last, plus its 9-unit width.
            int widestRow = Math.min(totalHearts + absorptionHearts, heartsPerRow);
            float width = widestRow * HEART_SPACING + 1f;
            this.startX = -width / 2f;
        }

        static Layout of(HealthBarData data) {
            if (data.boss()) {
                return new Layout(HealthBarConfig.BOSS_HEART_COUNT, 0, HealthBarConfig.BOSS_HEART_COUNT, 1, 1f);
            }
            // Odd values round up: max health 19 needs 10 hearts, and absorption 5 needs 3.
            int totalHearts = Mth.ceil(data.maxHealth() / 2.0f);
            int absorptionHearts = Mth.ceil(data.absorption() / 2.0f);
            int perRow = HealthBarConfig.HEARTS_PER_ROW;
            int rows = Mth.ceil((float) (totalHearts + absorptionHearts) / perRow);
            float shrink = 1f;
            // With 10 per row and a limit of 5 rows, 100 hearts need 10 rows, so shrink is 5/10 =
            // 0.5 and each of the 5 rows holds ceil(100/5) = 20 hearts.
            if (rows > HealthBarConfig.MAX_HEART_ROWS) {
                shrink = (float) HealthBarConfig.MAX_HEART_ROWS / rows;
                perRow = Mth.ceil((float) (totalHearts + absorptionHearts) / HealthBarConfig.MAX_HEART_ROWS);
                rows = HealthBarConfig.MAX_HEART_ROWS;
            }
            return new Layout(totalHearts, absorptionHearts, perRow, rows, shrink);
        }

        float xOf(int slot) {
            // Column is the slot modulo heartsPerRow: with 20 per row, slot 23 is column 3, at
            // startX + 24.
            return startX + (slot % heartsPerRow) * HEART_SPACING;
        }

        float yOf(int slot) {
            int rowIndex = slot / heartsPerRow;
            // Rows are counted from the top. With 2 rows, slot 0 sits at y -20 and slot 10 at -10,
            // so after render's Y flip the last row ends just above the anchor and earlier rows
            // stack upward.
            return -(rows - rowIndex) * ROW_HEIGHT;
        }
    }

    private static final class Sprites {
        final Identifier atlas;
        final TextureAtlasSprite container;
        final TextureAtlasSprite containerBlink;
        final TextureAtlasSprite full;
        final TextureAtlasSprite half;
        final TextureAtlasSprite fullBlink;
        final TextureAtlasSprite halfBlink;
        final TextureAtlasSprite absorbFull;
        final TextureAtlasSprite absorbHalf;
        final TextureAtlasSprite poisonFull;
        final TextureAtlasSprite poisonHalf;
        final TextureAtlasSprite witherFull;
        final TextureAtlasSprite witherHalf;

        Sprites(TextureAtlas gui) {
            this.container = gui.getSprite(HEART_CONTAINER);
            this.containerBlink = gui.getSprite(HEART_CONTAINER_BLINKING);
            this.full = gui.getSprite(HEART_FULL);
            this.half = gui.getSprite(HEART_HALF);
            this.fullBlink = gui.getSprite(HEART_FULL_BLINKING);
            this.halfBlink = gui.getSprite(HEART_HALF_BLINKING);
            this.absorbFull = gui.getSprite(HEART_ABSORBING_FULL);
            this.absorbHalf = gui.getSprite(HEART_ABSORBING_HALF);
            this.poisonFull = gui.getSprite(HEART_POISONED_FULL);
            this.poisonHalf = gui.getSprite(HEART_POISONED_HALF);
            this.witherFull = gui.getSprite(HEART_WITHERED_FULL);
            this.witherHalf = gui.getSprite(HEART_WITHERED_HALF);
            // The render type's texture comes from the container sprite's atlas, which the other
            // sprites share because they come from the same TextureAtlas.
            this.atlas = this.container.atlasLocation();
        }

        /**
         * Poisoned wins over withered when both are set; otherwise the plain heart is used.
         */
        TextureAtlasSprite fullFor(HealthBarData data) {
            if (data.poisoned()) return poisonFull;
            if (data.withered()) return witherFull;
            return full;
        }

        TextureAtlasSprite halfFor(HealthBarData data) {
            if (data.poisoned()) return poisonHalf;
            if (data.withered()) return witherHalf;
            return half;
        }
    }
}
