/*
 * Checks that each settings request sent up is applied on the server and answered with its state
 * packet. Infinite ammo and auto-retract are stored in the player's persistent data under each
 * packet's KEY. Explosion block damage changes the server config value, which the finally block
 * sets back to true for the tests that follow.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.network.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SettingsTest {
    @Test
    fun `a request sets the setting on the server and comes back as its state`() {
        val player = freshPlayer()
        assertEquals(listOf(InfiniteAmmoRequestPacket(true), InfiniteAmmoStatePacket(true)), decodedDuring { up(InfiniteAmmoRequestPacket(true)) })
        assertEquals(true, player.persistentData.getBoolean(InfiniteAmmoRequestPacket.KEY))
        // Switched on first, so the false request below is seen to turn it off.
        up(AutoRetractRequestPacket(true))
        assertEquals(AutoRetractStatePacket(false), decodedDuring { up(AutoRetractRequestPacket(false)) }.last())
        assertEquals(false, player.persistentData.getBoolean(AutoRetractRequestPacket.KEY))
        try {
            assertEquals(ExplosionBlockDamageStatePacket(false), decodedDuring { up(ExplosionBlockDamageRequestPacket(false)) }.last())
            assertEquals(false, HelldiversConfig.stratagemExplosionBlockDamage.get())
        } finally {
            HelldiversConfig.stratagemExplosionBlockDamage.set(true)
        }
    }
}
