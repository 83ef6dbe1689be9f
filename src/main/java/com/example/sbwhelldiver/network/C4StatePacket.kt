/*
 * Pushes one player's C4 slot, chamber, reserve, animation and duration to that player as exactly
 * five bytes, and feeds the decoded state to the client visuals on the main thread. encode and
 * decode share a fixed field order and width, so adding a field means changing both.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.C4Visual
import com.example.sbwhelldiver.platform.ClientDispatch
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.api.distmarker.Dist
import net.neoforged.neoforge.network.handling.IPayloadContext

data class C4StatePacket(
    val slot: Int,
    val chamber: Int,
    val reserve: Int,
    val animation: Int,
    val duration: Int = 0
) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeByte(this.slot)
        buf.writeByte(this.chamber)
        buf.writeByte(this.reserve)
        buf.writeByte(this.animation)
        buf.writeByte(this.duration)
    }

    fun send(player: ServerPlayer) {
        BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { player }, this)
    }

    companion object {
        const val AMMO_ONLY = -2

        /**
         * The first four bytes are read as signed bytes, so negatives such as AMMO_ONLY survive:
         * -2 is written as 0xFE and read back as -2. Duration is read unsigned, so it ranges over
         * 0..255.
         */
        fun decode(buf: FriendlyByteBuf): C4StatePacket =
            C4StatePacket(
                buf.readByte().toInt(),
                buf.readByte().toInt(),
                buf.readByte().toInt(),
                buf.readByte().toInt(),
                buf.readUnsignedByte().toInt()
            )

        fun handle(message: C4StatePacket, context: IPayloadContext) {
            // The work is queued onto the main thread and then dispatched only on the client
            // distribution, so a server never reaches C4Visual.
            context.enqueueWork {
                ClientDispatch.unsafeRunWhenOn(Dist.CLIENT) {
                    { C4Visual.receive(message) }
                }
            }
        }
    }
}
