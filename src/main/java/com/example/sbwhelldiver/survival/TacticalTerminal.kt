/*
 * Purchases at the tactical terminal, paid from the player's samples: an offer adds its stratagem
 * to the player's loadout, a destroyer refill adds minutes to the super destroyer's stay.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.stratagem.BeaconInput
import net.minecraft.world.entity.player.Player

object TacticalTerminal {
    enum class Outcome { BOUGHT, UNKNOWN, TOO_FEW_SAMPLES, SOLD_OUT }

    fun buy(player: Player, id: String): Outcome {
        val offer = TacticalTerminalOffers.byId[id]
        val refill = TacticalTerminalOffers.refillsById[id]
        val cost = offer?.cost ?: refill?.cost ?: return Outcome.UNKNOWN
        if (offer != null && BeaconInput.loadout(player).any { it?.id == id }) return Outcome.SOLD_OUT
        val samples = SampleCost.of(player)
        val data = player.persistentData
        if (refill != null && data.getInt("refills_$id") >= refill.maxPurchases) return Outcome.SOLD_OUT
        if (!samples.covers(cost)) return Outcome.TOO_FEW_SAMPLES
        (samples - cost).storeIn(player)
        if (refill != null) {
            data.putInt("refills_$id", data.getInt("refills_$id") + 1)
            data.putInt("destroyer_minutes", data.getInt("destroyer_minutes") + refill.minutes)
        } else {
            BeaconInput.addToLoadout(player, id)
        }
        return Outcome.BOUGHT
    }
}
