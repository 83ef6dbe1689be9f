/*
 * Carries a C4 request from a player to the server, either a bare detonate flag or a detonate flag
 * followed by throw, recover and reload tick counts. encode and decode must keep the same field
 * order, and handle applies the decoded action to the sending player on the main thread.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.item.C4Loadout
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

data class C4ActionPacket(
    val detonate: Boolean,
    val throwTicks: Int = C4Loadout.Action.THROW.ticks,
    val recoverTicks: Int = C4Loadout.Action.RECOVER.ticks,
    val reloadTicks: Int = C4Loadout.Action.RELOAD.ticks
) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(this.detonate)
        // Tick values are only sent for non-detonate actions
        if (!this.detonate) {
            // Each tick count goes out as a single byte, so values above 255 wrap: 300 is sent as
            // 44 and comes back as 44 through decode's unsigned read.
            buf.writeByte(this.throwTicks)
            buf.writeByte(this.recoverTicks)
            buf.writeByte(this.reloadTicks)
        }
    }

    companion object {
        /**
         * A true flag returns at once with the default tick values, matching encode, which writes
         * no tick bytes in that case.
         */
        fun decode(buf: FriendlyByteBuf): C4ActionPacket =
            if (buf.readBoolean()) C4ActionPacket(true)
            else C4ActionPacket(
                detonate = false,
                throwTicks = buf.readUnsignedByte().toInt(),
                recoverTicks = buf.readUnsignedByte().toInt(),
                reloadTicks = buf.readUnsignedByte().toInt()
            )

        fun handle(message: C4ActionPacket, context: IPayloadContext) {
            // The action runs later on the main game thread, and a null sender turns the queued
            // work into a no-op.
            context.enqueueWork {
                context.getSender()?.let { player: ServerPlayer ->
                    C4Loadout.action(player, message)
                }
            }
        }
    }
}
