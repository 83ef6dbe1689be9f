/*
 * Wraps the BeaconQuickSlotPacket companion's handle as a function that forwards each packet and
 * its payload context unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

private class BeaconQuickSlotHandler(
    private val receiver: BeaconQuickSlotPacket.Companion,
) : Function2<BeaconQuickSlotPacket, IPayloadContext, Unit> {
    override fun invoke(p1: BeaconQuickSlotPacket, p2: IPayloadContext): Unit = receiver.handle(p1, p2)
}
