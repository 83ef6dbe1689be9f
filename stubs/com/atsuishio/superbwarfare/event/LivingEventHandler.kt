// Stand-in for the weapons mod's damage listener: shows the attacker a damage indicator, here by
// keeping the attacker in a list.
package com.atsuishio.superbwarfare.event

import net.minecraft.world.entity.Entity
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent

object LivingEventHandler {
    val indicatorsShown = mutableListOf<Entity>()

    fun register() = NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent::class.java) { renderDamageIndicator(it) }

    fun renderDamageIndicator(event: LivingIncomingDamageEvent?) {
        event?.source?.entity?.let { indicatorsShown += it }
    }
}
