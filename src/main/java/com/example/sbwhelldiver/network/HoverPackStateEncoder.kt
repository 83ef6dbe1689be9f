/*
 * Stateless function object that writes a HoverPackStatePacket into a buffer by calling its
 * encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private object HoverPackStateEncoder : Function2<HoverPackStatePacket, FriendlyByteBuf, Unit> {
    override fun invoke(p1: HoverPackStatePacket, p2: FriendlyByteBuf) = p1.encode(p2)
}
