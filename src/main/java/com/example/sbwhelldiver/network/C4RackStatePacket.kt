/*
 * Sends a player's C4 rack count from the server, either to that player alone or to the
 * TRACKING_ENTITY target, and hands it to the client visuals when it arrives. On the wire it is a
 * var-int player id followed by one byte of count, and decode reads them back in that order.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.C4Visual
import com.example.sbwhelldiver.platform.ClientDispatch
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.api.distmarker.Dist
import net.neoforged.neoforge.network.handling.IPayloadContext

data class C4RackStatePacket(val playerId: Int, val count: Int) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(this.playerId)
        // The count is read back as a signed byte, so only -128..127 survive the trip: a count of
        // 200 decodes as -56.
        buf.writeByte(this.count)
    }

    fun sendTo(player: ServerPlayer) {
        BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { player }, this)
    }

    fun broadcast(player: ServerPlayer) {
        BeaconNetwork.CHANNEL.send(PacketTargets.TRACKING_ENTITY.with { player }, this)
    }

    companion object {
        const val FROM_STACK = -1

        fun decode(buf: FriendlyByteBuf): C4RackStatePacket =
            C4RackStatePacket(buf.readVarInt(), buf.readByte().toInt())

        fun handle(message: C4RackStatePacket, context: IPayloadContext) {
            context.enqueueWork {
                // The block returns the visual update as a function instead of running it, so
                // C4Visual is only called through ClientDispatch on the client distribution.
                ClientDispatch.unsafeRunWhenOn(Dist.CLIENT) {
                    { C4Visual.receiveRackState(message) }
                }
            }
        }
    }
}
