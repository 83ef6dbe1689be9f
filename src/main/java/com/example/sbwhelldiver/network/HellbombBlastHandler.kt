/*
 * Wraps the HellbombBlastPacket companion's handle as a function that forwards each packet and its
 * payload context unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

private class HellbombBlastHandler(
    private val receiver: HellbombBlastPacket.Companion,
) : Function2<HellbombBlastPacket, IPayloadContext, Unit> {
    override fun invoke(p1: HellbombBlastPacket, p2: IPayloadContext): Unit = receiver.handle(p1, p2)
}
