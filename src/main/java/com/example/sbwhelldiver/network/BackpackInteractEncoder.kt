/*
 * Stateless function object that writes a BackpackInteractPacket into a FriendlyByteBuf by calling
 * its encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private object BackpackInteractEncoder : Function2<BackpackInteractPacket, FriendlyByteBuf, Unit> {
    override fun invoke(p1: BackpackInteractPacket, p2: FriendlyByteBuf) = p1.encode(p2)
}
