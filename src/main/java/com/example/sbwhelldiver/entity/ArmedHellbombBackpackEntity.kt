/*
 * An armed hellbomb backpack, carried by the player who armed it. It plays the pack's cues through
 * HellbombAudio against a 200-tick fuse and explodes like the hellbomb when the fuse ends.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

class ArmedHellbombBackpackEntity(type: EntityType<ArmedHellbombBackpackEntity>, level: Level) : Entity(type, level) {
    var carrier: Entity? = null
    private var fuseEnd = -1L

    override fun tick() {
        super.tick()
        val level = level() as? ServerLevel ?: return
        carrier?.let { setPos(it.position()) }
        if (fuseEnd < 0) {
            fuseEnd = level.gameTime + FUSE_TICKS
            HellbombAudio.packStart(level, position())
        }
        HellbombAudio.packTick(level, carrier ?: this, fuseEnd)
        if (level.gameTime >= fuseEnd) HellbombEntity.hellbombBlast(level, this)
    }

    companion object {
        const val FUSE_TICKS = 200L
    }
}
