/*
 * The beacon messages: direction keys and throws going up, refusals and cooldowns coming back,
 * and the beacon quick slot being selected or put away.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.item.BeaconQuickSlot
import com.example.sbwhelldiver.stratagem.BeaconInput
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.RegistryFriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * A direction key travels as one byte, so only the low eight bits survive, and decode reads them
 * signed: a direction of 200 arrives as -56.
 */
data class BeaconKeyPacket(val direction: Int) {
    fun encode(buf: FriendlyByteBuf) = buf.writeByte(direction)

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconKeyPacket(buf.readByte().toInt())
        fun handle(packet: BeaconKeyPacket, context: IPayloadContext) {
            // The work runs on the main thread; getSender is null when the packet is handled on a
            // client, so nothing happens there.
            context.enqueueWork { context.getSender()?.let { BeaconInput.key(it, packet.direction) } }
        }
    }
}

/** Throws the beacon in the quick slot; carries no data. */
object BeaconThrowPacket {
    /**
     * Nothing is written; decode hands back the same object each time.
     */
    fun encode(buf: FriendlyByteBuf) {}
    fun decode(buf: FriendlyByteBuf) = BeaconThrowPacket
    fun handle(packet: BeaconThrowPacket, context: IPayloadContext) {
        context.enqueueWork { context.getSender()?.let(BeaconInput::throwBeacon) }
    }
}

data class BeaconFailurePacket(val reason: String) {
    fun encode(buf: FriendlyByteBuf) = buf.writeUtf(reason)

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconFailurePacket(buf.readUtf())
        // The client keeps this as the latest refusal, overwriting any earlier one.
        fun handle(packet: BeaconFailurePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

data class CooldownSnapshotPacket(val cooldowns: Map<String, Int>) {
    fun encode(buf: FriendlyByteBuf) {
        // The entry count goes first so decode knows how many id and tick pairs to read.
        buf.writeVarInt(cooldowns.size)
        cooldowns.forEach { (id, ticks) ->
            buf.writeUtf(id)
            buf.writeVarInt(ticks)
        }
    }

    companion object {
        /**
         * Each pair's id is read before its ticks, the order encode writes them, and toMap keeps
         * the wire order.
         */
        fun decode(buf: FriendlyByteBuf) = CooldownSnapshotPacket(List(buf.readVarInt()) { buf.readUtf() to buf.readVarInt() }.toMap())
        fun handle(packet: CooldownSnapshotPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

data class BeaconQuickSlotPacket(val selected: Boolean) {
    fun encode(buf: RegistryFriendlyByteBuf) = buf.writeBoolean(selected)

    companion object {
        fun decode(buf: RegistryFriendlyByteBuf) = BeaconQuickSlotPacket(buf.readBoolean())
        fun handle(packet: BeaconQuickSlotPacket, context: IPayloadContext) {
            // Selecting keeps a beacon already in the slot, and putting the slot away drops
            // whatever it holds.
            context.enqueueWork { context.getSender()?.let { BeaconQuickSlot.select(it, packet.selected) } }
        }
    }
}
