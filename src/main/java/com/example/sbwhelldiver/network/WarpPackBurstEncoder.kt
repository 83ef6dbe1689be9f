/*
 * Stateless function object that writes a WarpPackBurstPacket into a buffer by calling its encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private object WarpPackBurstEncoder : Function2<WarpPackBurstPacket, FriendlyByteBuf, Unit> {
    override fun invoke(p1: WarpPackBurstPacket, p2: FriendlyByteBuf) = p1.encode(p2)
}
