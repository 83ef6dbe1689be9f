@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
/*
 * Wraps a bound reference to the DropReadyPacket companion's handle as a Function2, so
 * registration code can pass it as a callback taking a packet and a payload context.
 */
package com.example.sbwhelldiver.network

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import net.neoforged.neoforge.network.handling.IPayloadContext

private class DropReadyHandler(receiver: Any) : FunctionReferenceImpl(
    2,
    receiver,
    DropReadyPacket.Companion::class.java,
    "handle",
    "handle(Lcom/example/sbwhelldiver/network/DropReadyPacket;Lnet/neoforged/neoforge/network/handling/IPayloadContext;)V",
    0
),
    Function2<DropReadyPacket, IPayloadContext, Unit> {
    /**
     * Casts the stored receiver back to the companion and forwards both arguments unchanged.
     */
    override operator fun invoke(p1: DropReadyPacket, p2: IPayloadContext) {
        (this.receiver as DropReadyPacket.Companion).handle(p1, p2)
    }
}
