/*
 * Adapts the WarpPackBurstPacket companion's decode into a function that reads a packet from a
 * FriendlyByteBuf.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private class WarpPackBurstDecoder(
    private val receiver: WarpPackBurstPacket.Companion,
) : Function1<FriendlyByteBuf, WarpPackBurstPacket?> {
    override fun invoke(p1: FriendlyByteBuf): WarpPackBurstPacket = receiver.decode(p1)
}
