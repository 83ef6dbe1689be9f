/*
 * Rewires two reads inside CustomExplosion for explosions whose direct source counts as a
 * stratagem. The first config switch read in explode is replaced by the explosion's own block
 * interaction, which StratagemExplosionBuilderMixin chooses. Reads of the damage field in two
 * lambdas are replaced by a terrain power whenever that damage is zero. Both redirects share the
 * same source test.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;
import com.atsuishio.superbwarfare.tools.CustomExplosion;
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity;
import com.example.sbwhelldiver.entity.C4ChargeEntity;
import com.example.sbwhelldiver.entity.HellbombEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets explosions caused by this mod's stratagems (C4, hellbombs and the mod's
 * own throwable projectiles) decide block damage independently of the global
 * SBW setting, and gives them a terrain power when they deal no damage.
 */
@Mixin(value = CustomExplosion.class, remap = false)
public abstract class StratagemBlockDamageMixin {

    // For stratagem sources the explosion's own block interaction replaces the
    // first config switch read in explode().
    @Redirect(
        method = "explode",
        at = @At(value = "INVOKE",
                 target = "Lnet/neoforged/neoforge/common/ModConfigSpec$BooleanValue;get()Ljava/lang/Object;",
                 ordinal = 0),
        remap = false
    )
    private Object helldivers$independentTerrainSwitch(
            ModConfigSpec.BooleanValue configSwitch) {
        // The cast through Object gives access to the explosion instance whose config read is
        // being redirected.
        CustomExplosion explosion = (CustomExplosion) (Object) this;
        Entity source = explosion.getDirectSourceEntity();

        // Non-stratagem explosions still read the config value, so their behaviour is unchanged.
        return isStratagem(source)
            ? explosion.interactsWithBlocks()
            : configSwitch.get();
    }

    private static boolean isStratagem(Entity source) {
        // A projectile counts only if its entity type is registered under the sbw_helldiver
        // namespace, so other FastThrowableProjectile types still follow the global setting.
        return source instanceof C4ChargeEntity
            || isHellbomb(source)
            || (source instanceof FastThrowableProjectile
                && BuiltInRegistries.ENTITY_TYPE.getKey(source.getType())
                    .getNamespace().equals("sbw_helldiver"));
    }

    private static boolean isHellbomb(Entity source) {
        return source instanceof HellbombEntity
            || source instanceof ArmedHellbombBackpackEntity;
    }

    // Zero-damage stratagem explosions that interact with blocks get a fixed
    // terrain power (C4, hellbombs) or the projectile's explosion damage.
    @Redirect(
        method = {"explode$lambda$2", "explodeBlocks$lambda$2"},
        at = @At(value = "FIELD", target = "Lcom/atsuishio/superbwarfare/tools/CustomExplosion;damage:F"),
        remap = false
    )
    private static float helldivers$terrainPower(CustomExplosion explosion) {
        // getDamage supplies the real field value that this redirect replaces.
        float damage = explosion.getDamage();
        Entity source = explosion.getDirectSourceEntity();

        // Nonzero damage passes through as it is; for example, a stratagem explosion with damage
        // 50 still reads 50.
        if (damage != 0.0f || !isStratagem(source)) return damage;
        // A zero-damage stratagem explosion that keeps blocks stays at 0.
        if (!explosion.interactsWithBlocks()) return 0.0f;
        if (source instanceof C4ChargeEntity) return 320.0f;
        // With damage 0 and block interaction, a C4 charge gives 320 and a hellbomb gives 1600.
        // Any other source that passed isStratagem must be a FastThrowableProjectile, so the cast
        // holds, and that projectile supplies its own explosion damage.
        return isHellbomb(source)
            ? 1600.0f
            : ((FastThrowableProjectile) source).getExplosionDamage();
    }
}
