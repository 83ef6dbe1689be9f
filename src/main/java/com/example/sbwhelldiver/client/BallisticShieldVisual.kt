/*
 * The ballistic shield in first person: beginHands notes whether this frame shows the shield and
 * the pose it starts from, renderHands draws the shield there, endHands forgets the frame, and
 * weaponPose lowers the gun aimed over the shield's rim.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.BallisticShield
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemStack

object BallisticShieldVisual {
    private var pose: PoseStack? = null

    @JvmStatic
    fun beginHands(player: LocalPlayer, partialTick: Float, pose: PoseStack) {
        this.pose = if (BallisticShield.isHeld(player)) pose else null
    }

    @JvmStatic
    fun renderHands(player: LocalPlayer, partialTick: Float, buffer: MultiBufferSource, light: Int): Boolean {
        val pose = pose ?: return false
        val values = ShieldPoseSettings.ballisticShield
        pose.pushPose()
        pose.place(values.vector("position"), values.vector("rotation"), values.number("scale"))
        Minecraft.getInstance().itemRenderer.renderStatic(ItemStack(BallisticShield), pose, buffer, light)
        pose.popPose()
        return true
    }

    @JvmStatic
    fun endHands() {
        pose = null
    }

    @JvmStatic
    fun weaponPose(player: LocalPlayer, partialTick: Float, pose: PoseStack) {
        val values = ShieldPoseSettings.ballisticShieldWeapon
        pose.place(values.vector("position"), values.vector("rotation"))
    }
}
