/*
 * Adapts the BeaconQuickSlotPacket companion's decode into a function that reads a packet from a
 * RegistryFriendlyByteBuf rather than a plain buffer.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

private class BeaconQuickSlotDecoder(
    private val receiver: BeaconQuickSlotPacket.Companion,
) : Function1<RegistryFriendlyByteBuf, BeaconQuickSlotPacket?> {
    override fun invoke(p1: RegistryFriendlyByteBuf): BeaconQuickSlotPacket = receiver.decode(p1)
}
