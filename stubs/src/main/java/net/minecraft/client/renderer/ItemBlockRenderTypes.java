// Stand-in for Minecraft's ItemBlockRenderTypes: the render type a block is drawn with as an item.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    private static final RenderType SHEET = RenderType.host$named("translucent_block_sheet", TextureAtlas.f_118259_, null);
    private static final RenderType SHEET_NO_CULL = RenderType.host$named("translucent_item_sheet", TextureAtlas.f_118259_, null);

    /** getRenderType(state, cull) */
    public static RenderType m_109284_(BlockState state, boolean cull) {
        return cull ? SHEET : SHEET_NO_CULL;
    }
}
