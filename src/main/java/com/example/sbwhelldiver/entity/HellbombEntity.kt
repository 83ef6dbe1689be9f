/*
 * The called-in hellbomb. From the tick it lands it plays its arming cues through HellbombAudio,
 * and when the fuse ends it explodes through CustomExplosion with itself as the direct source,
 * replacing the vanilla blast with the mod's own (HellbombBlastPacket).
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.HellbombBlastPacket
import com.example.sbwhelldiver.network.PacketTargets
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

class HellbombEntity(type: EntityType<HellbombEntity>, level: Level) : Entity(type, level) {
    private var fuseStart = -1L

    override fun tick() {
        super.tick()
        val level = level() as? ServerLevel ?: return
        if (fuseStart < 0) fuseStart = level.gameTime
        val fuseEnd = fuseStart + FUSE_TICKS
        HellbombAudio.fixedTick(level, this, fuseStart, fuseEnd)
        if (level.gameTime >= fuseEnd) hellbombBlast(level, this)
    }

    companion object {
        const val FUSE_TICKS = 300L
        const val RADIUS = 12f

        /** Explodes at the bomb with no damage of its own; terrain power comes from the explosion mixin. */
        fun hellbombBlast(level: ServerLevel, bomb: Entity) {
            val at = bomb.position()
            HellbombAudio.withCustomBlast(level, at) {
                CustomExplosion.Builder(level, at).directSource(bomb).radius(RADIUS).explode()
            }
            BeaconNetwork.CHANNEL.send(PacketTargets.TRACKING_ENTITY.with { bomb }, HellbombBlastPacket(at.x, at.y, at.z))
            bomb.discard()
        }
    }
}
