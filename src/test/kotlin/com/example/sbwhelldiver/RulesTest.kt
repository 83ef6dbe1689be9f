/*
 * Calls the mod's rule helpers directly, with no packets, and compares them with fixed expected
 * values. The rules covered are stratagem command order and code matching, lookup by id and by
 * beacon item, configured cooldowns and use counts, and tactical terminal offer order. The tests
 * also check hellbomb fuse timing, the scoping of custom blasts, and the C4 first-person animation
 * clips. A change to any tuned number shows up here.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.client.C4PoseSettings
import com.example.sbwhelldiver.client.ShieldPoseSettings
import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.config.StratagemCooldownConfig
import com.example.sbwhelldiver.entity.EagleAttack
import com.example.sbwhelldiver.entity.HellbombAudio
import com.example.sbwhelldiver.item.C4Loadout.Action
import com.example.sbwhelldiver.item.StratagemItem
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import com.example.sbwhelldiver.survival.TerminalCategory
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RulesTest {
    @Test
    fun `commands put the fixed entries first and eagle rearm only with eagles`() {
        val eagle = Stratagems.get("eagle_airstrike")
        // The loadout follows the four fixed commands in its own order, eagle_rearm sits just
        // before it, and the empty slot stays null at the end.
        assertEquals(
            listOf("call_super_destroyer", "machine_deployment_beacon", "resupply", "hellbomb", "eagle_rearm", "eagle_airstrike", null),
            Stratagems.commands(listOf(eagle, null)).map { it?.id },
        )
        // With no eagle in the loadout and hasEagles left at its default, eagle_rearm is left out.
        assertFalse(Stratagems.commands(listOf(Stratagems.get("orbital_laser"))).any { it?.id == "eagle_rearm" })
        // The four fixed commands plus the one eagle make 5, so hasEagles = false drops
        // eagle_rearm even though the loadout holds an eagle.
        assertEquals(5, Stratagems.commands(listOf(eagle), hasEagles = false).size)
    }

    @Test
    fun `matching narrows by prefix, drops nulls and codes shorter than the prefix`() {
        val list = listOf(Stratagems.resupply, null, Stratagems.get("ems_mortar_sentry"), Stratagems.destroyerManage)
        fun ids(prefix: List<Int>) = Stratagems.matching(list, prefix).map { it.id }
        // An empty prefix keeps every non-null entry in list order.
        assertEquals(listOf("resupply", "ems_mortar_sentry", "destroyer_manage"), ids(emptyList()))
        // destroyer_manage drops out here, so its code does not begin 2, 2, 0.
        assertEquals(listOf("resupply", "ems_mortar_sentry"), ids(listOf(2, 2, 0)))
        assertEquals(listOf("resupply"), ids(listOf(2, 2, 0, 1)))
        // None of the remaining codes matches this five-long prefix, so the result is empty rather
        // than an error.
        assertEquals(emptyList<String>(), ids(listOf(2, 2, 0, 1, 0)))
    }

    @Test
    fun `get finds definitions and three fixed commands only, and fromItem reads the beacon's path`() {
        assertSame(Stratagems.resupply, Stratagems.get("resupply"))
        // call_super_destroyer and eagle_rearm exist only as commands, so get returns null for
        // them while resupply is found.
        assertNull(Stratagems.get("call_super_destroyer"))
        assertNull(Stratagems.get("eagle_rearm"))
        // Only the path of the beacon's id counts: the namespace "other" still finds
        // orbital_laser.
        assertEquals("orbital_laser", Stratagems.fromItem(ItemStack(StratagemItem(ResourceLocation.fromNamespaceAndPath("other", "orbital_laser"))))?.id)
        // A beacon with no id and a plain item both give null.
        assertNull(Stratagems.fromItem(ItemStack(StratagemItem(null))))
        assertNull(Stratagems.fromItem(ItemStack(Item())))
        assertFalse(Stratagems.dimensionAllowed("minecraft:the_nether"))
        assertTrue(Stratagems.dimensionAllowed("minecraft:the_end"))
    }

    @Test
    fun `cooldowns are the upgraded seconds in ticks, and uses follow the fixed capacities first`() {
        // Reading SPEC forces the HelldiversConfig object to initialise before the lookups below
        // read config values.
        HelldiversConfig.SPEC
        // At 20 ticks a second, 5130 ticks is 256.5 seconds and 143 ticks is 7.15 seconds.
        assertEquals(5130, StratagemCooldownConfig.ticks("hellbomb_backpack"))
        assertEquals(143, StratagemCooldownConfig.ticks("eagle_airstrike"))
        assertEquals(0, StratagemCooldownConfig.ticks("resupply"))
        // An id without a cooldown entry throws instead of falling back to a default.
        assertThrows(NoSuchElementException::class.java) { StratagemCooldownConfig.ticks("nothing") }
        assertEquals(5, StratagemCooldownConfig.maxUses("resupply"))
        assertEquals(1, StratagemCooldownConfig.maxUses("hellbomb"))
        assertEquals(EagleAttack.fromId("eagle_500kg_bomb").defaultUses, StratagemCooldownConfig.maxUses("eagle_500kg_bomb"))
        assertEquals(3, StratagemCooldownConfig.maxUses("orbital_laser"))
        assertEquals(-1, StratagemCooldownConfig.maxUses("machine_gun_sentry"))
        // 2052 is exactly 0.9 × 2280, i.e. 102.6 seconds with ordnance against 114 seconds
        // without.
        assertEquals(2052, StratagemCooldownConfig.rearmTicks(hasOrdnance = true))
        assertEquals(2280, StratagemCooldownConfig.rearmTicks(hasOrdnance = false))
    }

    @Test
    fun `terminal offers sort by cost and refills are looked up apart`() {
        val ids = TacticalTerminalOffers.all.map { it.id }
        assertTrue(ids.indexOf("orbital_railcannon_strike") < ids.indexOf("orbital_120mm_he_barrage"))
        assertTrue(ids.indexOf("eagle_strafing_run") < ids.indexOf("eagle_smoke_strike"))
        assertEquals(
            listOf("destroyer_call", "destroyer_call_20", "destroyer_call_40", "resupply", "hellbomb"),
            TacticalTerminalOffers.ids(TerminalCategory.BASIC),
        )
        // destroyer_call is a refill, so it is missing from byId and found only through
        // refillsById.
        assertNull(TacticalTerminalOffers.byId["destroyer_call"])
        assertSame(TacticalTerminalOffers.destroyerCall, TacticalTerminalOffers.refillsById.getValue("destroyer_call").cost)
        assertFalse("resupply" in TacticalTerminalOffers.ids(TerminalCategory.ORBITAL))
    }

    @Test
    fun `hellbomb elapsed time counts a 200-tick fuse and clamps`() {
        // The numbers fit a fuse ending at the first tick, read at the second: 1000 - 900 = 100
        // ticks remain, less the 0.5 partial tick is 99.5. That gives 200 - 99.5 = 100.5 ticks
        // elapsed, or 5.025 seconds.
        assertEquals(5.025f, HellbombAudio.elapsedSeconds(1000, 900, 0.5f), 1e-5f)
        // With 300 ticks remaining, the elapsed time would be negative and clamps to 0. With 100
        // ticks past the end below, it would be 15 seconds and clamps to 10.
        assertEquals(0f, HellbombAudio.elapsedSeconds(1000, 700, 0f))
        assertEquals(10f, HellbombAudio.elapsedSeconds(1000, 1100, 0f))
        // A zero end tick gives 0 whatever the current tick.
        assertEquals(0f, HellbombAudio.elapsedSeconds(0, 900, 0.5f))
    }

    @Test
    fun `a custom blast matches only its own level and position, and a nested one restores the outer`() {
        val level = ServerLevel()
        val at = Vec3(1.0, 2.0, 3.0)
        assertFalse(HellbombAudio.replacesExplosionSound(level, at))
        // replaceSound = false leaves the explosion sound alone while particles at the same spot
        // are still replaced.
        HellbombAudio.withCustomBlast(level, at, replaceSound = false) {
            assertFalse(HellbombAudio.replacesExplosionSound(level, at))
            // A new Vec3 with the same coordinates matches, so positions compare by value, while a
            // new ServerLevel does not, so levels compare by identity.
            assertTrue(HellbombAudio.replacesExplosionParticles(level, Vec3(1.0, 2.0, 3.0)))
            assertFalse(HellbombAudio.replacesExplosionParticles(ServerLevel(), at))
            // The inner blast at the origin hides the outer one until it returns, after which the
            // outer one applies again.
            HellbombAudio.withCustomBlast(level, Vec3(0.0, 0.0, 0.0)) {
                assertFalse(HellbombAudio.replacesExplosionParticles(level, at))
            }
            assertTrue(HellbombAudio.replacesExplosionParticles(level, at))
        }
        assertFalse(HellbombAudio.replacesExplosionParticles(level, at))
    }

    @Test
    fun `C4 clips clamp their length, ease through the middle and join recover to idle`() {
        val profile = C4PoseSettings.Profile(ShieldPoseSettings::group)
        // A clip built directly keeps the 8 ticks it is given, while the profile's idle clip has a
        // single tick.
        assertEquals(8, C4PoseSettings.Clip(ShieldPoseSettings.group("c4Throw"), 8).ticks)
        assertEquals(1, profile.idle.ticks)
        val throwClip = profile.clip(Action.THROW)
        // THROW_HOLD reuses the very same clip object as THROW.
        assertSame(throwClip, profile.clip(Action.THROW_HOLD))
        // Times before the start and past the end clamp to the first and last frames.
        assertEquals(throwClip.startFrame, throwClip.at(-1f))
        assertEquals(throwClip.endFrame, throwClip.at(12f))
        // At 4.8 ticks, the left hand's position is pinned to within 1e-5 on each axis.
        val middle = throwClip.at(0.4f * 12).left.position
        assertTrue(middle.equals(Vector3f(-0.2f, 0.3f, 0.1f), 1e-5f), "$middle")
        // RECOVER starts where the throw ends and ends on idle's first frame, so the poses join
        // without a jump.
        assertEquals(throwClip.endFrame, profile.clip(Action.RECOVER).startFrame)
        assertEquals(profile.idle.startFrame, profile.clip(Action.RECOVER).endFrame)
        assertEquals(profile.idle.startFrame, profile.clip(Action.RELOAD).startFrame)
    }
}
