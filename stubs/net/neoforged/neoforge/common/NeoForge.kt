// Stand-in for NeoForge's game event bus holder; the bus itself is the real net.neoforged:bus.
package net.neoforged.neoforge.common

import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus

object NeoForge {
    @JvmField val EVENT_BUS: IEventBus = BusBuilder.builder().build()
}
