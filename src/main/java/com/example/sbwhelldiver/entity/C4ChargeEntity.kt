/*
 * A placed C4 charge. It waits until its owner detonates it, then explodes through the weapons
 * mod's CustomExplosion with itself as the direct source and its owner as the attacker.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.tools.CustomExplosion
import java.util.UUID
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

class C4ChargeEntity(type: EntityType<C4ChargeEntity>, level: Level) : Entity(type, level) {
    var owner: UUID? = null

    fun detonate() {
        if (isRemoved) return
        val attacker = level().players().firstOrNull { it.uuid == owner }
        CustomExplosion.Builder(level(), position()).directSource(this).attacker(attacker).radius(RADIUS).explode()
        discard()
    }

    companion object {
        const val RADIUS = 5f
    }
}
