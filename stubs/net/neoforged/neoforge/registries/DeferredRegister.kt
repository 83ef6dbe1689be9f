// Stand-in for NeoForge's DeferredRegister: entries are created and put in the registry when the
// mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries

import java.util.function.Supplier
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.IEventBus

class RegisterEvent : Event()

class DeferredHolder<R : Any, T : R>(val id: ResourceLocation, private val factory: () -> T) : Supplier<T> {
    private var value: T? = null

    override fun get(): T = value ?: throw IllegalStateException("$id is not registered yet")
    internal fun bind(registry: Registry<R>) { value = factory().also { registry.register(id, it) } }
}

class DeferredRegister<R : Any>(private val registry: Registry<R>, private val namespace: String) {
    private val entries = ArrayList<DeferredHolder<R, *>>()

    fun <T : R> register(name: String, factory: () -> T): DeferredHolder<R, T> =
        DeferredHolder<R, T>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory).also { entries += it }

    /**
     * Every posted RegisterEvent creates and registers all entries again; NeoForge's listener acts
     * only on the event for this register's own registry.
     */
    fun register(bus: IEventBus) = bus.addListener { _: RegisterEvent -> entries.forEach { it.bind(registry) } }

    companion object {
        @JvmStatic
        fun <R : Any> create(registry: Registry<R>, namespace: String) = DeferredRegister(registry, namespace)
    }
}
