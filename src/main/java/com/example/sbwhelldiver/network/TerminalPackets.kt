/*
 * The tactical terminal messages: opening it on the client with the offers and the player's
 * samples, a purchase going up, and its outcome with the samples left coming back.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.survival.SampleCost
import com.example.sbwhelldiver.survival.TacticalTerminal
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import com.example.sbwhelldiver.survival.TerminalCategory
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.RegistryFriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * The counts are written common, rare, super. readSamples relies on exactly this order.
 */
private fun FriendlyByteBuf.writeSamples(samples: SampleCost) {
    writeVarInt(samples.common)
    writeVarInt(samples.rare)
    writeVarInt(samples.superSample)
}

/**
 * Kotlin evaluates constructor arguments left to right, so the three reads fill common, rare and
 * superSample in the order writeSamples wrote them.
 */
private fun FriendlyByteBuf.readSamples() = SampleCost(readVarInt(), readVarInt(), readVarInt())

/** Opens the terminal at the player's sample container; carries no data. */
object OpenSampleContainerPacket {
    // enqueueWork defers the body to the main game thread, where player data can be read. If there
    // is no sender, nothing is sent.
    fun handle(context: IPayloadContext) {
        context.enqueueWork {
            context.getSender()?.let { player ->
                val offers = TerminalCategory.entries.flatMap(TacticalTerminalOffers::ids)
                // The offer ids are gathered over every TerminalCategory in enum order, and sent
                // along with the player's current sample counts.
                BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { player }, TacticalTerminalOpenPacket(offers, SampleCost.of(player)))
            }
        }
    }
}

data class TacticalTerminalOpenPacket(val offers: List<String>, val samples: SampleCost) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(offers.size)
        // The count is written before the ids so decode can size the list. The samples follow the
        // last id.
        offers.forEach(buf::writeUtf)
        buf.writeSamples(samples)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = TacticalTerminalOpenPacket(List(buf.readVarInt()) { buf.readUtf() }, buf.readSamples())
        fun handle(packet: TacticalTerminalOpenPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

data class TacticalTerminalActionPacket(val id: String) {
    fun encode(buf: FriendlyByteBuf) = buf.writeUtf(id)

    companion object {
        fun decode(buf: FriendlyByteBuf) = TacticalTerminalActionPacket(buf.readUtf())
        fun handle(packet: TacticalTerminalActionPacket, context: IPayloadContext) {
            // The purchase runs on the main thread. As with opening, a missing sender means no
            // purchase and no reply.
            context.enqueueWork {
                context.getSender()?.let { player ->
                    val outcome = TacticalTerminal.buy(player, packet.id)
                    // A result goes back for every outcome, failures included. The samples are
                    // read after buy, so they already reflect any deduction.
                    BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { player }, TacticalTerminalResultPacket(packet.id, outcome, SampleCost.of(player)))
                }
            }
        }
    }
}

data class TacticalTerminalResultPacket(val id: String, val outcome: TacticalTerminal.Outcome, val samples: SampleCost) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeUtf(id)
        // The outcome travels as its ordinal in one byte, and decode indexes Outcome.entries with
        // it. Client and server must therefore list the outcomes in the same order, and reordering
        // the enum changes what each byte means.
        buf.writeByte(outcome.ordinal)
        buf.writeSamples(samples)
    }

    companion object {
        fun decode(buf: RegistryFriendlyByteBuf) =
            TacticalTerminalResultPacket(buf.readUtf(), TacticalTerminal.Outcome.entries[buf.readByte().toInt()], buf.readSamples())
        fun handle(packet: TacticalTerminalResultPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}
