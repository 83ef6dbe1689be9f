/*
 * Raises the arm that holds the directional shield: begin moves the whole hand pass into the
 * shield arm's pose while the shield is held, and end restores the pose.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.DirectionalShield
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.player.LocalPlayer

object DirectionalShieldArmBlend {
    private var pose: PoseStack? = null

    @JvmStatic
    fun begin(player: LocalPlayer, partialTick: Float, pose: PoseStack) {
        if (player.mainHandItem.item !== DirectionalShield && player.offhandItem.item !== DirectionalShield) return
        val values = ShieldPoseSettings.directionalShieldArm
        pose.pushPose()
        pose.place(values.vector("position"), values.vector("rotation"))
        this.pose = pose
    }

    @JvmStatic
    fun end() {
        pose?.popPose()
        pose = null
    }
}
