// Part of the example host: starts the mod as each loader does (reads its descriptor, creates its
// entrypoints or mod class) and fires the loader's registration, tick and attack events at the
// points the real loader fires them on the client.
package host.game;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.quiltmc.loader.api.QuiltLoader;

final class Loaders {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private final String loader;
    private final Minecraft mc;
    private final List<ModMenuApi> modMenuEntrypoints = new ArrayList<>();
    private IEventBus modBus;
    private ModContainer container;
    String modId;

    Loaders(String loader, Minecraft mc) {
        this.loader = loader;
        this.mc = mc;
    }

    /** Creates the mod's entrypoints or mod class as this loader does; returns what was created. */
    List<String> start(Path configDir) throws Exception {
        List<String> created = new ArrayList<>();
        switch (loader) {
            case "fabric", "quilt" -> {
                JsonObject descriptor = JsonParser.parseString(read(loader + ".mod.json")).getAsJsonObject();
                if (loader.equals("fabric")) {
                    new FabricLoader(configDir);
                    modId = descriptor.get("id").getAsString();
                } else {
                    QuiltLoader.setConfigDir(configDir);
                    descriptor = descriptor.getAsJsonObject("quilt_loader");
                    modId = descriptor.get("id").getAsString();
                }
                JsonObject entrypoints = descriptor.getAsJsonObject("entrypoints");
                // Each name is built through its public no-argument constructor; Fabric Loader
                // also accepts a static method or field written as Class::member, which this host
                // does not resolve, so Class.forName fails on such a name.
                for (String name : classNames(entrypoints.get("main"))) {
                    ((ModInitializer) create(name)).onInitialize();
                    created.add("main " + name);
                }
                for (String name : classNames(entrypoints.get("client"))) {
                    ((ClientModInitializer) create(name)).onInitializeClient();
                    created.add("client " + name);
                }
                for (String name : classNames(entrypoints.get("modmenu"))) {
                    modMenuEntrypoints.add((ModMenuApi) create(name));
                    created.add("modmenu " + name);
                }
            }
            case "forge" -> {
                net.minecraftforge.fml.loading.FMLPaths.CONFIGDIR.set(configDir);
                String modClass = findModClass("META-INF/mods.toml", "Lnet/minecraftforge/fml/common/Mod;");
                MinecraftForge.loadingModId = modId;
                Class.forName(modClass, true, getClass().getClassLoader()).getConstructor().newInstance();
                MinecraftForge.loadingModId = null;
                created.add("mod " + modClass);
                net.minecraftforge.client.event.RegisterKeyMappingsEvent.BUS
                        .post(new net.minecraftforge.client.event.RegisterKeyMappingsEvent(mc.options));
            }
            case "neoforge" -> {
                net.neoforged.fml.loading.FMLPaths.CONFIGDIR.set(configDir);
                String modClass = findModClass("META-INF/neoforge.mods.toml", "Lnet/neoforged/fml/common/Mod;");
                modBus = BusBuilder.builder().build();
                container = new ModContainer();
                Class.forName(modClass, true, getClass().getClassLoader())
                        .getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                created.add("mod " + modClass);
                modBus.post(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent(mc.options));
            }
            default -> throw new IllegalArgumentException("unknown loader " + loader);
        }
        return created;
    }

