/*
 * Stateless function object that writes a BeaconQuickSlotPacket into a RegistryFriendlyByteBuf
 * through the packet's encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

private object BeaconQuickSlotEncoder : Function2<BeaconQuickSlotPacket, RegistryFriendlyByteBuf, Unit> {
    override fun invoke(p1: BeaconQuickSlotPacket, p2: RegistryFriendlyByteBuf) = p1.encode(p2)
}
