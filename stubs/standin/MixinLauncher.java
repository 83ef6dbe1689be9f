/*
 * Stand-in for the launcher's part in Mixin: loads sbw_helldiver.mixins.json and, through an
 * instrumentation agent attached to this process, has Mixin transform the stand-in target classes
 * as they load. install() must run before any target class is loaded.
 */
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Set;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinLauncher implements ClassFileTransformer {
    static final Set<String> TARGETS = Set.of(
            "net.minecraft.world.entity.player.Inventory",
            "net.minecraft.world.entity.player.Player",
            "net.minecraft.client.renderer.ItemInHandRenderer",
            "com.atsuishio.superbwarfare.event.LivingEventHandler",
            "com.atsuishio.superbwarfare.tools.CustomExplosion",
            "com.atsuishio.superbwarfare.tools.CustomExplosion$Builder");
    private static IMixinTransformer transformer;

    public static synchronized void install() {
        if (transformer != null) return;
        MixinBootstrap.init();
        // The side is fixed to CLIENT, even when Host starts on the dedicated-server dist; a
        // launcher sets it from the distribution.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("sbw_helldiver.mixins.json");
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        transformer = StandInMixinService.transformerFactory.createTransformer();
        Instrumentation instrumentation = ByteBuddyAgent.install();
        for (Class<?> loaded : instrumentation.getAllLoadedClasses()) {
            if (TARGETS.contains(loaded.getName())) throw new IllegalStateException(loaded.getName() + " was loaded before the mixins");
        }
        instrumentation.addTransformer(new MixinLauncher());
    }

    @Override
    public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        String name = internalName == null ? null : internalName.replace('/', '.');
        // Only TARGETS reach Mixin, never a redefinition; a launcher offers every class it loads.
        if (redefined != null || !TARGETS.contains(name)) return null;
        try {
            return transformer.transformClassBytes(name, name, bytes);
        } catch (Throwable failure) {
            // The JVM drops exceptions thrown here, so the failure is reported before it is lost.
            failure.printStackTrace();
            throw failure;
        }
    }
}
