/*
 * Receives the messages whose systems lie outside this part of the mod: the last packet of each
 * type per player on the server, and for the local player on the client, for those systems to read.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.platform.ClientDispatch
import java.util.UUID
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.api.distmarker.Dist
import net.neoforged.neoforge.network.handling.IPayloadContext

object PacketReceiver {
    private val server = HashMap<UUID, HashMap<Class<*>, Any>>()
    private val client = HashMap<Class<*>, Any>()

    fun <T : Any> lastFrom(player: UUID, type: Class<T>): T? = server[player]?.get(type)?.let(type::cast)

    fun <T : Any> lastOnClient(type: Class<T>): T? = client[type]?.let(type::cast)

    fun onServer(packet: Any, context: IPayloadContext) {
        context.enqueueWork {
            context.getSender()?.let { server.getOrPut(it.uuid) { HashMap() }[packet.javaClass] = packet }
        }
    }

    fun onClient(packet: Any, context: IPayloadContext) {
        context.enqueueWork {
            ClientDispatch.unsafeRunWhenOn(Dist.CLIENT) {
                { client[packet.javaClass] = packet }
            }
        }
    }
}

internal fun FriendlyByteBuf.writeVec3(at: Vec3) {
    writeDouble(at.x)
    writeDouble(at.y)
    writeDouble(at.z)
}

internal fun FriendlyByteBuf.readVec3() = Vec3(readDouble(), readDouble(), readDouble())
