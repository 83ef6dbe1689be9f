/*
 * Takes over the first-person hand render pass so that C4 hands can replace it entirely, and so
 * that the ballistic shield visuals wrap around it. At the head of renderHandsWithItems, either
 * the C4 hands are drawn and the vanilla pass is cancelled, or the shield and arm-blend states are
 * begun. At the return the shield is drawn and both states are ended. Within the pass, each
 * main-hand gun render gets its own pushed pose moved by the shield's weapon pose while the shield
 * can aim, and that pose is popped when the arm render returns.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.item.gun.GunItem;
import com.example.sbwhelldiver.client.BallisticShieldVisual;
import com.example.sbwhelldiver.client.C4Visual;
import com.example.sbwhelldiver.client.DirectionalShieldArmBlend;
import com.example.sbwhelldiver.item.BallisticShield;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemInHandRenderer.class, priority = 1100)
public abstract class BallisticShieldHandsMixin {

    @Inject(method = "renderHandsWithItems", at = @At("HEAD"), cancellable = true)
    private void helldivers$beginShieldArm(
            float partialTick,
            PoseStack pose,
            MultiBufferSource.BufferSource buffer,
            LocalPlayer player,
            int light,
            CallbackInfo callback) {
        if (C4Visual.drawHands(player, partialTick, pose, buffer, light)) {
            // The C4 hands were drawn instead; flush them and skip the vanilla hand pass.
            buffer.endBatch();
            // Cancelling at the head also skips the RETURN injection below, which is correct
            // because neither begin call has run yet.
            callback.cancel();
            return;
        }
        // The shield state is begun before the arm blend and ended after it, so the two are
        // nested.
        BallisticShieldVisual.beginHands(player, partialTick, pose);
        DirectionalShieldArmBlend.begin(player, partialTick, pose);
    }

    @Inject(method = "renderHandsWithItems", at = @At("RETURN"))
    private void helldivers$renderShield(
            float partialTick,
            PoseStack pose,
            MultiBufferSource.BufferSource buffer,
            LocalPlayer player,
            int light,
            CallbackInfo callback) {
        // The finally block ends both states even if drawing the shield throws, so the state from
        // this frame's begin calls does not carry into the next frame.
        try {
            // Flushing is needed only when renderHands reports that it drew the shield into the
            // buffer.
            if (BallisticShieldVisual.renderHands(player, partialTick, buffer, light)) {
                buffer.endBatch();
            }
        } finally {
            DirectionalShieldArmBlend.end();
            BallisticShieldVisual.endHands();
        }
    }

    @Inject(method = "renderArmWithItem", at = @At("HEAD"))
    private void helldivers$lowerGun(
            AbstractClientPlayer player,
            float partialTick,
            float pitch,
            InteractionHand hand,
            float swingProgress,
            ItemStack stack,
            float equipProgress,
            PoseStack pose,
            MultiBufferSource buffer,
            int light,
            CallbackInfo callback) {
        // Only the local player's main-hand gun is lowered, and only while the shield allows
        // aiming.
        if (!(player instanceof LocalPlayer local)
                || hand != InteractionHand.MAIN_HAND
                || !(stack.getItem() instanceof GunItem)
                || !BallisticShield.INSTANCE.canAim(player)) return;

        // The push confines the weaponPose transforms to this one arm render.
        pose.pushPose();
        BallisticShieldVisual.weaponPose(local, partialTick, pose);
    }

    @Inject(method = "renderArmWithItem", at = @At("RETURN"))
    private void helldivers$restoreGunPose(
            AbstractClientPlayer player,
            float partialTick,
            float pitch,
            InteractionHand hand,
            float swingProgress,
            ItemStack stack,
            float equipProgress,
            PoseStack pose,
            MultiBufferSource buffer,
            int light,
            CallbackInfo callback) {
        // These are the same four conditions as in lowerGun, so every push made at the head is
        // matched by exactly one pop here.
        if (player instanceof LocalPlayer
                && hand == InteractionHand.MAIN_HAND
                && stack.getItem() instanceof GunItem
                && BallisticShield.INSTANCE.canAim(player)) {
            pose.popPose();
        }
    }
}
