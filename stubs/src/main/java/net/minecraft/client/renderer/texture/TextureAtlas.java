// Stand-in for Minecraft's TextureAtlas: hands out a sprite for any id, each in its own
// 1/32 x 1/32 cell of UV space, and finds a sprite again from a UV inside it.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureAtlas {
    private static final int CELLS = 32;
    private final Identifier location;
    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(Identifier location) {
        this.location = location;
    }

    public TextureAtlasSprite getSprite(Identifier id) {
        return sprites.computeIfAbsent(id, key -> {
            int cell = sprites.size();
            float u0 = (cell % CELLS) / (float) CELLS;
            float v0 = (cell / CELLS) / (float) CELLS;
            return new TextureAtlasSprite(location, key, u0, u0 + 1f / CELLS, v0, v0 + 1f / CELLS);
        });
    }

    public TextureAtlasSprite spriteAt(float u, float v) {
        int cell = (int) (v * CELLS + 1e-4f) * CELLS + (int) (u * CELLS + 1e-4f);
        return sprites.values().stream().skip(cell).findFirst().orElse(null);
    }
}
