/*
 * Stand-in for the launcher's transforming class loader (Forge runs the game in one). Set as the
 * system class loader, it defines the game, stand-in, mod and test classes itself from its parent's
 * class bytes, passing each through the real Mixin transformer. Mixin boots on the first class it
 * defines, with the configs that the manifests on the class path name under MixinConfigs.
 */
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {
    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    /** This package stays with the parent, so Mixin and this loader are never defined twice. */
    static boolean hosted(String name) {
        return (name.startsWith("net.minecraft") || name.startsWith("com.rennenix."))
                && !name.startsWith(TransformingClassLoader.class.getPackageName() + ".");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!hosted(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes = HostMixinService.classBytes(name);
            if (bytes == null) throw new ClassNotFoundException(name);
            // Only the Mixin transformer changes the bytes here, where Forge's loader also passes
            // them through its other transformers and launch plugins.
            bytes = transformer().transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private IMixinTransformer transformer() {
        if (transformer != null) return transformer;
        MixinBootstrap.init();
        try {
            for (URL url : Collections.list(getParent().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) for (String config : configs.split(",")) Mixins.addConfiguration(config.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("manifests unreadable", e);
        }
        // The side is always CLIENT here, even with a server in the same session; under Forge it
        // follows the distribution being launched.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        transformer = HostMixinService.startDefaultPhase();
        return transformer;
    }
}
