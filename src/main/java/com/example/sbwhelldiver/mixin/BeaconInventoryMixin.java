/*
 * Makes a selected C4 remote, or failing that a selected beacon quick slot, stand in for the
 * hotbar item when the inventory is asked for or drops its selected stack. Both hooks ask
 * C4Loadout first and BeaconQuickSlot second, and each treats null as "nothing selected".
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.item.BeaconQuickSlot;
import com.example.sbwhelldiver.item.C4Loadout;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Inventory.class)
abstract class BeaconInventoryMixin {

    @Shadow
    @Final
    public Player player;

    @Inject(method = "getSelected", at = @At("HEAD"), cancellable = true)
    private void sbwHelldiver$selectedBeacon(
            CallbackInfoReturnable<ItemStack> callback) {
        // A selected remote takes precedence over a selected beacon.
        ItemStack remote = C4Loadout.INSTANCE.selected(player);
        if (remote != null) {
            callback.setReturnValue(remote);
            return;
        }

        // When both lookups return null, the callback is left untouched and vanilla returns the
        // hotbar stack.
        ItemStack beacon = BeaconQuickSlot.INSTANCE.selected(player);
        if (beacon != null) {
            callback.setReturnValue(beacon);
        }
    }

    @Inject(method = "removeFromSelected", at = @At("HEAD"), cancellable = true)
    private void sbwHelldiver$dropSelectedBeacon(
            boolean all,
            CallbackInfoReturnable<ItemStack> callback) {
        if (C4Loadout.INSTANCE.selected(player) != null) {
            // Dropping the selected C4 remote only deselects it and drops nothing.
            C4Loadout.INSTANCE.deselect(player);
            callback.setReturnValue(ItemStack.EMPTY);
            return;
        }

        // The all flag is ignored: the beacon slot decides what is removed, and a null result
        // leaves the vanilla removal to run.
        ItemStack removed = BeaconQuickSlot.INSTANCE.removeSelected(player);
        if (removed != null) {
            callback.setReturnValue(removed);
        }
    }
}
