/*
 * The client's view of C4: the local player's slot, charges and current animation (from
 * C4StatePacket), every player's rack count (from C4RackStatePacket), and the first-person C4 hands
 * that replace the vanilla hands while the remote is shown.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.item.C4Remote
import com.example.sbwhelldiver.network.C4RackStatePacket
import com.example.sbwhelldiver.network.C4StatePacket
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemStack

object C4Visual {
    var slot = -1
        private set
    var chamber = 0
        private set
    var reserve = 0
        private set
    /** The running C4Loadout.Action's ordinal, or -1 for idle. */
    var animation = -1
        private set
    private var duration = 0
    private var startTick = 0
    private val racks = HashMap<Int, Int>()
    private val profile by lazy { C4PoseSettings.Profile(ShieldPoseSettings::group) }

    fun receive(packet: C4StatePacket) {
        slot = packet.slot
        chamber = packet.chamber
        reserve = packet.reserve
        // AMMO_ONLY leaves the running animation as it is.
        if (packet.animation == C4StatePacket.AMMO_ONLY) return
        animation = packet.animation
        duration = packet.duration
        startTick = Minecraft.getInstance().player?.tickCount ?: 0
    }

    /** FROM_STACK drops the override, so the rack shows what the player's backpack stack holds. */
    fun receiveRackState(packet: C4RackStatePacket) {
        if (packet.count == C4RackStatePacket.FROM_STACK) racks.remove(packet.playerId) else racks[packet.playerId] = packet.count
    }

    fun rackCount(playerId: Int): Int? = racks[playerId]

    /** Draws the C4 hands and returns true while the remote is shown; false leaves the vanilla hands. */
    @JvmStatic
    fun drawHands(player: LocalPlayer, partialTick: Float, pose: PoseStack, buffer: MultiBufferSource, light: Int): Boolean {
        if (slot < 0) return false
        val action = C4Loadout.Action.entries.getOrNull(animation)
        val clip = action?.let(profile::clip) ?: profile.idle
        val elapsed = player.tickCount - startTick + partialTick
        val frame = clip.at(elapsed, if (duration > 0) duration.toFloat() else clip.ticks.toFloat())
        val renderer = Minecraft.getInstance().itemRenderer
        pose.pushPose()
        pose.place(profile.leftMount.position, profile.leftMount.rotation, profile.leftMount.scale)
        pose.place(frame.left.position, frame.left.rotation)
        renderer.renderStatic(if (chamber > 0) ItemStack(C4Remote.CHARGE, chamber) else ItemStack.EMPTY, pose, buffer, light)
        pose.popPose()
        pose.pushPose()
        pose.place(profile.rightMount.position, profile.rightMount.rotation, profile.rightMount.scale)
        pose.place(frame.right.position, frame.right.rotation)
        renderer.renderStatic(ItemStack(C4Remote.ITEM), pose, buffer, light)
        pose.popPose()
        return true
    }
}
