/*
 * Checks the hellbomb entities in two ways. First, the tick on which each sound cue plays. Second,
 * the terrain power CustomExplosion takes from its source, whether an explosion breaks blocks
 * under the mod's stratagem switch or the weapons mod's global switch, and at which power.
 */
package com.example.sbwhelldiver

import com.atsuishio.superbwarfare.config.server.ExplosionConfig
import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile
import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.entity.HellbombEntity
import com.example.sbwhelldiver.init.ModEntities
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Explosion.BlockInteraction
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.Host

class HellbombTest {
    private val origin = Vec3(0.0, 0.0, 0.0)

    /** The sounds played while the entity ticks until it is gone, by tick since its first. */
    private fun cues(entity: Entity): List<String> {
        val level = Host.server
        level.sounds.clear()
        level.addFreshEntity(entity)
        // Counting from gameTime + 1 makes the first tick after spawning tick 0.
        val start = level.gameTime + 1
        // The loop ends only when the entity removes itself.
        while (!entity.isRemoved) Host.tick()
        return level.sounds.map { "${it.time - start} ${it.sound.location.path.removePrefix("sfx_hellbomb_")}" }
    }

    @Test
    fun `the hellbomb and the backpack play their cues at HellbombAudio's ticks`() {
        freshPlayer()
        assertEquals(
            listOf("4 mechanism", "6 open", "16 release", "46 mechanism", "50 motor", "50 motor_drive", "91 mechanism", "100 armed", "120 warning", "272 final"),
            cues(ModEntities.HELLBOMB.get().create(Host.server)),
        )
        val pack = ModEntities.ARMED_HELLBOMB_BACKPACK.get().create(Host.server)
        assertEquals(
            listOf("0 pack_open", "0 pack_actuator", "20 armed") + (40..160 step 20).map { "$it pack_warning" } +
                listOf("180 pack_final", "184 pack_final_mechanism", "193 pack_blast_start"),
            cues(pack),
        )
    }

    /** Terrain power that CustomExplosion reads in its lambdas, as the block damage mixin gives it. */
    private fun power(source: Entity?, damage: Float = 0f, interaction: BlockInteraction = BlockInteraction.DESTROY): Float {
        // A CustomExplosion of the given damage and radius 5 at the origin.
        val explosion = CustomExplosion(Host.server, source, null, damage, 5f, origin, interaction)
        // The private static lambda is looked up by name and called with the explosion as its only
        // argument. Renaming it in CustomExplosion makes getDeclaredMethod throw.
        return CustomExplosion::class.java.getDeclaredMethod("explode\$lambda\$2", CustomExplosion::class.java)
            .apply { isAccessible = true }.invoke(null, explosion) as Float
    }

    private fun projectile(namespace: String): Entity {
        val type = EntityType<FastThrowableProjectile> { type, level -> FastThrowableProjectile(type, level, 42f) }
        // The entity is registered under the given namespace, so the namespace is the only thing
        // that differs between the two projectile cases.
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath(namespace, "grenade"), type)
        return type.create(Host.server)
    }

    @Test
    fun `zero-damage stratagem explosions get their terrain power`() {
        freshPlayer()
        val level = Host.server
        // Both hellbomb entities read 1600 and the C4 charge reads 320. The projectile in the
        // mod's namespace reads the 42 it was built with, and the weapons mod's namespace reads 0.
        assertEquals(1600f, power(ModEntities.HELLBOMB.get().create(level)))
        assertEquals(1600f, power(ModEntities.ARMED_HELLBOMB_BACKPACK.get().create(level)))
        assertEquals(320f, power(ModEntities.C4_CHARGE.get().create(level)))
        assertEquals(42f, power(projectile("sbw_helldiver")))
        assertEquals(0f, power(projectile("superbwarfare")))
        // A null source gives 0. A non-zero damage of 50 is returned as is, and KEEP gives 0 even
        // for the hellbomb.
        assertEquals(0f, power(null))
        assertEquals(50f, power(ModEntities.C4_CHARGE.get().create(level), 50f))
        assertEquals(0f, power(ModEntities.HELLBOMB.get().create(level), interaction = BlockInteraction.KEEP))
    }

    private fun blocksLeft(level: ServerLevel, source: Entity?, damage: Float): Int {
        level.blocks.clear()
        // Two blocks, at distances 1 and 2 from the origin, both inside the radius of 4.
        level.blocks += listOf(BlockPos(1, 0, 0), BlockPos(0, 2, 0))
        CustomExplosion.Builder(level, origin).directSource(source).damage(damage).radius(4f).explode()
        return level.blocks.size
    }

    @Test
    fun `stratagem explosions break blocks by the mod's setting, others by the weapons mod's switch`() {
        freshPlayer()
        val level = Host.server
        val bomb = ModEntities.HELLBOMB.get().create(level)
        try {
            ExplosionConfig.EXPLOSION_DESTROY.set(false)
            // With the weapons mod's switch off, the hellbomb still breaks both blocks, while a
            // sourceless 50-damage blast breaks none.
            assertEquals(0, blocksLeft(level, bomb, 0f))
            assertEquals(2, blocksLeft(level, null, 50f))
            HelldiversConfig.stratagemExplosionBlockDamage.set(false)
            ExplosionConfig.EXPLOSION_DESTROY.set(true)
            // With the mod's switch off and the weapons mod's switch on, the result is reversed.
            assertEquals(2, blocksLeft(level, bomb, 0f))
            assertEquals(0, blocksLeft(level, null, 50f))
        } finally {
            // Both switches are set back to true even if an assertion fails, so later tests start
            // with block damage on.
            HelldiversConfig.stratagemExplosionBlockDamage.set(true)
            ExplosionConfig.EXPLOSION_DESTROY.set(true)
        }
    }
}
