/*
 * Messages of the packs, the super destroyer, supply drops, marks, the equipment terminal, the HMG
 * emplacement and rocket trails. Each writes its fields in order and reads them back in the same
 * order; its handler hands the decoded packet to PacketReceiver on the side it travels to.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Thrust for playerId, sent to the client. The id is a varint, so small non-negative ids take one
 * or two bytes. decode reads the varint and then the float, the same order encode writes them.
 */
data class JumpPackThrustPacket(val playerId: Int, val strength: Float) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(playerId)
        buf.writeFloat(strength)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = JumpPackThrustPacket(buf.readVarInt(), buf.readFloat())
        fun handle(packet: JumpPackThrustPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * Key state sent to the server. Both flags may be true at once. The packet carries no player id,
 * so the only link to a player is the connection it arrives on.
 */
data class HoverPackInputPacket(val ascend: Boolean, val descend: Boolean) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(ascend)
        buf.writeBoolean(descend)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HoverPackInputPacket(buf.readBoolean(), buf.readBoolean())
        fun handle(packet: HoverPackInputPacket, context: IPayloadContext) = PacketReceiver.onServer(packet, context)
    }
}

/**
 * The server's view of one player's hover pack for clients: varint id, then hovering, then fuel.
 * The three reads in decode must stay in this order, because a buffer has no field markers.
 */
