// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityTranslucent(Identifier texture) {
        // Each call returns a new record holding only the texture, with none of Minecraft's
        // pipeline state.
        return new RenderType(texture);
    }
}
