/*
 * Stand-in for the game launcher's main: applies the mixins, loads the mod on the stand-in host and
 * drives a few of its jobs as a client would, printing what comes back.
 */
package standin

import com.atsuishio.superbwarfare.config.server.ExplosionConfig
import com.atsuishio.superbwarfare.event.LivingEventHandler
import com.atsuishio.superbwarfare.item.gun.GunItem
import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.example.sbwhelldiver.client.C4Visual
import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.entity.HellbombEntity
import com.example.sbwhelldiver.item.BallisticShield
import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.network.*
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.survival.SampleCost
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.ItemInHandRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

object StandInLoader {
    private fun up(packet: Any) = BeaconNetwork.CHANNEL.send(PacketTargets.SERVER.noArg(), packet)

    private fun <T : Any> onClient(type: Class<T>) = PacketReceiver.lastOnClient(type)

    private fun selected(player: ServerPlayer) = player.inventory.getSelected().let { Stratagems.fromItem(it)?.id ?: it.toString() }

    /** Fills a 5x5x5 cube of blocks around a point and returns how many of them are left after the blast. */
    private fun blocksLeftAfter(player: ServerPlayer, at: Vec3, blast: () -> Unit): Int {
        val level = player.serverLevel()
        level.blocks.clear()
        for (x in -2..2) for (y in -2..2) for (z in -2..2) level.blocks += BlockPos(at.x.toInt() + x, at.y.toInt() + y, at.z.toInt() + z)
        blast()
        return level.blocks.size
    }

    private fun hellbomb(player: ServerPlayer): HellbombEntity {
        listOf(2, 0, 3, 2, 0, 1, 2, 0).forEach { up(BeaconKeyPacket(it)) }
        up(BeaconThrowPacket)
        return player.level().entities.filterIsInstance<HellbombEntity>().last()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        // Unlike a launcher, which hands classes to Mixin from the start, this run must install
        // the agent before Host.start loads LivingEventHandler, a target, or install throws.
        MixinLauncher.install()
        Host.start()
        var player = Host.player

        C4Loadout.equip(player, 1, 1)
        println("[c4] equipped: Inventory.getSelected() = ${player.inventory.getSelected()}")
        up(C4ActionPacket(false))
        println("[c4] throw: chamber ${C4Loadout.chamber(player)}, reserve ${C4Loadout.reserve(player)}, charges placed ${player.level().entities.count { it is C4ChargeEntity }}; client C4Visual chamber ${C4Visual.chamber}, reserve ${C4Visual.reserve}, animation ${C4Loadout.Action.entries[C4Visual.animation]}")
        val left = blocksLeftAfter(player, player.position()) { up(C4ActionPacket(true)) }
        println("[c4] detonate: charges left ${player.level().entities.count { it is C4ChargeEntity && !it.isRemoved }}, blocks left $left of 125, damage indicator for the C4 blast shown ${LivingEventHandler.indicatorsShown.isNotEmpty()}; client animation ${C4Loadout.Action.entries[C4Visual.animation]}")

        val renderer = ItemInHandRenderer(Minecraft.getInstance().itemRenderer)
        val local = Minecraft.getInstance().player!!
        fun hands(): String = MultiBufferSource.BufferSource().also { renderer.renderHandsWithItems(0f, PoseStack(), it, local, 0) }.drawn.joinToString { it.first.toString() }
        local.inventory.items[0] = ItemStack(GunItem())
        local.inventory.offhand = ItemStack(BallisticShield)
        println("[hands] C4 shown: ${hands()}")
        player.inventory.removeFromSelected(true)
        println("[c4] dropped the remote: Inventory.getSelected() = ${player.inventory.getSelected()}")
        println("[hands] ballistic shield: ${hands()}")
        local.inventory.offhand = ItemStack.EMPTY
        println("[hands] vanilla: ${hands()}")

        up(BeaconQuickSlotPacket(true))
        listOf(Stratagems.DOWN, Stratagems.DOWN, Stratagems.UP, Stratagems.RIGHT).forEach { up(BeaconKeyPacket(it)) }
        println("[beacon] resupply code entered: Inventory.getSelected() = ${selected(player)}")
        listOf(Stratagems.UP, Stratagems.UP, Stratagems.UP).forEach { up(BeaconKeyPacket(it)) }
        println("[beacon] wrong code: client got ${onClient(BeaconFailurePacket::class.java)}")
        up(BeaconKeyPacket(Stratagems.DOWN))
        print("[beacon] half-entered code ${BeaconInput.prefix(player.uuid)}")
        Host.logout(player)
        println(", after logout ${BeaconInput.prefix(player.uuid)}")
        player = Host.connect("Helldiver")

        SampleCost(100, 30).storeIn(player)
        for (id in listOf("orbital_precision_strike", "orbital_laser", "no_such_offer")) {
            up(TacticalTerminalActionPacket(id))
            println("[terminal] buy $id: ${onClient(TacticalTerminalResultPacket::class.java)}")
        }

        val bomb = hellbomb(player)
        val start = player.level().gameTime
        println("[hellbomb] setting on: blocks left ${blocksLeftAfter(player, bomb.position()) { Host.tick(HellbombEntity.FUSE_TICKS.toInt() + 1) }} of 125; client blast ${onClient(HellbombBlastPacket::class.java)}")
        println("[hellbomb] sounds (tick after landing: sound): " + player.level().sounds.joinToString { "${it.time - start - 1}: ${it.sound.location.path.removePrefix("sfx_hellbomb_")}" })
        up(ExplosionBlockDamageRequestPacket(false))
        println("[hellbomb] setting switched: client state ${onClient(ExplosionBlockDamageStatePacket::class.java)}")
        val kept = hellbomb(player)
        println("[hellbomb] setting off: blocks left ${blocksLeftAfter(player, kept.position()) { Host.tick(HellbombEntity.FUSE_TICKS.toInt() + 1) }} of 125")
        for (on in listOf(true, false)) {
            ExplosionConfig.EXPLOSION_DESTROY.set(on)
            val plain = blocksLeftAfter(player, player.position()) { CustomExplosion.Builder(player.level(), player.position()).attacker(player).damage(50f).radius(3f).explode() }
            println("[explosion] non-stratagem, weapons mod switch $on: blocks left $plain of 125, damage indicators shown ${LivingEventHandler.indicatorsShown.size}")
        }

        up(InfiniteAmmoRequestPacket(true))
        println("[settings] infinite ammo requested: client state ${onClient(InfiniteAmmoStatePacket::class.java)}")
    }
}
