// Stand-in for the weapons mod's thrown projectile base class: only its explosion damage.
package com.atsuishio.superbwarfare.entity.projectile

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

open class FastThrowableProjectile(type: EntityType<*>, level: Level, val explosionDamage: Float) : Entity(type, level)
