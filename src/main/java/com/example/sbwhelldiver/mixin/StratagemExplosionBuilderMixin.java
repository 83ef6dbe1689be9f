/*
 * Overrides the builder lambda that picks an explosion's block interaction when the direct source
 * is a stratagem. Such explosions get DESTROY only when both the builder's destroyBlock flag and
 * the mod's stratagem block damage setting are on, and KEEP otherwise. All other sources fall
 * through to the library's own choice. A KEEP result makes interactsWithBlocks false, which
 * StratagemBlockDamageMixin then uses.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;
import com.atsuishio.superbwarfare.tools.CustomExplosion;
import com.example.sbwhelldiver.config.HelldiversConfig;
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity;
import com.example.sbwhelldiver.entity.C4ChargeEntity;
import com.example.sbwhelldiver.entity.HellbombEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CustomExplosion.Builder.class, remap = false)
public abstract class StratagemExplosionBuilderMixin {

    /**
     * Shadowing these private builder fields lets the static handler read them from the builder
     * passed to the lambda.
     */
    @Shadow private Entity directSource;
    @Shadow private boolean destroyBlock;

    // Stratagem sources destroy blocks only if the builder allows it and the
    // mod's stratagem block damage setting is on.
    @Inject(method = "explode$lambda$0", at = @At("HEAD"), cancellable = true, remap = false)
    private static void helldivers$blockInteraction(
            CustomExplosion.Builder builder,
            CallbackInfoReturnable<Explosion.BlockInteraction> callback) {
        StratagemExplosionBuilderMixin self =
            (StratagemExplosionBuilderMixin) (Object) builder;
        Entity source = self.directSource;
        // This test repeats StratagemBlockDamageMixin.isStratagem, and the two must be changed
        // together or the two hooks will disagree.
        boolean stratagem = source instanceof HellbombEntity
            || source instanceof ArmedHellbombBackpackEntity
            || source instanceof C4ChargeEntity
            || (source instanceof FastThrowableProjectile
                && BuiltInRegistries.ENTITY_TYPE.getKey(source.getType())
                    .getNamespace().equals("sbw_helldiver"));
        // Returning without a value leaves the original lambda to decide for non-stratagem
        // sources.
        if (!stratagem) return;

        // For example, if destroyBlock is true but the config setting is off, the result is KEEP,
        // and the terrain-power redirect then yields 0 for a zero-damage explosion.
        callback.setReturnValue(
            self.destroyBlock
                && HelldiversConfig.INSTANCE.getStratagemExplosionBlockDamage().get()
                ? Explosion.BlockInteraction.DESTROY
                : Explosion.BlockInteraction.KEEP);
    }
}
