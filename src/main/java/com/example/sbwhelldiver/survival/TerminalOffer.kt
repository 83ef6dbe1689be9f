/*
 * What the tactical terminal sells: offers by category, destroyer refills, and their prices in
 * samples. A player's samples are kept in the player's persistent data.
 */
package com.example.sbwhelldiver.survival

import net.minecraft.world.entity.player.Player

enum class TerminalCategory { BASIC, ORBITAL, EAGLE, SENTRY, DEFENSE, BACKPACK }

data class SampleCost(val common: Int, val rare: Int, val superSample: Int = 0) {
    fun covers(cost: SampleCost) = common >= cost.common && rare >= cost.rare && superSample >= cost.superSample

    operator fun minus(cost: SampleCost) = SampleCost(common - cost.common, rare - cost.rare, superSample - cost.superSample)

    fun storeIn(player: Player) = player.persistentData.run {
        putInt("samples_common", common)
        putInt("samples_rare", rare)
        putInt("samples_super", superSample)
    }

    companion object {
        fun of(player: Player) = player.persistentData.run {
            SampleCost(getInt("samples_common"), getInt("samples_rare"), getInt("samples_super"))
        }
    }
}

data class TerminalOffer(val id: String, val category: TerminalCategory, val cost: SampleCost)

/** Adds minutes to the super destroyer's stay; each player may buy it maxPurchases times. */
data class DestroyerRefill(val id: String, val minutes: Int, val cost: SampleCost, val maxPurchases: Int)