    /** Builds the entity renderers and lets the mod add its layers, as the loader's hook does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void createRenderers() {
        EntityRenderDispatcher dispatcher = mc.createEntityRenderers();
        switch (loader) {
            case "fabric", "quilt" -> {
                Map<EntityRenderer<?, ?>, EntityType<?>> renderers = new LinkedHashMap<>();
                dispatcher.renderers.forEach((type, renderer) -> renderers.put(renderer, type));
                dispatcher.playerRenderers.values().forEach(renderer -> renderers.put(renderer, EntityTypes.PLAYER));
                dispatcher.mannequinRenderers.values().forEach(renderer -> renderers.put(renderer, EntityTypes.PLAYER));
                renderers.forEach((renderer, type) -> {
                    if (renderer instanceof LivingEntityRenderer livingRenderer) {
                        // Every living renderer gets a fresh Context here, not the context the
                        // renderers were built with, which is what Fabric passes to this callback.
                        LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers(
                                (EntityType<? extends LivingEntity>) type, livingRenderer,
                                layer -> livingRenderer.addLayer((RenderLayer) layer), new EntityRendererProvider.Context());
                    }
                });
            }
            case "forge" -> net.minecraftforge.client.event.EntityRenderersEvent.AddLayers.BUS
                    .post(new net.minecraftforge.client.event.EntityRenderersEvent.AddLayers(dispatcher));
            default -> modBus.post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.AddLayers(dispatcher));
        }
    }

    void endClientTick() {
        switch (loader) {
            case "fabric", "quilt" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
            case "forge" -> TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
            default -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    /** The loader's hook before the local player's attack lands; false when a listener cancelled it. */
    boolean beforeAttack(Entity target) {
        switch (loader) {
            case "fabric", "quilt" -> {
                return AttackEntityCallback.EVENT.invoker().interact(mc.player, mc.level, InteractionHand.MAIN_HAND,
                        target, new EntityHitResult(target)) == InteractionResult.PASS;
            }
            // Both the Forge and NeoForge branches discard the post result and fall through to
            // return true, so a cancelled AttackEntityEvent still lets the attack land here,
            // whereas on those loaders cancelling it stops the attack.
            case "forge" -> AttackEntityEvent.BUS.post(new AttackEntityEvent(mc.player, target));
            default -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.AttackEntityEvent(mc.player, target));
        }
        return true;
    }

    /** The config screen the loader's mod list opens for this mod, over that list; null if none. */
    Screen configScreen(Screen modList) {
        return switch (loader) {
            case "fabric", "quilt" -> modMenuEntrypoints.stream().map(api -> (Screen) api.getModConfigScreenFactory().create(modList))
                    .filter(s -> s != null).findFirst().orElse(null);
            case "forge" -> MinecraftForge.configScreen(modId) == null ? null : MinecraftForge.configScreen(modId).apply(modList);
            default -> container.getCustomExtension(IConfigScreenFactory.class)
                    .map(factory -> factory.createScreen(container, modList)).orElse(null);
        };
    }

    private Object create(String className) throws Exception {
        return Class.forName(className, true, getClass().getClassLoader()).getConstructor().newInstance();
    }

    private static List<String> classNames(JsonElement element) {
        List<String> names = new ArrayList<>();
        if (element == null) return names;
        for (JsonElement e : element.isJsonArray() ? element.getAsJsonArray() : List.of(element)) {
            names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        }
        return names;
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = Loaders.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("no " + resource + " in the mod's resources");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Reads the mod id from the toml, then scans the classes beside it for @Mod(modId), as FML does. */
    private String findModClass(String toml, String annotation) throws Exception {
        // Only the first modId = "..." in the toml is taken, so a file that declares several mods
        // yields just one, while FML loads every [[mods]] entry.
        Matcher matcher = MOD_ID.matcher(read(toml));
        if (!matcher.find()) throw new IOException("no modId in " + toml);
        modId = matcher.group(1);
        URL url = Loaders.class.getClassLoader().getResource(toml);
        List<byte[]> classes = new ArrayList<>();
        if (url.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            connection.setUseCaches(false);
            try (var jar = connection.getJarFile()) {
                for (var entry : jar.stream().filter(e -> e.getName().endsWith(".class")).toList()) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        classes.add(in.readAllBytes());
                    }
                }
            }
        } else {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) classes.add(Files.readAllBytes(file));
            }
        }
        for (byte[] bytes : classes) {
            String[] found = new String[1];
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(annotation)) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if (name.equals("value") && modId.equals(value)) found[0] = "yes";
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
            if (found[0] != null) return new ClassReader(bytes).getClassName().replace('/', '.');
        }
        throw new IOException("no class with @Mod(\"" + modId + "\")");
    }
}
