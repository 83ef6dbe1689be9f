/*
 * Wraps the HoverPackStatePacket companion's handle as a function that forwards each packet and
 * its payload context unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

private class HoverPackStateHandler(
    private val receiver: HoverPackStatePacket.Companion,
) : Function2<HoverPackStatePacket, IPayloadContext, Unit> {
    override fun invoke(p1: HoverPackStatePacket, p2: IPayloadContext): Unit = receiver.handle(p1, p2)
}
