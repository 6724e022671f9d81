// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model.player;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends EntityModel<AvatarRenderState> {
    public PlayerModel() {
        // Unlike Minecraft's PlayerModel, which is built from baked model parts, this model is a
        // single 0.6 by 1.8 box.
        super(box(0.6f, 1.8f));
    }
}
