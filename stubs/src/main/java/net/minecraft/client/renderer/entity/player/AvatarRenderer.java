// Stand-in for Minecraft's AvatarRenderer: the renderer of players (one per skin model).
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.player.Player;

public class AvatarRenderer<A extends Player> extends LivingEntityRenderer<A, AvatarRenderState, PlayerModel> {
    public AvatarRenderer(EntityRendererProvider.Context context) {
        // No layers are added and there is no slim flag, unlike Minecraft's AvatarRenderer, which
        // adds armor, held-item and other layers.
        super(context, new PlayerModel(), AvatarRenderState::new);
    }
}
