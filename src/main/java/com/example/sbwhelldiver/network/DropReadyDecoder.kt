@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
/*
 * Wraps a bound reference to the DropReadyPacket companion's decode as a Function1, so
 * registration code can pass it as the step that turns a registry buffer into a packet.
 */
package com.example.sbwhelldiver.network

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import net.minecraft.network.RegistryFriendlyByteBuf

private class DropReadyDecoder(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    DropReadyPacket.Companion::class.java,
    "decode",
    "decode(Lnet/minecraft/network/RegistryFriendlyByteBuf;)Lcom/example/sbwhelldiver/network/DropReadyPacket;",
    0
),
    Function1<RegistryFriendlyByteBuf, DropReadyPacket> {
    /**
     * Casts the stored receiver to the companion and returns whatever its decode reads from the
     * buffer.
     */
    override operator fun invoke(p1: RegistryFriendlyByteBuf): DropReadyPacket {
        return (this.receiver as DropReadyPacket.Companion).decode(p1)
    }
}
