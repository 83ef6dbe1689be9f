// Stand-in for Kotlin for Forge's loading context: the mod bus of the mod being created.
package thedarkcolour.kotlinforforge.neoforge

import net.neoforged.bus.api.IEventBus

class KotlinModLoadingContext(val kEventBus: IEventBus) {
    companion object {
        private var current: KotlinModLoadingContext? = null

        @JvmStatic
        fun get() = current ?: throw IllegalStateException("no mod is being loaded")

        /** Called by the host around the construction of a mod. */
        fun <T> loading(bus: IEventBus, create: () -> T): T {
            current = KotlinModLoadingContext(bus)
            try { return create() } finally { current = null }
        }
    }
}
