// Stand-in for Minecraft's first-person hand rendering: "drawing" an item records the stack and
// the pose matrix it was drawn with in the buffer, which is all a test can look at.
package net.minecraft.client.renderer

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import org.joml.Matrix4f

interface MultiBufferSource {
    fun draw(stack: ItemStack, pose: Matrix4f)

    class BufferSource : MultiBufferSource {
        val drawn = mutableListOf<Pair<ItemStack, Matrix4f>>()
        var batches = 0

        override fun draw(stack: ItemStack, pose: Matrix4f) { drawn += stack to Matrix4f(pose) }
        fun endBatch() { batches++ }
    }
}

class ItemRenderer {
    fun renderStatic(stack: ItemStack, pose: PoseStack, buffer: MultiBufferSource, light: Int) {
        if (!stack.isEmpty) buffer.draw(stack, pose.last())
    }
}

class ItemInHandRenderer(private val itemRenderer: ItemRenderer) {
    fun renderHandsWithItems(partialTick: Float, pose: PoseStack, buffer: MultiBufferSource.BufferSource, player: LocalPlayer, light: Int) {
        renderArmWithItem(player, partialTick, 0f, InteractionHand.MAIN_HAND, 0f, player.mainHandItem, 0f, pose, buffer, light)
        renderArmWithItem(player, partialTick, 0f, InteractionHand.OFF_HAND, 0f, player.offhandItem, 0f, pose, buffer, light)
        buffer.endBatch()
    }

    fun renderArmWithItem(
        player: AbstractClientPlayer, partialTick: Float, pitch: Float, hand: InteractionHand, swingProgress: Float,
        stack: ItemStack, equipProgress: Float, pose: PoseStack, buffer: MultiBufferSource, light: Int
    ) {
        pose.pushPose()
        // Applies only a fixed offset per hand and ignores pitch, swing and equip progress, which
        // Minecraft's renderArmWithItem uses to move the item.
        pose.translate(if (hand == InteractionHand.MAIN_HAND) 0.56f else -0.56f, -0.52f, -0.72f)
        itemRenderer.renderStatic(stack, pose, buffer, light)
        pose.popPose()
    }
}
