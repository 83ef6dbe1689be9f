/*
 * Wraps the C4ActionPacket companion's handle as a function that forwards each packet and its
 * payload context unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

private class C4ActionHandler(
    private val receiver: C4ActionPacket.Companion,
) : Function2<C4ActionPacket, IPayloadContext, Unit> {
    override fun invoke(p1: C4ActionPacket, p2: IPayloadContext): Unit = receiver.handle(p1, p2)
}
