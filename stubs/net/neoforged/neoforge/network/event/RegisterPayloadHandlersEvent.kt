// Stand-in for NeoForge's RegisterPayloadHandlersEvent, posted on the mod bus by the host.
package net.neoforged.neoforge.network.event

import net.neoforged.bus.api.Event
import net.neoforged.neoforge.network.registration.PayloadRegistrar

class RegisterPayloadHandlersEvent : Event() {
    fun registrar(version: String) = PayloadRegistrar(version)
}
