// Stand-in for the weapons mod's server config: its own switch for explosions breaking blocks.
package com.atsuishio.superbwarfare.config.server

import net.neoforged.neoforge.common.ModConfigSpec

object ExplosionConfig {
    @JvmField val EXPLOSION_DESTROY = ModConfigSpec.BooleanValue("explosion.explosionDestroy", true)
}
