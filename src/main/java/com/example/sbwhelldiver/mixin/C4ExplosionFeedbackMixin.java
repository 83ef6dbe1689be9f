/*
 * Cancels the library's damage indicator at its head whenever the entity that directly delivered
 * the damage is a C4 charge. All other damage keeps its indicator.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.event.LivingEventHandler;
import com.example.sbwhelldiver.entity.C4ChargeEntity;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the damage indicator for damage dealt directly by a C4 charge.
 */
@Mixin(value = LivingEventHandler.class, remap = false)
public abstract class C4ExplosionFeedbackMixin {

    @Inject(method = "renderDamageIndicator", at = @At("HEAD"), cancellable = true)
    private void helldivers$hideC4DamageIndicator(
            LivingIncomingDamageEvent event,
            CallbackInfo callback) {
        // With a null event the method returns without cancelling, leaving the original handler to
        // run.
        if (event == null) return;
        Entity directEntity = event.getSource().getDirectEntity();

        // Only the direct entity is checked, so damage where the direct entity is the charge
        // itself is suppressed even when the source attributes it to the player who planted it.
        if (directEntity instanceof C4ChargeEntity) {
            callback.cancel();
        }
    }
}
