// The host's mod loader: finds mods by their mods.toml, wires buses, loads configs and fires the lifecycle as Forge does.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Loader {
    private static final Logger LOGGER = LoggerFactory.getLogger("Loader");

    /** Each registered item's client extensions (from Item.initializeClient). */
    public static final Map<Item, IClientItemExtensions> CLIENT_EXTENSIONS = new LinkedHashMap<>();
    /** Default attributes of modded living entities (EntityAttributeCreationEvent). */
    public static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new LinkedHashMap<>();
    /** Extra models named in ModelEvent.RegisterAdditional. */
    public static final Set<ResourceLocation> ADDITIONAL_MODELS = new LinkedHashSet<>();
    /** Every registered creative tab, in registration order. */
    public static final List<CreativeModeTab> CREATIVE_TABS = new ArrayList<>();

    private static final class ModEntry {
        final String id;
        final Path root;
        final ModLoadingContext context;
        Class<?> modClass;

        ModEntry(String id, Path root) {
            this.id = id;
            this.root = root;
            this.context = new ModLoadingContext(id, new EventBus(id));
        }
    }

    private static final Map<String, ModEntry> MODS = new LinkedHashMap<>();

    private Loader() {}

    public static synchronized void boot(Path gameDir, Set<String> without) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try {
            FMLPaths.host$setGameDir(gameDir);
            Files.createDirectories(FMLPaths.CONFIGDIR.get());

            // Vanilla content registers itself at class init; make sure it is in the registries first.
            initialize(cl, "net.minecraftforge.registries.ForgeRegistries");
            initialize(cl, "net.minecraft.world.item.Items");
            initialize(cl, "net.minecraft.world.entity.EntityType");

            // 1. Discovery: every META-INF/mods.toml on the classpath.
            Map<Path, List<String>> roots = new LinkedHashMap<>();
            Enumeration<URL> tomls = cl.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Path root = rootOf(url);
                for (String id : modIds(url)) {
                    if (without.contains(id)) {
                        LOGGER.info("Leaving out mod {}", id);
                        continue;
                    }
                    // Mods stay in classpath order for every later step; Forge sorts them by the
                    // ordering in their declared dependencies.
                    MODS.put(id, new ModEntry(id, root));
                    roots.computeIfAbsent(root, k -> new ArrayList<>()).add(id);
                    ModList.get().host$add(id);
                }
            }
            LOGGER.info("Loading mods {}", MODS.keySet());

            loadLang(roots.keySet());

            // 2. Subscribers and construction, mod by mod.
            Map<Path, List<Class<?>>> scanned = new LinkedHashMap<>();
            for (Map.Entry<Path, List<String>> r : roots.entrySet()) scanned.put(r.getKey(), scan(cl, r.getKey()));
            for (ModEntry mod : MODS.values()) {
                List<String> rootMods = roots.get(mod.root);
                for (Class<?> cls : scanned.get(mod.root)) {
                    Mod modAnn = cls.getAnnotation(Mod.class);
                    if (modAnn != null && modAnn.value().equals(mod.id)) mod.modClass = cls;
                    Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null) continue;
                    String owner = sub.modid().isEmpty() ? rootMods.get(0) : sub.modid();
                    if (!owner.equals(mod.id) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
                    IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.context.host$modBus() : MinecraftForge.EVENT_BUS;
                    LOGGER.debug("Subscribing {} to the {} bus of {}", cls.getName(), sub.bus(), mod.id);
                    bus.register(cls);
                }
                construct(mod);
            }

            // 3. Registries: each registry in turn, every mod; then the attributes.
            for (ForgeRegistry<?> registry : ForgeRegistry.host$all()) {
                for (ModEntry mod : MODS.values()) post(mod, new RegisterEvent(registry));
                for (Object value : registry.getValues()) {
                    if (value instanceof CreativeModeTab tab) CREATIVE_TABS.add(tab);
                }
            }

            for (ModEntry mod : MODS.values()) post(mod, new EntityAttributeCreationEvent(ATTRIBUTES));

            // 4. Configs, as Forge loads COMMON configs just before common setup.
            for (ModEntry mod : MODS.values()) {
                for (ModConfig config : mod.context.host$configs()) {
                    // Every config is loaded here from the config folder, whatever its type; Forge
                    // loads SERVER configs only when a world's server starts, from that world's
                    // serverconfig folder.
                    loadConfig(config);
                    post(mod, new ModConfigEvent.Loading(config));
                }
            }

            // 5. Common setup, IMC, client setup, extra models.
            for (ModEntry mod : MODS.values()) post(mod, new FMLCommonSetupEvent());
            // No InterModEnqueueEvent or InterModProcessEvent is posted, unlike Forge, and only
            // curios messages are read, so a mod's IMC must be sent during construction or common
            // setup to count.
            if (ModList.get().isLoaded("curios")) CuriosHost.processIMC();
            for (ModEntry mod : MODS.values()) post(mod, new FMLClientSetupEvent());
            // Posted once during boot; Forge posts it whenever models are loaded, on each resource
            // reload.
            for (ModEntry mod : MODS.values()) post(mod, new ModelEvent.RegisterAdditional(ADDITIONAL_MODELS));

            // 6. Client item extensions.
            for (Item item : ForgeRegistries.ITEMS.getValues()) {
                // Forge's Item constructor calls initializeClient on the client as each item is
                // made; here it runs once per registered item after loading, so items never
                // registered get no extensions.
                item.initializeClient(ext -> CLIENT_EXTENSIONS.put(item, ext));
            }
            LOGGER.info("Loaded {} mods, {} items, {} entity types", MODS.size(),
                    ForgeRegistries.ITEMS.getValues().size(), ForgeRegistries.ENTITY_TYPES.getValues().size());
        } catch (IOException e) {
            throw new IllegalStateException("Loading failed", e);
        } finally {
            ModLoadingContext.host$setCurrent(null);
        }
    }

    private static void initialize(ClassLoader cl, String name) {
        try {
            Class.forName(name, true, cl);
        } catch (ClassNotFoundException e) {
            LOGGER.debug("No {} to initialize", name);
        }
    }

    private static void post(ModEntry mod, Event event) {
        ModLoadingContext.host$setCurrent(mod.context);
        try {
            mod.context.host$modBus().post(event);
        } finally {
            ModLoadingContext.host$setCurrent(null);
        }
    }

    private static void construct(ModEntry mod) {
        if (mod.modClass == null) {
            LOGGER.info("Mod {} has no @Mod class; loaded with nothing to construct", mod.id);
            return;
        }
        ModLoadingContext.host$setCurrent(mod.context);
        try {
            Constructor<?> withContext = null;
            Constructor<?> noArg = null;
            for (Constructor<?> c : mod.modClass.getDeclaredConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 1 && p[0] == FMLJavaModLoadingContext.class) withContext = c;
                if (p.length == 0) noArg = c;
            }
            if (withContext != null) {
                withContext.setAccessible(true);
                withContext.newInstance(new FMLJavaModLoadingContext(mod.context));
            } else if (noArg != null) {
                noArg.setAccessible(true);
                noArg.newInstance();
            } else {
                throw new IllegalStateException("@Mod class " + mod.modClass.getName() + " has no usable constructor");
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            LOGGER.error("Constructing mod {} failed", mod.id, cause);
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error er) throw er;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + mod.id, e);
        } finally {
            ModLoadingContext.host$setCurrent(null);
        }
    }

    /** Reads (or writes with defaults) the config file and corrects bad values; saved at once (as Forge does) when anything changed. */
    private static void loadConfig(ModConfig config) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
        boolean existed = Files.exists(file);
        try (CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            if (existed) data.load();
            boolean changed = config.getSpec().host$correct(data, config.getFileName());
            if (changed || !existed) {
                data.save();
                LOGGER.info(existed ? "Corrected config {}" : "Wrote default config {}", file);
            }
        }
    }

    /** The classpath root holding a META-INF/mods.toml (a directory or a jar). */
    private static Path rootOf(URL url) throws IOException {
        try {
            if ("jar".equals(url.getProtocol())) {
                URLConnection conn = url.openConnection();
                return Path.of(((JarURLConnection) conn).getJarFileURL().toURI());
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException("Bad mods.toml location " + url, e);
        }
    }

    private static List<String> modIds(URL url) throws IOException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            CommentedConfig toml = new TomlParser().parse(reader);
            List<Config> mods = toml.get("mods");
            for (Config m : mods) ids.add(m.get("modId"));
        }
        return ids;
    }

    /** The classes of a root, loaded without initializing them; ones that cannot load are skipped. */
    private static List<Class<?>> scan(ClassLoader cl, Path root) throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(className(root.relativize(p).toString().replace('\\', '/'))));
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (e.getName().endsWith(".class")) names.add(className(e.getName()));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                // Each class is loaded, though not initialized, to read its annotations; Forge
                // reads annotations from the class files without loading them, so a class that
                // fails to link here is skipped and its @Mod or subscriber goes unseen.
                classes.add(Class.forName(name, false, cl));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.debug("Skipping class {}: {}", name, e.toString());
            }
        }
        return classes;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    /** Fills Component.LANG from every assets/<namespace>/lang/en_us.json of the mod roots. */
    private static void loadLang(Set<Path> roots) throws IOException {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {}.getType();
        for (Path root : roots) {
            if (Files.isDirectory(root)) {
                Path assets = root.resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path ns : namespaces.toList()) {
                        Path lang = ns.resolve("lang").resolve("en_us.json");
                        // Only en_us is read, with later roots overwriting shared keys; Minecraft
                        // loads languages through its resource manager and reads the chosen
                        // language as well.
                        if (Files.isRegularFile(lang)) Component.LANG.putAll(gson.fromJson(Files.readString(lang), type));
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        if (!e.getName().matches("assets/[^/]+/lang/en_us\\.json")) continue;
                        try (Reader r = new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8)) {
                            Map<String, String> map = gson.fromJson(r, type);
                            Component.LANG.putAll(map);
                        }
                    }
                }
            }
        }
    }
}
