// Stand-in for Minecraft's entities: only the members this mod calls, no physics.
package net.minecraft.world.entity

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent

class EntityType<T : Entity>(private val factory: (EntityType<T>, Level) -> T) {
    fun create(level: Level): T = factory(this, level)
}

open class Entity(val type: EntityType<*>, private val level: Level) {
    val id = NEXT_ID.incrementAndGet()
    val uuid: UUID = UUID.randomUUID()
    val persistentData = CompoundTag()
    var tickCount = 0
    var isRemoved = false
        private set
    private var position = Vec3(0.0, 0.0, 0.0)

    fun level() = level
    fun position() = position
    fun setPos(position: Vec3) { this.position = position }
    fun discard() { isRemoved = true }
    open fun tick() { tickCount++ }

    private companion object {
        val NEXT_ID = AtomicInteger()
    }
}

open class LivingEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    var health = 20f

    /** Posts LivingIncomingDamageEvent on the game bus; a cancelled event deals nothing. */
    fun hurt(source: DamageSource, amount: Float): Boolean {
        if (NeoForge.EVENT_BUS.post(LivingIncomingDamageEvent(this, source, amount)).isCanceled) return false
        // Health drops by the full amount, may go below zero and nothing dies; Minecraft's hurt
        // also applies armor, invulnerability ticks and death.
        health -= amount
        return true
    }
}

enum class EquipmentSlot { MAINHAND, OFFHAND }