data class HoverPackStatePacket(val playerId: Int, val hovering: Boolean, val fuel: Float) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(playerId)
        buf.writeBoolean(hovering)
        buf.writeFloat(fuel)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HoverPackStatePacket(buf.readVarInt(), buf.readBoolean(), buf.readFloat())
        fun handle(packet: HoverPackStatePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * writeVec3 writes x, y and z as three doubles, so each position costs 24 bytes. from always
 * precedes to. Swapping the two reads in decode would swap the endpoints and raise no error.
 */
data class WarpPackBurstPacket(val playerId: Int, val from: Vec3, val to: Vec3) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(playerId)
        buf.writeVec3(from)
        buf.writeVec3(to)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = WarpPackBurstPacket(buf.readVarInt(), buf.readVec3(), buf.readVec3())
        fun handle(packet: WarpPackBurstPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * A single varint goes to the server, and decode reads exactly one varint back.
 */
data class BackpackInteractPacket(val entityId: Int) {
    fun encode(buf: FriendlyByteBuf) = buf.writeVarInt(entityId)

    companion object {
        fun decode(buf: FriendlyByteBuf) = BackpackInteractPacket(buf.readVarInt())
        fun handle(packet: BackpackInteractPacket, context: IPayloadContext) = PacketReceiver.onServer(packet, context)
    }
}

/**
 * writeByte keeps only the low eight bits and readByte sign-extends them. Only directions from
 * -128 to 127 arrive unchanged; a direction of 200 would decode as -56.
 */
data class EquipmentTerminalInputPacket(val direction: Int) {
    fun encode(buf: FriendlyByteBuf) = buf.writeByte(direction)

    companion object {
        fun decode(buf: FriendlyByteBuf) = EquipmentTerminalInputPacket(buf.readByte().toInt())
        fun handle(packet: EquipmentTerminalInputPacket, context: IPayloadContext) = PacketReceiver.onServer(packet, context)
    }
}

/**
 * The open flag and the selection travel together, so the client receives both in one message. A
 * negative selection would still round-trip, but as a five-byte varint.
 */
data class EquipmentTerminalStatePacket(val open: Boolean, val selection: Int) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(open)
        buf.writeVarInt(selection)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = EquipmentTerminalStatePacket(buf.readBoolean(), buf.readVarInt())
        fun handle(packet: EquipmentTerminalStatePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * One varint id and one 24-byte position per trail point, sent to the client.
 */
data class RocketTrailPacket(val entityId: Int, val at: Vec3) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(entityId)
        buf.writeVec3(at)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = RocketTrailPacket(buf.readVarInt(), buf.readVec3())
        fun handle(packet: RocketTrailPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * remainingTicks is a varint, so 6000 ticks takes two bytes. direction is a single byte with the
 * same -128 to 127 limit as the terminal input.
 */
data class DestroyerSnapshotPacket(val remainingTicks: Int, val direction: Int) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(remainingTicks)
        buf.writeByte(direction)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = DestroyerSnapshotPacket(buf.readVarInt(), buf.readByte().toInt())
        fun handle(packet: DestroyerSnapshotPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * Both values of open are sent, so the client is told about closing as well as opening.
 */
data class DestroyerMenuPacket(val open: Boolean) {
    fun encode(buf: FriendlyByteBuf) = buf.writeBoolean(open)

    companion object {
        fun decode(buf: FriendlyByteBuf) = DestroyerMenuPacket(buf.readBoolean())
        fun handle(packet: DestroyerMenuPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

data class DestroyerWarpPacket(val at: Vec3) {
    fun encode(buf: FriendlyByteBuf) = buf.writeVec3(at)

    companion object {
        fun decode(buf: FriendlyByteBuf) = DestroyerWarpPacket(buf.readVec3())
        fun handle(packet: DestroyerWarpPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * The stratagem id is written first as a length-prefixed UTF-8 string, and that length tells
 * decode where the Vec3 begins. The string must therefore be read before the target.
 */
data class DestroyerFirePacket(val stratagemId: String, val target: Vec3) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeUtf(stratagemId)
        buf.writeVec3(target)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = DestroyerFirePacket(buf.readUtf(), buf.readVec3())
        fun handle(packet: DestroyerFirePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * Of the three drop packets, prepare and cancel go to the client and ready goes to the server,
 * each keyed by the stratagem id string. All three are declared on RegistryFriendlyByteBuf, so
 * they need a registry-aware buffer on both ends.
 */
data class DropPreparePacket(val stratagemId: String, val target: Vec3) {
    fun encode(buf: RegistryFriendlyByteBuf) {
        buf.writeUtf(stratagemId)
        buf.writeVec3(target)
    }

    companion object {
        fun decode(buf: RegistryFriendlyByteBuf) = DropPreparePacket(buf.readUtf(), buf.readVec3())
        fun handle(packet: DropPreparePacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

data class DropReadyPacket(val stratagemId: String) {
    fun encode(buf: RegistryFriendlyByteBuf) = buf.writeUtf(stratagemId)

    companion object {
        fun decode(buf: RegistryFriendlyByteBuf) = DropReadyPacket(buf.readUtf())
        fun handle(packet: DropReadyPacket, context: IPayloadContext) = PacketReceiver.onServer(packet, context)
    }
}

data class DropCancelPacket(val stratagemId: String) {
    fun encode(buf: RegistryFriendlyByteBuf) = buf.writeUtf(stratagemId)

    companion object {
        fun decode(buf: RegistryFriendlyByteBuf) = DropCancelPacket(buf.readUtf())
        fun handle(packet: DropCancelPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * Steering axes sent to the server as two floats, strafe before forward.
 */
data class DropSteerPacket(val strafe: Float, val forward: Float) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeFloat(strafe)
        buf.writeFloat(forward)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = DropSteerPacket(buf.readFloat(), buf.readFloat())
        fun handle(packet: DropSteerPacket, context: IPayloadContext) = PacketReceiver.onServer(packet, context)
    }
}

/**
 * The request carries only the point. MarkFeedbackPacket sends a point back to the client together
 * with an accepted flag.
 */
data class MarkRequestPacket(val target: Vec3) {
    fun encode(buf: FriendlyByteBuf) = buf.writeVec3(target)

    companion object {
        fun decode(buf: FriendlyByteBuf) = MarkRequestPacket(buf.readVec3())
        fun handle(packet: MarkRequestPacket, context: IPayloadContext) = PacketReceiver.onServer(packet, context)
    }
}

data class MarkSnapshotPacket(val marks: List<Vec3>) {
    fun encode(buf: FriendlyByteBuf) {
        // The count goes first so decode knows how many positions follow. An empty list encodes as
        // a single zero byte and decodes to an empty list.
        buf.writeVarInt(marks.size)
        marks.forEach(buf::writeVec3)
    }

    companion object {
        /**
         * List(n) calls its lambda n times in index order, so the marks come back in the order
         * they were written.
         */
        fun decode(buf: FriendlyByteBuf) = MarkSnapshotPacket(List(buf.readVarInt()) { buf.readVec3() })
        fun handle(packet: MarkSnapshotPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * The flag is written before the target, and decode reads them in the same order.
 */
data class MarkFeedbackPacket(val accepted: Boolean, val target: Vec3) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(accepted)
        buf.writeVec3(target)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = MarkFeedbackPacket(buf.readBoolean(), buf.readVec3())
        fun handle(packet: MarkFeedbackPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * A lone flag, but on a registry-aware buffer like the drop packets.
 */
data class MarkEnabledPacket(val enabled: Boolean) {
    fun encode(buf: RegistryFriendlyByteBuf) = buf.writeBoolean(enabled)

    companion object {
        fun decode(buf: RegistryFriendlyByteBuf) = MarkEnabledPacket(buf.readBoolean())
        fun handle(packet: MarkEnabledPacket, context: IPayloadContext) = PacketReceiver.onClient(packet, context)
    }
}

/**
 * Firing state plus aim angles, sent to the server in the order boolean, float, float.
 */
data class HmgInputPacket(val firing: Boolean, val yaw: Float, val pitch: Float) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(firing)
        buf.writeFloat(yaw)
        buf.writeFloat(pitch)
    }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HmgInputPacket(buf.readBoolean(), buf.readFloat(), buf.readFloat())
        fun handle(packet: HmgInputPacket, context: IPayloadContext) = PacketReceiver.onServer(packet, context)
    }
}
