// Stand-in for the weapons mod's explosion: hurts living entities in its radius and, when its own
// switch and the block interaction allow, removes the level's blocks that its terrain power reaches.
// Written in Kotlin so that its lambdas compile to the synthetic methods the mixins name.
package com.atsuishio.superbwarfare.tools

import com.atsuishio.superbwarfare.config.server.ExplosionConfig
import java.util.function.Predicate
import java.util.function.Supplier
import java.util.function.ToDoubleFunction
import net.minecraft.core.BlockPos
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Explosion
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class CustomExplosion(
    level: Level,
    private val directSource: Entity?,
    private val attacker: Entity?,
    private val damage: Float,
    private val radius: Float,
    private val position: Vec3,
    interaction: BlockInteraction,
) : Explosion(level, interaction) {
    fun getDamage() = damage
    fun getDirectSourceEntity() = directSource

    fun explode() {
        val destroy = ExplosionConfig.EXPLOSION_DESTROY.get()
        val inRange = Predicate<Entity> { it is LivingEntity && it.position().distanceTo(position) <= radius }
        val source = Supplier { DamageSource(directSource, attacker) }
        val terrainPower = Supplier { damage }
        level.entities.toList().forEach { if (inRange.test(it)) (it as LivingEntity).hurt(source.get(), damage) }
        if (destroy && interactsWithBlocks() && terrainPower.get() > 0f) explodeBlocks()
    }

    /** A block breaks where the terrain power, falling off with distance, is still at least 1. */
    fun explodeBlocks() {
        val distance = ToDoubleFunction<BlockPos> { Vec3(it.x + 0.5, it.y + 0.5, it.z + 0.5).distanceTo(position) }
        val inRadius = Predicate<BlockPos> { distance.applyAsDouble(it) <= radius }
        level.blocks.removeIf { inRadius.test(it) && damage / (1.0 + distance.applyAsDouble(it)) >= 1.0 }
    }

    class Builder(private val level: Level, private val position: Vec3) {
        private var directSource: Entity? = null
        private var attacker: Entity? = null
        private var damage = 0f
        private var radius = 1f
        private var destroyBlock = true

        fun directSource(entity: Entity?) = apply { directSource = entity }
        fun attacker(entity: Entity?) = apply { attacker = entity }
        fun damage(value: Float) = apply { damage = value }
        fun radius(value: Float) = apply { radius = value }
        fun destroyBlock(value: Boolean) = apply { destroyBlock = value }

        fun explode(): CustomExplosion {
            val interaction = Supplier { if (destroyBlock) BlockInteraction.DESTROY else BlockInteraction.KEEP }
            return CustomExplosion(level, directSource, attacker, damage, radius, position, interaction.get()).also { it.explode() }
        }
    }
}
