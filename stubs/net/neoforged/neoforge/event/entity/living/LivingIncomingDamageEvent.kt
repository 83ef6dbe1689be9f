// Stand-in for NeoForge's LivingIncomingDamageEvent: posted before a living entity takes damage.
package net.neoforged.neoforge.event.entity.living

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

class LivingIncomingDamageEvent(val entity: LivingEntity, val source: DamageSource, val amount: Float) : Event(), ICancellableEvent
