// Stand-in for NeoForge's PayloadRegistrar: hands each payload type, codec and handler to the host.
package net.neoforged.neoforge.network.registration

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadHandler
import standin.Host

/**
 * The version is never compared with the other side's, unlike NeoForge's connection negotiation.
 */
class PayloadRegistrar(val version: String) {
    fun <T : CustomPacketPayload> playToServer(type: CustomPacketPayload.Type<T>, codec: StreamCodec<in RegistryFriendlyByteBuf, T>, handler: IPayloadHandler<T>) =
        apply { Host.register(type, codec, handler, toServer = true) }

    fun <T : CustomPacketPayload> playToClient(type: CustomPacketPayload.Type<T>, codec: StreamCodec<in RegistryFriendlyByteBuf, T>, handler: IPayloadHandler<T>) =
        apply { Host.register(type, codec, handler, toServer = false) }
}
