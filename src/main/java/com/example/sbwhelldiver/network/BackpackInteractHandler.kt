/*
 * Wraps the BackpackInteractPacket companion's handle as a function that forwards each packet and
 * its payload context unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

private class BackpackInteractHandler(
    private val receiver: BackpackInteractPacket.Companion,
) : Function2<BackpackInteractPacket, IPayloadContext, Unit> {
    override fun invoke(p1: BackpackInteractPacket, p2: IPayloadContext): Unit = receiver.handle(p1, p2)
}
