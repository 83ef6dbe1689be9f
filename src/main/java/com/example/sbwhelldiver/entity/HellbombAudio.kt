/*
 * Times the hellbomb's sound cues by game tick and marks an explosion whose vanilla sound and
 * particles are to be replaced. fixedTick plays the placed bomb's cues by age since fuse start,
 * while packStart and packTick play the carried pack's cues counted against a 200-tick fuse ending
 * at fuseEnd. withCustomBlast stores a per-thread Blast that replacesExplosionSound and
 * replacesExplosionParticles read while its explode callback runs. A blast matches only on the
 * identical level object and an equal position.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModSounds
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

object HellbombAudio {
    /** Elapsed pack tick from which the repeating warning sound starts. */
    const val PACK_ALARM_START_TICK = 40L

    // Blast currently being triggered on this thread, used to suppress vanilla explosion effects.
    private val nativeBlast = ThreadLocal<Blast>()

    /**
     * Callable as a static method from Java; false when no blast is active on this thread or the
     * level or position differ.
     */
    @JvmStatic
    fun replacesExplosionSound(level: ServerLevel, position: Vec3): Boolean = nativeBlast.get()?.let {
        it.replaceSound && it.level === level && it.position == position
    } ?: false

    @JvmStatic
    fun replacesExplosionParticles(level: ServerLevel, position: Vec3): Boolean = nativeBlast.get()?.let {
        it.replaceParticles && it.level === level && it.position == position
    } ?: false

    /**
     * Assumes a 200-tick fuse; e.g. fuseEnd 1000, now 900, partial 0.5 gives (100 + 0.5) / 20 =
     * 5.025 seconds, clamped to 0..10. A fuseEnd of 0 or less means no fuse and yields 0.
     */
    fun elapsedSeconds(fuseEnd: Long, now: Long, partial: Float): Float {
        if (fuseEnd <= 0L) return 0f
        val elapsedTicks = ArmedHellbombBackpackEntity.FUSE_TICKS - (fuseEnd - now)
        return ((elapsedTicks + partial) / 20f).coerceIn(0f, 10f)
    }

    private fun play(
        level: ServerLevel,
        at: Vec3,
        source: SoundSource,
        id: String
    ) {
        // The sound is looked up by a key built from id.
        val sound = ModSounds.EVENTS.getValue("sfx_hellbomb_$id").get()
        level.playSound(null, at.x, at.y, at.z, sound, source, 1f, 1f)
    }

    fun fixedTick(
        level: ServerLevel,
        bomb: HellbombEntity,
        fuseStart: Long,
        fuseEnd: Long
    ) {
        // Cues match exact ages, so this must run on every tick; a skipped tick loses that cue.
        when (level.gameTime - fuseStart) {
            4L, 46L, 91L -> playBombSound(level, bomb, "mechanism")
            6L -> playBombSound(level, bomb, "open")
            16L -> playBombSound(level, bomb, "release")
            50L -> {
                playBombSound(level, bomb, "motor")
                playBombSound(level, bomb, "motor_drive")
            }
            100L -> playBombSound(level, bomb, "armed")
            120L -> playBombSound(level, bomb, "warning")
        }
        // Plays 28 ticks before the fuse ends, regardless of fuse start.
        if (fuseEnd - level.gameTime == 28L) {
            playBombSound(level, bomb, "final")
        }
    }

    fun packStart(level: ServerLevel, at: Vec3) {
        play(level, at, SoundSource.PLAYERS, "pack_open")
        play(level, at, SoundSource.PLAYERS, "pack_actuator")
    }

    fun packTick(level: ServerLevel, packCarrier: Entity, fuseEnd: Long) {
        val remaining = fuseEnd - level.gameTime
        val elapsed = ArmedHellbombBackpackEntity.FUSE_TICKS - remaining
        // The first matching branch wins, but no two overlap: remaining 7 is elapsed 193, and the
        // alarm range 40..160 excludes 20, 180 and 184. The alarm plays at 40, 60, through 160,
        // seven times in all.
        when {
            remaining == 7L -> playPackSound(level, packCarrier, "pack_blast_start")
            elapsed == 20L -> playPackSound(level, packCarrier, "armed")
            elapsed == 180L -> playPackSound(level, packCarrier, "pack_final")
            elapsed == 184L -> playPackSound(level, packCarrier, "pack_final_mechanism")
            elapsed in PACK_ALARM_START_TICK..160L && elapsed % 20L == 0L -> {
                playPackSound(level, packCarrier, "pack_warning")
            }
        }
    }

    fun withCustomBlast(
        level: ServerLevel,
        at: Vec3,
        replaceSound: Boolean = true,
        replaceParticles: Boolean = true,
        explode: () -> Unit
    ) {
        // The previous blast is kept so nested calls restore the outer one afterwards.
        val previous = nativeBlast.get()
        nativeBlast.set(Blast(level, at, replaceSound, replaceParticles))
        try {
            explode()
        } finally {
            if (previous == null) {
                nativeBlast.remove()
            } else {
                nativeBlast.set(previous)
            }
        }
    }

    private fun playBombSound(level: ServerLevel, bomb: HellbombEntity, id: String) {
        val sound = ModSounds.EVENTS.getValue("sfx_hellbomb_$id").get()
        // A null player means no nearby player is excluded from hearing the sound.
        level.playSound(null, bomb, sound, SoundSource.BLOCKS, 1f, 1f)
    }

    private fun playPackSound(level: ServerLevel, packCarrier: Entity, id: String) {
        play(level, packCarrier.position(), SoundSource.PLAYERS, id)
    }

    private data class Blast(
        val level: ServerLevel,
        val position: Vec3,
        val replaceSound: Boolean,
        val replaceParticles: Boolean
    )
}
