/*
 * The mod's common config: whether stratagem explosions break blocks, and the stratagem cooldowns.
 */
package com.example.sbwhelldiver.config

import net.neoforged.neoforge.common.ModConfigSpec

object HelldiversConfig {
    val stratagemExplosionBlockDamage: ModConfigSpec.BooleanValue
    val SPEC: ModConfigSpec

    init {
        val builder = ModConfigSpec.Builder()
        builder.push("explosions")
        stratagemExplosionBlockDamage = builder.comment("Stratagem explosions break blocks.").define("stratagemBlockDamage", true)
        builder.pop()
        StratagemCooldownConfig.register(builder)
        SPEC = builder.build()
    }
}
