/*
 * Adapts the HoverPackInputPacket companion's decode into a function that reads a packet from a
 * FriendlyByteBuf.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private class HoverPackInputDecoder(
    private val receiver: HoverPackInputPacket.Companion,
) : Function1<FriendlyByteBuf, HoverPackInputPacket?> {
    override fun invoke(p1: FriendlyByteBuf): HoverPackInputPacket = receiver.decode(p1)
}
