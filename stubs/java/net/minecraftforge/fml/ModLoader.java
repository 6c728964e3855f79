/*
 * Stand-in for Forge's mod loading, on the client side: finds META-INF/mods.toml, the class marked
 * @Mod with its mod id and the @Mod.EventBusSubscriber classes (read with ASM, so mixin classes are
 * never loaded), constructs the mod, registers each subscriber for this side on the bus it names,
 * then posts on the mod bus: registration (blocks, then items), each creative tab's contents, and
 * the block colour handlers. Mixin has already woven the game classes by then (see
 * TransformingClassLoader).
 */
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** What each creative tab holds once built. */
    public static final Map<ResourceKey<?>, List<Item>> TABS = new LinkedHashMap<>();
    private static String loaded;

    private ModLoader() {}

    /** Loads the mod once; returns its id. */
    public static synchronized String load() throws Exception {
        if (loaded != null) return loaded;
        URL toml = ClassLoader.getSystemResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml");
        // Only the first modId in the file is used; Forge parses the TOML and can load several
        // mods from one file.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(Path.of(toml.toURI())));
        if (!modId.find()) throw new IllegalStateException("mods.toml names no modId");
        String id = modId.group(1);

        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                for (String annotation : annotations(file)) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader());
                    if (annotation.equals(MOD) && type.getAnnotation(Mod.class).value().equals(id)) mods.add(type);
                    if (annotation.equals(SUBSCRIBER)) subscribers.add(type);
                }
            }
        }
        if (mods.size() != 1) throw new IllegalStateException("expected one @Mod(\"" + id + "\"), found " + mods);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        mods.get(0).getConstructor().newInstance();
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (!subscriber.modid().equals(id) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }

        // Only blocks and then items are registered here; Forge posts a RegisterEvent for every
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        // Only these two tabs are built here, whereas Forge posts this event for every creative
        // tab.
        for (ResourceKey<?> tab : List.of(CreativeModeTabs.f_256968_, CreativeModeTabs.f_256776_)) {
            BuildCreativeModeTabContentsEvent contents = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(contents);
            TABS.put(tab, contents.getEntries());
        }
        modBus.post(new RegisterColorHandlersEvent.Block(Minecraft.m_91087_().getBlockColors()));
        loaded = id;
        return id;
    }

    private static List<String> annotations(Path file) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
        if (node.visibleAnnotations == null) return List.of();
        return node.visibleAnnotations.stream().map(a -> a.desc).filter(d -> d.equals(MOD) || d.equals(SUBSCRIBER)).toList();
    }
}
