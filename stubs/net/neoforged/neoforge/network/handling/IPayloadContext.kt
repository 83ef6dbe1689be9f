// Stand-in for NeoForge's payload handling: the handler and the context it receives.
package net.neoforged.neoforge.network.handling

import java.util.concurrent.CompletableFuture
import net.minecraft.world.entity.player.Player

interface IPayloadContext {
    /** The player on the receiving side: the sender on the server, the local player on the client. */
    fun player(): Player
    fun enqueueWork(task: Runnable): CompletableFuture<Void?>
}

fun interface IPayloadHandler<T> {
    fun handle(payload: T, context: IPayloadContext)
}
