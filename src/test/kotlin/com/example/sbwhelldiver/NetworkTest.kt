package com.example.sbwhelldiver

import com.example.sbwhelldiver.client.C4Visual
import com.example.sbwhelldiver.network.*
import com.example.sbwhelldiver.survival.SampleCost
import com.example.sbwhelldiver.survival.TacticalTerminal
import net.minecraft.world.phys.Vec3
import net.neoforged.api.distmarker.Dist
import net.neoforged.fml.loading.FMLEnvironment
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import standin.Host

class NetworkTest {
    private val at = Vec3(1.5, -2.0, 3.25)

    @Test
    fun `every registered message arrives decoded equal on the side its direction names`() {
        freshPlayer()
        val toServer = listOf(
            HoverPackInputPacket(true, false), BeaconQuickSlotPacket(false), OpenSampleContainerPacket,
            BackpackInteractPacket(300), TacticalTerminalActionPacket("none"), EquipmentTerminalInputPacket(3),
            ExplosionBlockDamageRequestPacket(true), InfiniteAmmoRequestPacket(false), AutoRetractRequestPacket(true),
            DropSteerPacket(0.5f, -1f), DropReadyPacket("resupply"), MarkRequestPacket(at), HmgInputPacket(true, 10f, -5f),
            BeaconKeyPacket(3), BeaconThrowPacket, C4ActionPacket(true),
        )
        val toClient = listOf(
            JumpPackThrustPacket(7, 1.5f), HoverPackStatePacket(7, true, 0.25f), HellbombBlastPacket(1.0, 2.0, 3.0),
            WarpPackBurstPacket(7, at, Vec3(0.0, 64.0, 0.0)), TacticalTerminalResultPacket("a", TacticalTerminal.Outcome.SOLD_OUT, SampleCost(1, 2, 3)),
            TacticalTerminalOpenPacket(listOf("a", "b"), SampleCost(400, 0, 5)), EquipmentTerminalStatePacket(true, 2),
            RocketTrailPacket(9, at), ExplosionBlockDamageStatePacket(false), InfiniteAmmoStatePacket(true),
            DestroyerFirePacket("orbital_laser", at), DestroyerWarpPacket(at), AutoRetractStatePacket(false),
            DestroyerSnapshotPacket(6000, 2), DestroyerMenuPacket(true), CooldownSnapshotPacket(mapOf("hellbomb" to 20, "resupply" to 1)),
            DropPreparePacket("hellbomb", at), DropCancelPacket("hellbomb"), MarkEnabledPacket(true), MarkFeedbackPacket(false, at),
            MarkSnapshotPacket(listOf(at, Vec3(0.0, 0.0, 0.0))), BeaconFailurePacket("no_match"), C4StatePacket(1, 2, 3, 4, 5),
            C4RackStatePacket(7, 3),
        )
        // Fixes the two lists at 40 messages between them, so a message dropped from either list
        // makes this fail instead of going untested.
        assertEquals(40, toServer.size + toClient.size)
        // first() picks the message itself, because a server-bound request can be followed by
        // replies in the same capture, as the settings requests are.
        toServer.forEach { assertEquals(it, decodedDuring { up(it) }.first()) }
        toClient.forEach { assertEquals(it, decodedDuring { down(it) }.first()) }
        // A message may only travel the way it is registered.
        assertThrows(IllegalStateException::class.java) { down(BeaconKeyPacket(0)) }
        assertThrows(IllegalStateException::class.java) { up(BeaconFailurePacket("x")) }
    }

    @Test
    fun `C4 codecs wrap as their comments say`() {
        freshPlayer()
        // The three tick counts come back modulo 256: 300 becomes 44, 256 becomes 0 and 255 stays
        // 255, as one unsigned byte each would give.
        assertEquals(C4ActionPacket(false, 44, 0, 255), decodedDuring { up(C4ActionPacket(false, 300, 256, 255)) }.first())
        // A detonate request sends no tick counts and comes back with the defaults.
        assertEquals(C4ActionPacket(true), decodedDuring { up(C4ActionPacket(true, 1, 2, 3)) }.first())
        // 123456 survives whole, while 200 comes back as 200 - 256 = -56, the signed-byte reading
        // of the same bits.
        assertEquals(C4RackStatePacket(123456, -56), decodedDuring { down(C4RackStatePacket(123456, 200)) }.first())
        // Field by field, -1 and 127 survive, 254 reads back as -2, the -2 in the fourth place
        // comes back as AMMO_ONLY, and 255 stays 255.
        assertEquals(C4StatePacket(-1, -2, 127, C4StatePacket.AMMO_ONLY, 255), decodedDuring { down(C4StatePacket(-1, 254, 127, -2, 255)) }.first())
    }

    @Test
    fun `client-bound messages never reach client code on a server-only run`() {
        Host.start(Dist.DEDICATED_SERVER)
        // The finally block puts the side back to CLIENT even if a send throws, so later tests do
        // not run as a dedicated server.
        try {
            down(C4StatePacket(4, 99, 99, 0, 10))
            down(C4RackStatePacket(424242, 5))
        } finally {
            FMLEnvironment.dist = Dist.CLIENT
        }
        // The 99s and the id 424242 appear only in the messages above, so finding neither in
        // C4Visual shows that no client handler ran.
        assertEquals(false, C4Visual.chamber == 99)
        assertEquals(null, C4Visual.rackCount(424242))
    }
}
