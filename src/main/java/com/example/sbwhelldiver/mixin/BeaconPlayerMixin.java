/*
 * Stops main-hand equipment writes from landing in the hotbar while a C4 remote or beacon quick
 * slot stands in as the selected item.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.item.BeaconQuickSlot;
import com.example.sbwhelldiver.item.C4Loadout;
import com.example.sbwhelldiver.item.C4Remote;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
abstract class BeaconPlayerMixin {

    @Inject(method = "setItemSlot", at = @At("HEAD"), cancellable = true)
    private void sbwHelldiver$replaceSelectedBeacon(
            EquipmentSlot slot,
            ItemStack stack,
            CallbackInfo callback) {
        // Writes to armour, offhand and any other slot pass through unchanged.
        if (slot != EquipmentSlot.MAINHAND) {
            return;
        }

        Player player = (Player) (Object) this;
        // A C4 remote written while a remote is selected is simply discarded. Only otherwise is
        // replaceSelected asked to take the stack, and a true result means it stored the stack, so
        // the vanilla write is skipped.
        if ((stack.getItem() instanceof C4Remote
                 && C4Loadout.INSTANCE.selected(player) != null)
                || BeaconQuickSlot.INSTANCE.replaceSelected(player, stack)) {
            callback.cancel();
        }
    }
}
