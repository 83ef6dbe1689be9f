/*
 * Adapts the HoverPackStatePacket companion's decode into a function that reads a packet from a
 * FriendlyByteBuf.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private class HoverPackStateDecoder(
    private val receiver: HoverPackStatePacket.Companion,
) : Function1<FriendlyByteBuf, HoverPackStatePacket?> {
    override fun invoke(p1: FriendlyByteBuf): HoverPackStatePacket = receiver.decode(p1)
}
