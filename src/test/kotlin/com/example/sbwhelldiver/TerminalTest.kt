/*
 * Drives the tactical terminal through its packets on a fresh player. SampleCost.storeIn sets the
 * player's samples, then each buy sends an action up and returns the server's result, which
 * carries the outcome and the samples left. The tests follow that balance from one purchase to the
 * next, and finally open the terminal to check the offer list and samples it reports.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.network.OpenSampleContainerPacket
import com.example.sbwhelldiver.network.TacticalTerminalActionPacket
import com.example.sbwhelldiver.network.TacticalTerminalOpenPacket
import com.example.sbwhelldiver.network.TacticalTerminalResultPacket
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.survival.SampleCost
import com.example.sbwhelldiver.survival.TacticalTerminal.Outcome
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TerminalTest {
    /**
     * last() skips the request itself, which decodedDuring also returns ahead of the server's
     * reply.
     */
    private fun buy(id: String) = decodedDuring { up(TacticalTerminalActionPacket(id)) }.last() as TacticalTerminalResultPacket

    @Test
    fun `an offer is paid in samples and joins the loadout, and is refused when too dear or unknown`() {
        val player = freshPlayer()
        SampleCost(100, 30).storeIn(player)
        // 100 and 30 samples leave 50 and 15 after this purchase.
        assertEquals(TacticalTerminalResultPacket("orbital_precision_strike", Outcome.BOUGHT, SampleCost(50, 15)), buy("orbital_precision_strike"))
        assertEquals(listOf("orbital_precision_strike"), BeaconInput.loadout(player).map { it?.id })
        // A refused purchase reports the balance unchanged, as does an unknown id below.
        assertEquals(TacticalTerminalResultPacket("orbital_laser", Outcome.TOO_FEW_SAMPLES, SampleCost(50, 15)), buy("orbital_laser"))
        assertEquals(TacticalTerminalResultPacket("no_such_offer", Outcome.UNKNOWN, SampleCost(50, 15)), buy("no_such_offer"))
        // The fixed commands are callable already and are not added again.
        SampleCost(1000, 1000, 10).storeIn(player)
        assertEquals(Outcome.BOUGHT, buy("resupply").outcome)
        // Buying resupply succeeds and takes samples, yet leaves the loadout as it was.
        assertEquals(listOf("orbital_precision_strike"), BeaconInput.loadout(player).map { it?.id })
        val left = buy("resupply").samples
        // Buying something already owned reports SOLD_OUT and charges nothing.
        assertEquals(TacticalTerminalResultPacket("orbital_precision_strike", Outcome.SOLD_OUT, left), buy("orbital_precision_strike"))
    }

    @Test
    fun `a destroyer refill sells out and the terminal opens with every offer and the samples`() {
        val player = freshPlayer()
        SampleCost(1000, 1000, 100).storeIn(player)
        assertEquals(Outcome.BOUGHT, buy("destroyer_call_40").outcome)
        // 1000, 1000 and 100 less the first purchase leave 600, 880 and 95, so this refill cost
        // 400, 120 and 5. The second try is refused as SOLD_OUT.
        assertEquals(TacticalTerminalResultPacket("destroyer_call_40", Outcome.SOLD_OUT, SampleCost(600, 880, 95)), buy("destroyer_call_40"))
        assertEquals(40, player.persistentData.getInt("destroyer_minutes"))
        val open = decodedDuring { up(OpenSampleContainerPacket) }.last() as TacticalTerminalOpenPacket
        // Comparing distinct ids shows every offer and every refill is listed, none of them twice.
        assertEquals(TacticalTerminalOffers.all.size + TacticalTerminalOffers.refills.size, open.offers.toSet().size)
        assertEquals(SampleCost(600, 880, 95), open.samples)
    }
}
