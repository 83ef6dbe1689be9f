@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
/*
 * Wraps a bound reference to the MarkEnabledPacket companion's decode as a Function1, so
 * registration code can pass it as the step that turns a registry buffer into a packet.
 */
package com.example.sbwhelldiver.network

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import net.minecraft.network.RegistryFriendlyByteBuf

private class MarkEnabledDecoder(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    MarkEnabledPacket.Companion::class.java,
    "decode",
    "decode(Lnet/minecraft/network/RegistryFriendlyByteBuf;)Lcom/example/sbwhelldiver/network/MarkEnabledPacket;",
    0
),
    Function1<RegistryFriendlyByteBuf, MarkEnabledPacket> {
    /**
     * Casts the stored receiver to the companion and returns whatever its decode reads from the
     * buffer.
     */
    override operator fun invoke(p1: RegistryFriendlyByteBuf): MarkEnabledPacket {
        return (this.receiver as MarkEnabledPacket.Companion).decode(p1)
    }
}
