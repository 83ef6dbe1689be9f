// Stand-in for Minecraft's Level and Explosion: entity list, game time, a set of solid blocks and
// a log of played sounds; no terrain generation, lighting or physics.
package net.minecraft.world.level

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

open class Level(private val dimension: ResourceKey<Level>, val isClientSide: Boolean) {
    data class PlayedSound(val time: Long, val sound: SoundEvent, val source: SoundSource, val at: Vec3)

    var gameTime = 0L
    val entities = mutableListOf<Entity>()
    val blocks = mutableSetOf<BlockPos>()
    val sounds = mutableListOf<PlayedSound>()

    fun dimension() = dimension
    fun players() = entities.filterIsInstance<Player>()

    fun addFreshEntity(entity: Entity): Boolean = entities.add(entity)

    fun playSound(except: Player?, x: Double, y: Double, z: Double, sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float) {
        // This only logs the sound at the current game time, ignoring volume, pitch and the
        // excluded player; Minecraft's server level sends it to nearby players other than except.
        sounds += PlayedSound(gameTime, sound, source, Vec3(x, y, z))
    }

    fun playSound(except: Player?, entity: Entity, sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float) {
        sounds += PlayedSound(gameTime, sound, source, entity.position())
    }

    /** Advances one game tick: every entity ticks and removed ones leave. */
    fun tick() {
        gameTime++
        entities.toList().forEach { if (!it.isRemoved) it.tick() }
        entities.removeIf { it.isRemoved }
    }

    companion object {
        @JvmField val OVERWORLD = ResourceKey<Level>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"))
        @JvmField val NETHER = ResourceKey<Level>(ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"))
    }
}

open class Explosion(val level: Level, private val blockInteraction: BlockInteraction) {
    enum class BlockInteraction { KEEP, DESTROY }

    fun interactsWithBlocks() = blockInteraction != BlockInteraction.KEEP
}
