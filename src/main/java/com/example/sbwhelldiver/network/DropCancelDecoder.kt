@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
/*
 * Wraps a bound reference to the DropCancelPacket companion's decode as a Function1, so
 * registration code can pass it as the step that turns a registry buffer into a packet.
 */
package com.example.sbwhelldiver.network

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import net.minecraft.network.RegistryFriendlyByteBuf

private class DropCancelDecoder(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    DropCancelPacket.Companion::class.java,
    "decode",
    "decode(Lnet/minecraft/network/RegistryFriendlyByteBuf;)Lcom/example/sbwhelldiver/network/DropCancelPacket;",
    0
),
    Function1<RegistryFriendlyByteBuf, DropCancelPacket> {
    /**
     * Casts the stored receiver to the companion and returns whatever its decode reads from the
     * buffer.
     */
    override operator fun invoke(p1: RegistryFriendlyByteBuf): DropCancelPacket {
        return (this.receiver as DropCancelPacket.Companion).decode(p1)
    }
}
