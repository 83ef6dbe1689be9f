/*
 * Request/state pairs for the player's settings and the stratagem block damage switch: a request
 * sets the value on the server, which answers the player with the value now in force; the state
 * is kept on the client for the settings screen. Also the custom hellbomb blast shown on clients.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.config.HelldiversConfig
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * The request handlers share this: on the main thread, update both applies the change for the
 * sending player and builds the state packet, which goes back to that player alone; on a client
 * getSender is null and nothing runs.
 */
private fun answer(context: IPayloadContext, update: (ServerPlayer) -> Any) {
    context.enqueueWork {
        context.getSender()?.let { BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { it }, update(it)) }
    }
}

data class ExplosionBlockDamageRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) = buf.writeBoolean(enabled)

    companion object {
        fun decode(buf: FriendlyByteBuf) = ExplosionBlockDamageRequestPacket(buf.readBoolean())
        fun handle(packet: ExplosionBlockDamageRequestPacket, context: IPayloadContext) = answer(context) {
            // This is the common config, so the switch applies to all stratagem explosions on the
            // server, not only the sender's; reading it back after set makes the reply carry the
            // value now held.
            HelldiversConfig.stratagemExplosionBlockDamage.set(packet.enabled)
            ExplosionBlockDamageStatePacket(HelldiversConfig.stratagemExplosionBlockDamage.get())
        }
    }
}

data class ExplosionBlockDamageStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) = buf.writeBoolean(enabled)

    companion object {
        fun decode(buf: FriendlyByteBuf) = ExplosionBlockDamageStatePacket(buf.readBoolean())
        // The client keeps only the latest state, for the settings screen to read.
        fun handle(packet: ExplosionBlockDamageStatePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

data class InfiniteAmmoRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) = buf.writeBoolean(enabled)

    companion object {
        // Persistent-data key that holds the player's choice; the same key is written here and
        // read for the reply.
        const val KEY = "infinite_ammo"

        fun decode(buf: FriendlyByteBuf) = InfiniteAmmoRequestPacket(buf.readBoolean())
        fun handle(packet: InfiniteAmmoRequestPacket, context: IPayloadContext) = answer(context) {
            // The flag is stored on this player only; the reply reads the key back rather than
            // echoing the request.
            it.persistentData.putBoolean(KEY, packet.enabled)
            InfiniteAmmoStatePacket(it.persistentData.getBoolean(KEY))
        }
    }
}

data class InfiniteAmmoStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) = buf.writeBoolean(enabled)

    companion object {
        fun decode(buf: FriendlyByteBuf) = InfiniteAmmoStatePacket(buf.readBoolean())
        fun handle(packet: InfiniteAmmoStatePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

data class AutoRetractRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) = buf.writeBoolean(enabled)

    companion object {
        // Same pattern as infinite ammo: a per-player flag under its own key.
        const val KEY = "auto_retract"

        fun decode(buf: FriendlyByteBuf) = AutoRetractRequestPacket(buf.readBoolean())
        fun handle(packet: AutoRetractRequestPacket, context: IPayloadContext) = answer(context) {
            // Written, then read back, so the state packet reports what the player's data now
            // holds.
            it.persistentData.putBoolean(KEY, packet.enabled)
            AutoRetractStatePacket(it.persistentData.getBoolean(KEY))
        }
    }
}

data class AutoRetractStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) = buf.writeBoolean(enabled)

    companion object {
        fun decode(buf: FriendlyByteBuf) = AutoRetractStatePacket(buf.readBoolean())
        fun handle(packet: AutoRetractStatePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * HellbombEntity.hellbombBlast sends this to the players tracking the bomb; the position crosses
 * as three doubles, 24 bytes in all.
 */
data class HellbombBlastPacket(val x: Double, val y: Double, val z: Double) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeDouble(x)
        buf.writeDouble(y)
        buf.writeDouble(z)
    }

    companion object {
        /**
         * Reads x, y and z in the order encode wrote them; the client keeps only the newest blast.
         */
        fun decode(buf: FriendlyByteBuf) = HellbombBlastPacket(buf.readDouble(), buf.readDouble(), buf.readDouble())
        fun handle(packet: HellbombBlastPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}
