/*
 * Stand-in for the game host (NeoForge's loader, a server and one client in one process): it creates
 * the @Mod class, posts the mod-bus events, connects players, ticks the levels, and carries each sent
 * payload through its codec to the handler on the other side, running queued work there.
 */
package standin

import com.atsuishio.superbwarfare.event.LivingEventHandler
import io.netty.buffer.Unpooled
import java.util.concurrent.CompletableFuture
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.BusBuilder
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.fml.loading.FMLEnvironment
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.handling.IPayloadContext
import net.neoforged.neoforge.network.handling.IPayloadHandler
import net.neoforged.neoforge.registries.RegisterEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

object Host {
    const val MOD_CLASS = "com.example.sbwhelldiver.HelldiversMod"

    private class Route<T : CustomPacketPayload>(
        val codec: StreamCodec<in RegistryFriendlyByteBuf, T>,
        val handler: IPayloadHandler<T>,
        val toServer: Boolean,
    )

    private class Context(private val player: Player, private val tasks: ArrayDeque<Runnable>) : IPayloadContext {
        override fun player() = player
        /**
         * The returned future is already complete before the task runs; NeoForge's completes only
         * once the task has run on the main thread.
         */
        override fun enqueueWork(task: Runnable): CompletableFuture<Void?> {
            tasks.addLast(task)
            return CompletableFuture.completedFuture(null)
        }
    }

    private val routes = HashMap<ResourceLocation, Route<*>>()
    private val serverTasks = ArrayDeque<Runnable>()
    private val clientTasks = ArrayDeque<Runnable>()
    val modBus = BusBuilder.builder().build()
    val container = ModContainer("sbw_helldiver")
    val server = ServerLevel()
    val clientLevel = Level(Level.OVERWORLD, true)
    var mod: Any? = null
        private set
    lateinit var player: ServerPlayer
        private set
    /** Every payload as the receiving side decoded it, in the order they arrived. */
    val decoded = mutableListOf<CustomPacketPayload>()

    /** Loads the mod once per process, as the loader would, on the given distribution. */
    fun start(dist: Dist = Dist.CLIENT): Any {
        FMLEnvironment.dist = dist
        mod?.let { return it }
        LivingEventHandler.register()
        val modClass = Class.forName(MOD_CLASS)
        check(modClass.getAnnotation(Mod::class.java)?.value == container.modId) { "$MOD_CLASS is not @Mod(\"${container.modId}\")" }
        val created = KotlinModLoadingContext.loading(modBus) {
            modClass.getConstructor(ModContainer::class.java).newInstance(container)
        }
        modBus.post(RegisterEvent())
        modBus.post(RegisterPayloadHandlersEvent())
        mod = created
        connect("Helldiver")
        return created
    }

    /** A new player joins the server, and this process's client plays as that player. */
    fun connect(name: String): ServerPlayer {
        player = ServerPlayer(server, name)
        server.addFreshEntity(player)
        Minecraft.getInstance().player = LocalPlayer(clientLevel, name)
        return player
    }

    fun logout(player: ServerPlayer) {
        NeoForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedOutEvent(player))
        player.discard()
    }

    /** One game tick: the server level and its players, then the client player. */
    fun tick(times: Int = 1) = repeat(times) {
        server.tick()
        server.players().forEach { NeoForge.EVENT_BUS.post(PlayerTickEvent.Post(it)) }
        Minecraft.getInstance().player?.let {
            it.tick()
            NeoForge.EVENT_BUS.post(PlayerTickEvent.Post(it))
        }
    }

    fun <T : CustomPacketPayload> register(type: CustomPacketPayload.Type<T>, codec: StreamCodec<in RegistryFriendlyByteBuf, T>, handler: IPayloadHandler<T>, toServer: Boolean) {
        check(routes.putIfAbsent(type.id, Route(codec, handler, toServer)) == null) { "${type.id} is registered twice" }
    }

    fun toServer(payload: CustomPacketPayload) = deliver(payload, true, player)

    fun toClient(receiver: ServerPlayer, payload: CustomPacketPayload) {
        // Only the player this process plays as has a client, so sends to any other player are
        // dropped.
        if (receiver === player) deliver(payload, false, Minecraft.getInstance().player!!)
    }

    private fun <T : CustomPacketPayload> deliver(payload: T, toServer: Boolean, receiver: Player) {
        @Suppress("UNCHECKED_CAST")
        val route = routes[payload.type().id] as Route<T>? ?: throw IllegalStateException("${payload.type().id} is not registered")
        check(route.toServer == toServer) { "${payload.type().id} may not travel ${if (toServer) "to the server" else "to a client"}" }
        val bytes = Unpooled.buffer()
        route.codec.encode(RegistryFriendlyByteBuf(bytes), payload)
        val decoded = route.codec.decode(RegistryFriendlyByteBuf(bytes))
        check(bytes.readableBytes() == 0) { "${payload.type().id} left ${bytes.readableBytes()} bytes unread" }
        this.decoded += decoded
        val tasks = if (toServer) serverTasks else clientTasks
        route.handler.handle(decoded, Context(receiver, tasks))
        // Queued work runs before the send call returns, so the sender sees the handler's effects
        // at once; NeoForge delivers packets and their work asynchronously, on later ticks.
        while (tasks.isNotEmpty()) tasks.removeFirst().run()
    }
}
