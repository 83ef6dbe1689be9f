/*
 * The mod's one message channel. registerMessage keeps an entry per message type; registerPayloads
 * turns each entry into a NeoForge payload type under the sbw_helldiver namespace whose codec is
 * the entry's encoder and decoder and whose handler is registered for the side its direction names.
 * send wraps a packet in its payload and hands it to the target's distributor.
 */
package com.example.sbwhelldiver.network

import java.util.Optional
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.handling.IPayloadContext
import net.neoforged.neoforge.network.handling.IPayloadHandler
import net.neoforged.neoforge.network.registration.PayloadRegistrar

enum class PacketDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }

/** Where a packet goes: the server, one player, or every player tracking an entity. */
class PacketTarget internal constructor(internal val kind: PacketTargets, internal val entity: Entity?)

enum class PacketTargets {
    SERVER, PLAYER, TRACKING_ENTITY;

    fun with(entity: () -> Entity) = PacketTarget(this, entity())
    fun noArg() = PacketTarget(this, null)
}

/** The player who sent the message when it is handled on the server; null on a client. */
fun IPayloadContext.getSender(): ServerPlayer? = player() as? ServerPlayer

class PacketChannel {
    internal class Message<T : Any>(
        id: Int,
        val type: Class<T>,
        val encoder: (T, RegistryFriendlyByteBuf) -> Unit,
        val decoder: (RegistryFriendlyByteBuf) -> T,
        val handler: (T, IPayloadContext) -> Unit,
        val direction: Optional<PacketDirection>,
    ) {
        val payloadType = CustomPacketPayload.Type<Payload>(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "message_$id"))

        fun register(registrar: PayloadRegistrar) {
            val codec = StreamCodec.of<RegistryFriendlyByteBuf, Payload>(
                { buf, payload -> encoder(type.cast(payload.packet), buf) },
                { buf -> Payload(this, decoder(buf)) },
            )
            val handle = IPayloadHandler<Payload> { payload, context -> handler(type.cast(payload.packet), context) }
            when (direction.get()) {
                PacketDirection.PLAY_TO_SERVER -> registrar.playToServer(payloadType, codec, handle)
                PacketDirection.PLAY_TO_CLIENT -> registrar.playToClient(payloadType, codec, handle)
            }
        }
    }

    internal class Payload(private val message: Message<*>, val packet: Any) : CustomPacketPayload {
        override fun type() = message.payloadType
    }

    private val messages = LinkedHashMap<Class<*>, Message<*>>()

    fun <T : Any> registerMessage(
        id: Int,
        type: Class<T>,
        encoder: (T, RegistryFriendlyByteBuf) -> Unit,
        decoder: (RegistryFriendlyByteBuf) -> T,
        handler: (T, IPayloadContext) -> Unit,
        direction: Optional<PacketDirection>,
    ) {
        messages[type] = Message(id, type, encoder, decoder, handler, direction)
    }

    fun registerPayloads(event: RegisterPayloadHandlersEvent) {
        val registrar = event.registrar("1")
        messages.values.forEach { it.register(registrar) }
    }

    fun send(target: PacketTarget, packet: Any) {
        val payload = Payload(messages[packet.javaClass] ?: throw IllegalArgumentException("${packet.javaClass.simpleName} is not registered"), packet)
        when (target.kind) {
            PacketTargets.SERVER -> PacketDistributor.sendToServer(payload)
            PacketTargets.PLAYER -> PacketDistributor.sendToPlayer(target.entity as ServerPlayer, payload)
            PacketTargets.TRACKING_ENTITY -> PacketDistributor.sendToPlayersTrackingEntity(target.entity!!, payload)
        }
    }
}
