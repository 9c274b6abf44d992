// Stand-in for Minecraft's BlockEntityRenderDispatcher (only passed along; the host draws no block entities).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
