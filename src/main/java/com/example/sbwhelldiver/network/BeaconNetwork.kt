/*
 * Sets up the mod's client–server messaging and two player hooks. The one shared PacketChannel
 * gets one entry per message type. Each entry gives an integer id, the payload class, an encoder,
 * a decoder, a handler and the direction the message may travel. The channel's payloads are handed
 * to NeoForge when the mod bus posts RegisterPayloadHandlersEvent. Two gameplay-bus listeners feed
 * BeaconInput with each server player's per-tick state and with logouts.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.stratagem.BeaconInput

import java.util.Optional

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.handling.IPayloadContext

import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

/**
 * Singleton, so every sender and every registration shares one CHANNEL instance; other code
 * reaches the channel through BeaconNetwork.CHANNEL to send these messages.
 */
object BeaconNetwork {

    /**
     * Holds every message registered in register() and is the object whose registerPayloads
     * receives the NeoForge event, so registrations and payload setup go through the same
     * instance.
     */
    val CHANNEL = PacketChannel()

    /**
     * Must run once during startup, before the mod bus posts RegisterPayloadHandlersEvent. A
     * second call would add every event-bus listener below again, so observeHands and logout would
     * run twice per event. The ids across all calls here are distinct but not in numeric order, so
     * a new message needs an id that no call in this method already uses.
     */
    fun register() {
        // Argument order for every call: id, payload class, encoder (instance encode writing into
        // the buffer), decoder (companion decode building a packet from the buffer), handler
        // (companion handle receiving the packet and its IPayloadContext), then the allowed
        // direction. This one is marked PLAY_TO_SERVER, while the other two C4 messages, ids 41
        // and 42, are PLAY_TO_CLIENT.
        CHANNEL.registerMessage(
            40,
            C4ActionPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> C4ActionPacket.decode(b) },
            { p, c -> C4ActionPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        // Same shape as the action message but marked PLAY_TO_CLIENT; the encode and decode of
        // each packet class must read fields in the order they were written, or the receiving side
        // gets shifted values.
        CHANNEL.registerMessage(
            41,
            C4StatePacket::class.java,
            { p, b -> p.encode(b) },
            { b -> C4StatePacket.decode(b) },
            { p, c -> C4StatePacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            42,
            C4RackStatePacket::class.java,
            { p, b -> p.encode(b) },
            { b -> C4RackStatePacket.decode(b) },
            { p, c -> C4RackStatePacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // The explicitly typed lambdas used from here are equivalent to the short { p, b -> … }
        // form above; Kotlin infers the same parameter types from registerMessage's signature, so
        // either style can be used for new entries.
        CHANNEL.registerMessage(
            34,
            JumpPackThrustPacket::class.java,
            { packet: JumpPackThrustPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> JumpPackThrustPacket.decode(buf) },
            { packet: JumpPackThrustPacket, ctx: IPayloadContext -> JumpPackThrustPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // Input goes up as PLAY_TO_SERVER and the state message with id 36 comes back as
        // PLAY_TO_CLIENT; the pairing of the two is by direction only, and the packet classes
        // themselves define what each carries.
        CHANNEL.registerMessage(
            35,
            HoverPackInputPacket::class.java,
            { packet: HoverPackInputPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> HoverPackInputPacket.decode(buf) },
            { packet: HoverPackInputPacket, ctx: IPayloadContext -> HoverPackInputPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            36,
            HoverPackStatePacket::class.java,
            { packet: HoverPackStatePacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> HoverPackStatePacket.decode(buf) },
            { packet: HoverPackStatePacket, ctx: IPayloadContext -> HoverPackStatePacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // Ids 39 and 38 are both PLAY_TO_CLIENT; as with the rest, the handler receives the
        // decoded packet and the IPayloadContext of the arriving message.
        CHANNEL.registerMessage(
            39,
            HellbombBlastPacket::class.java,
            { packet: HellbombBlastPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> HellbombBlastPacket.decode(buf) },
            { packet: HellbombBlastPacket, ctx: IPayloadContext -> HellbombBlastPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            38,
            WarpPackBurstPacket::class.java,
            { packet: WarpPackBurstPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> WarpPackBurstPacket.decode(buf) },
            { packet: WarpPackBurstPacket, ctx: IPayloadContext -> WarpPackBurstPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // PLAY_TO_SERVER, so this message is registered for client sends only, like the container
        // and backpack messages with ids 30 and 29 below.
        CHANNEL.registerMessage(
            31,
            BeaconQuickSlotPacket::class.java,
            { packet: BeaconQuickSlotPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> BeaconQuickSlotPacket.decode(buf) },
            { packet: BeaconQuickSlotPacket, ctx: IPayloadContext -> BeaconQuickSlotPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        // Carries no data: nothing is written and the singleton is returned on decode
        CHANNEL.registerMessage(
            30,
            OpenSampleContainerPacket::class.java,
            { _: OpenSampleContainerPacket, _: RegistryFriendlyByteBuf -> },
            { _: RegistryFriendlyByteBuf -> OpenSampleContainerPacket },
            { _: OpenSampleContainerPacket, ctx: IPayloadContext -> OpenSampleContainerPacket.handle(ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            29,
            BackpackInteractPacket::class.java,
            { packet: BackpackInteractPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> BackpackInteractPacket.decode(buf) },
            { packet: BackpackInteractPacket, ctx: IPayloadContext -> BackpackInteractPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        // The three tactical terminal messages split by direction: open (26) and result (28) are
        // PLAY_TO_CLIENT, action (27) is PLAY_TO_SERVER.
        CHANNEL.registerMessage(
            28,
            TacticalTerminalResultPacket::class.java,
            { packet: TacticalTerminalResultPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> TacticalTerminalResultPacket.decode(buf) },
            { packet: TacticalTerminalResultPacket, ctx: IPayloadContext -> TacticalTerminalResultPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            26,
            TacticalTerminalOpenPacket::class.java,
            { packet: TacticalTerminalOpenPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> TacticalTerminalOpenPacket.decode(buf) },
            { packet: TacticalTerminalOpenPacket, ctx: IPayloadContext -> TacticalTerminalOpenPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            27,
            TacticalTerminalActionPacket::class.java,
            { packet: TacticalTerminalActionPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> TacticalTerminalActionPacket.decode(buf) },
            { packet: TacticalTerminalActionPacket, ctx: IPayloadContext -> TacticalTerminalActionPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        // Input (24) is PLAY_TO_SERVER and state (25) is PLAY_TO_CLIENT, the same up-and-back
        // split used by several groups in this method.
        CHANNEL.registerMessage(
            24,
            EquipmentTerminalInputPacket::class.java,
            { packet: EquipmentTerminalInputPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> EquipmentTerminalInputPacket.decode(buf) },
            { packet: EquipmentTerminalInputPacket, ctx: IPayloadContext -> EquipmentTerminalInputPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            25,
            EquipmentTerminalStatePacket::class.java,
            { packet: EquipmentTerminalStatePacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> EquipmentTerminalStatePacket.decode(buf) },
            { packet: EquipmentTerminalStatePacket, ctx: IPayloadContext -> EquipmentTerminalStatePacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // Back to the short lambda form; types are inferred from registerMessage just as in the
        // typed entries.
        CHANNEL.registerMessage(
            23,
            RocketTrailPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> RocketTrailPacket.decode(b) },
            { p, c -> RocketTrailPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // This listener goes on the mod bus, not NeoForge.EVENT_BUS, because
        // RegisterPayloadHandlersEvent is a mod-bus event. The lambda only runs when that event is
        // posted, not at this point. The registrations written after this line are therefore
        // already in CHANNEL by then, as long as register() returns before the event fires.
        KotlinModLoadingContext.get().kEventBus.addListener { event: RegisterPayloadHandlersEvent ->
            CHANNEL.registerPayloads(event)
        }
        // Request (21) is PLAY_TO_SERVER and state (22) is PLAY_TO_CLIENT. The infinite ammo pair
        // (19, 20) and the auto retract pair (15, 16) further down follow the same split.
        CHANNEL.registerMessage(
            21,
            ExplosionBlockDamageRequestPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> ExplosionBlockDamageRequestPacket.decode(b) },
            { p, c -> ExplosionBlockDamageRequestPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            22,
            ExplosionBlockDamageStatePacket::class.java,
            { p, b -> p.encode(b) },
            { b -> ExplosionBlockDamageStatePacket.decode(b) },
            { p, c -> ExplosionBlockDamageStatePacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            19,
            InfiniteAmmoRequestPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> InfiniteAmmoRequestPacket.decode(b) },
            { p, c -> InfiniteAmmoRequestPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            20,
            InfiniteAmmoStatePacket::class.java,
            { p, b -> p.encode(b) },
            { b -> InfiniteAmmoStatePacket.decode(b) },
            { p, c -> InfiniteAmmoStatePacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // Ids 18, 17, 13 and 14 are PLAY_TO_CLIENT only, so these messages are registered for
        // sends in the server-to-client direction.
        CHANNEL.registerMessage(
            18,
            DestroyerFirePacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DestroyerFirePacket.decode(b) },
            { p, c -> DestroyerFirePacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            17,
            DestroyerWarpPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DestroyerWarpPacket.decode(b) },
            { p, c -> DestroyerWarpPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            15,
            AutoRetractRequestPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> AutoRetractRequestPacket.decode(b) },
            { p, c -> AutoRetractRequestPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            16,
            AutoRetractStatePacket::class.java,
            { p, b -> p.encode(b) },
            { b -> AutoRetractStatePacket.decode(b) },
            { p, c -> AutoRetractStatePacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            13,
            DestroyerSnapshotPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DestroyerSnapshotPacket.decode(b) },
            { p, c -> DestroyerSnapshotPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            14,
            DestroyerMenuPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DestroyerMenuPacket.decode(b) },
            { p, c -> DestroyerMenuPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // PLAY_TO_CLIENT; this snapshot is decoded and handled on the client through the same
        // encode, decode and handle trio as every other entry.
        CHANNEL.registerMessage(
            12,
            CooldownSnapshotPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> CooldownSnapshotPacket.decode(b) },
            { p, c -> CooldownSnapshotPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // The drop messages alternate direction: steer (11) and ready (9) are PLAY_TO_SERVER,
        // while prepare (8) and cancel (10) are PLAY_TO_CLIENT.
        CHANNEL.registerMessage(
            11,
            DropSteerPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DropSteerPacket.decode(b) },
            { p, c -> DropSteerPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            8,
            DropPreparePacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DropPreparePacket.decode(b) },
            { p, c -> DropPreparePacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            9,
            DropReadyPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DropReadyPacket.decode(b) },
            { p, c -> DropReadyPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            10,
            DropCancelPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> DropCancelPacket.decode(b) },
            { p, c -> DropCancelPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // Of the mark messages only the request (4) is PLAY_TO_SERVER; enabled (7), feedback (6)
        // and snapshot (5) are PLAY_TO_CLIENT.
        CHANNEL.registerMessage(
            7,
            MarkEnabledPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> MarkEnabledPacket.decode(b) },
            { p, c -> MarkEnabledPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            6,
            MarkFeedbackPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> MarkFeedbackPacket.decode(b) },
            { p, c -> MarkFeedbackPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        CHANNEL.registerMessage(
            4,
            MarkRequestPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> MarkRequestPacket.decode(b) },
            { p, c -> MarkRequestPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            5,
            MarkSnapshotPacket::class.java,
            { p, b -> p.encode(b) },
            { b -> MarkSnapshotPacket.decode(b) },
            { p, c -> MarkSnapshotPacket.handle(p, c) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )
        // PLAY_TO_SERVER, written in the typed lambda form; it behaves exactly like the inferred
        // form.
        CHANNEL.registerMessage(
            3,
            HmgInputPacket::class.java,
            { packet: HmgInputPacket, buf: RegistryFriendlyByteBuf -> packet.encode(buf) },
            { buf: RegistryFriendlyByteBuf -> HmgInputPacket.decode(buf) },
            { packet: HmgInputPacket, ctx: IPayloadContext -> HmgInputPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        // Ids 0 to 2 are the beacon messages: key (0) and throw (1) are PLAY_TO_SERVER, failure
        // (2) is PLAY_TO_CLIENT.
        CHANNEL.registerMessage(
            0,
            BeaconKeyPacket::class.java,
            { packet, buf -> packet.encode(buf) },
            { buf -> BeaconKeyPacket.decode(buf) },
            { packet, ctx -> BeaconKeyPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            1,
            BeaconThrowPacket::class.java,
            { packet, buf -> packet.encode(buf) },
            { buf -> BeaconThrowPacket.decode(buf) },
            { packet, ctx -> BeaconThrowPacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_SERVER)
        )
        CHANNEL.registerMessage(
            2,
            BeaconFailurePacket::class.java,
            { packet, buf -> packet.encode(buf) },
            { buf -> BeaconFailurePacket.decode(buf) },
            { packet, ctx -> BeaconFailurePacket.handle(packet, ctx) },
            Optional.of(PacketDirection.PLAY_TO_CLIENT)
        )

        // PlayerTickEvent.Post is posted on the game bus for players on both logical sides after
        // each player tick. The ServerPlayer check keeps observeHands to server-side players.
        NeoForge.EVENT_BUS.addListener { event: PlayerTickEvent.Post ->
            if (event.entity is ServerPlayer) {
                // The explicit cast is needed because event.entity is a property read through a
                // getter from another module, which Kotlin does not smart-cast after the is-check.
                BeaconInput.observeHands(event.entity as ServerPlayer)
            }
        }

        // Passes only the player's UUID to BeaconInput; this is the one hook in this file that
        // tells BeaconInput a player has left. It carries no side check, so it runs for every
        // PlayerLoggedOutEvent posted on this bus.
        NeoForge.EVENT_BUS.addListener { event: PlayerEvent.PlayerLoggedOutEvent ->
            BeaconInput.logout(event.entity.uuid)
        }
    }
}
