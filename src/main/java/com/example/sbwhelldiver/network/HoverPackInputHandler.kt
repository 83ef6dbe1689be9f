/*
 * Wraps the HoverPackInputPacket companion's handle as a function that forwards each packet and
 * its payload context unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

private class HoverPackInputHandler(
    private val receiver: HoverPackInputPacket.Companion,
) : Function2<HoverPackInputPacket, IPayloadContext, Unit> {
    override fun invoke(p1: HoverPackInputPacket, p2: IPayloadContext): Unit = receiver.handle(p1, p2)
}
