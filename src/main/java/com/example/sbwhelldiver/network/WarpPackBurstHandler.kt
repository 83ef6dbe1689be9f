/*
 * Wraps the WarpPackBurstPacket companion's handle as a function that forwards each packet and its
 * payload context unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

private class WarpPackBurstHandler(
    private val receiver: WarpPackBurstPacket.Companion,
) : Function2<WarpPackBurstPacket, IPayloadContext, Unit> {
    override fun invoke(p1: WarpPackBurstPacket, p2: IPayloadContext): Unit = receiver.handle(p1, p2)
}
