// Part of the example host: the game client. Starts the mod through Loaders, then runs a game
// session driven by typed commands on standard input, one a line (see the README).
package host.game;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public final class Client {
    private static final double EYE_HEIGHT = 1.62;

    private final String loaderName;
    private final Path configDir;
    private final Minecraft mc = new Minecraft();
    private final Loaders loader;

    private Client(String loaderName, Path configDir) {
        this.loaderName = loaderName;
        this.configDir = configDir;
        this.loader = new Loaders(loaderName, mc);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Client client = new Client(args[0], Path.of(args[1]));
        client.start();
        client.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private void start() throws Exception {
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level);
        mc.level.addEntity(mc.player);
        String prefix = "[" + loaderName + "] ";
        for (String created : loader.start(configDir)) System.out.println(prefix + "created " + created);
        loader.createRenderers();
        System.out.println(prefix + "key mappings: " + mc.options.keyMappings.stream().map(KeyMapping::getName)
                .collect(Collectors.joining(", ")));
        Map<String, Integer> layers = new LinkedHashMap<>();
        List<EntityRenderer<?, ?>> renderers = new ArrayList<>(mc.getEntityRenderDispatcher().renderers.values());
        renderers.addAll(mc.getEntityRenderDispatcher().playerRenderers.values());
        renderers.addAll(mc.getEntityRenderDispatcher().mannequinRenderers.values());
        for (EntityRenderer<?, ?> renderer : renderers) {
            if (renderer instanceof LivingEntityRenderer<?, ?, ?> living) {
                living.layers().forEach(layer -> layers.merge(layer.getClass().getSimpleName(), 1, Integer::sum));
            }
        }
        System.out.println(prefix + "render layers: " + (layers.isEmpty() ? "none" : layers.entrySet().stream()
                .map(e -> e.getKey() + " on " + e.getValue() + " renderers").collect(Collectors.joining(", "))));
        Path file = configDir.resolve("mobhealthbar.json");
        System.out.println(prefix + "config file: " + file + (Files.exists(file) ? "" : " (missing)"));
        System.out.println("ready");
    }

    private void run(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            String[] words = line.split("\\s+");
            String rest = line.substring(words[0].length()).strip();
            try {
                command(words, rest);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            System.out.flush();
        }
    }

    private void command(String[] w, String rest) throws Exception {
        switch (w[0]) {
            case "spawn" -> spawn(w);
            case "effect" -> {
                LivingEntity living = living(w, 1);
                living.addEffect(switch (arg(w, 2)) {
                    case "poison" -> MobEffects.POISON;
                    case "wither" -> MobEffects.WITHER;
                    default -> throw new IllegalArgumentException("no effect " + w[2] + " (poison or wither)");
                });
                System.out.println(name(living) + " has " + w[2]);
            }
            case "absorb" -> {
                LivingEntity living = living(w, 1);
                living.setAbsorptionAmount(number(w, 2));
                System.out.println(name(living) + " absorption " + living.getAbsorptionAmount());
            }
            case "baby" -> {
                LivingEntity living = living(w, 1);
                living.setBaby(true);
                System.out.println(name(living) + " is a baby");
            }
            case "look" -> look(w);
            case "attack" -> attack(w);
            case "hurt" -> {
                LivingEntity living = living(w, 1);
                DamageSource source = new DamageSource(null);
                living.hurt(source, number(w, 2));
                System.out.println(name(living) + " hurt: " + health(living));
            }
            case "tick" -> {
                int ticks = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < ticks; i++) tick();
                System.out.println("ticked " + ticks);
            }
            case "frame" -> frame(w.length > 1 && w[1].equals("shadow"));
            case "key" -> {
                KeyMapping key = mc.options.keyMappings.stream().filter(k -> k.getName().equals(arg(w, 1))).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key mapping " + w[1]));
                // In Minecraft a click is counted on the mapping and read by tick code, so one
                // tick follows it here.
                key.click();
                tick();
                System.out.println("pressed " + key.getName() + "; " + screenLine());
            }
            case "mods" -> {
                Screen modList = new Screen(Component.literal("Mods")) { };
                mc.setScreenAndShow(modList);
                Screen config = loader.configScreen(modList);
                if (config == null) throw new IllegalStateException(loader.modId + " has no config screen");
                mc.setScreenAndShow(config);
                System.out.println(screenLine());
            }
            case "screen" -> printScreen();
            case "click" -> {
                AbstractWidget widget = widget(rest, AbstractWidget.class);
                String text = widget.getMessage().getString();
                widget.onClick(0, 0);
                System.out.println("clicked [" + text + "]; " + screenLine());
            }
            case "slide" -> {
                String label = rest.substring(0, Math.max(0, rest.lastIndexOf(' '))).strip();
                OptionInstance.SliderButton<?> slider = widget(label, OptionInstance.SliderButton.class);
                slider.slideTo(number(w, w.length - 1));
                System.out.println("[" + slider.getMessage().getString() + "]");
            }
            case "type" -> {
                EditBox box = widget("", EditBox.class);
                box.setValue(rest);
                System.out.println("typed \"" + rest + "\"");
            }
            case "esc" -> {
                Screen screen = mc.gui.screen();
                if (screen == null) throw new IllegalStateException("no screen is open");
                screen.onClose();
                System.out.println(screenLine());
            }
            case "config" -> {
                Path file = configDir.resolve("mobhealthbar.json");
                if (!Files.exists(file)) throw new IllegalStateException("no config file at " + file);
                System.out.println(Files.readString(file).strip());
            }
            default -> throw new IllegalArgumentException("unknown command " + w[0]);
        }
    }

    private void spawn(String[] w) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(arg(w, 1)));
        if (type == null) throw new IllegalArgumentException("no entity type " + w[1]);
        Entity entity = type.create(mc.level);
        double distance = w.length > 4 ? number(w, 4) : 3.0;
        entity.setPos(0, 0, distance);
        if (entity instanceof LivingEntity living) {
            // Maximum goes first since Minecraft's setHealth clamps to the current maximum, so a
            // health above the old one would be cut.
            if (w.length > 3) living.setMaxHealth(number(w, 3));
            if (w.length > 2) living.setHealth(number(w, 2));
        }
        mc.level.addEntity(entity);
        System.out.println("spawned " + name(entity) + (entity instanceof LivingEntity l ? " " + health(l) : "")
                + " at " + distance + " blocks");
    }

    private void look(String[] w) {
        if (arg(w, 1).equals("none")) {
            mc.hitResult = null;
            System.out.println("looking at nothing");
            return;
        }
        Entity entity = entity(w, 1);
        // The crosshair hits one of the dragon's part hit boxes, never the dragon itself.
        Entity hit = entity instanceof EnderDragon dragon ? dragon.getSubEntities().get(0) : entity;
        mc.hitResult = new EntityHitResult(hit);
        System.out.println("looking at " + name(hit));
    }

    private void attack(String[] w) {
        Entity target = entity(w, 1);
        if (!loader.beforeAttack(target)) {
            System.out.println("attack on " + name(target) + " cancelled");
            return;
        }
        // A hit on one of the dragon's parts damages the dragon.
        if ((target instanceof EnderDragonPart part ? part.parentMob : target) instanceof LivingEntity living) {
            // The hit lands directly with the player as source, where Minecraft's client would
            // send the attack to the server instead.
            DamageSource source = new DamageSource(mc.player);
            living.hurt(source, w.length > 2 ? number(w, 2) : 1f);
            System.out.println("attacked " + name(target) + ": " + health(living));
        } else {
            System.out.println("attacked " + name(target));
        }
    }

    /**
     * Only the loader's end-of-tick hook runs; unlike a Minecraft client tick, nothing here ticks
     * the level or its entities.
     */
    private void tick() {
        loader.endClientTick();
    }

    /** One frame: every entity extracted, then submitted through its renderer, then the HUD's boss bar. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void frame(boolean shadowPass) {
        IrisApi.getInstance().setRenderingShadowPass(shadowPass);
        CameraRenderState camera = new CameraRenderState();
        // The fixed standing eye height is used whatever the player's pose.
        camera.pos = new Vec3(mc.player.getX(), mc.player.getY() + EYE_HEIGHT, mc.player.getZ());
        camera.orientation = new Quaternionf().rotationY((float) Math.PI);
        mc.getEntityRenderDispatcher().camera = camera;
        Map<Entity, Object> states = new LinkedHashMap<>();
        for (Entity entity : mc.level.entitiesForRendering()) {
            EntityRenderer renderer = mc.getEntityRenderDispatcher().getRenderer(entity);
            if (entity == mc.player || renderer == null) continue;
            Object state = renderer.createRenderState();
            // Partial tick is always 0, so nothing is interpolated between ticks as a real frame
            // would.
            renderer.extractRenderState(entity, (EntityRenderState) state, 0f);
            states.put(entity, state);
        }
        for (Map.Entry<Entity, Object> entry : states.entrySet()) {
            Entity entity = entry.getKey();
            Vec3 offset = new Vec3(entity.getX() - camera.pos.x, entity.getY() - camera.pos.y, entity.getZ() - camera.pos.z);
            FrameRecorder recorder = new FrameRecorder(mc);
            // Each entity gets its own PoseStack and recorder, so each printed line covers that
            // entity's quads only.
            PoseStack poseStack = new PoseStack();
            poseStack.translate(offset.x, offset.y, offset.z);
            EntityRenderer renderer = mc.getEntityRenderDispatcher().getRenderer(entity);
            renderer.submit((EntityRenderState) entry.getValue(), poseStack, recorder, camera);
            System.out.println(name(entity) + ": " + recorder.describe(offset));
        }
        GuiGraphics hud = new GuiGraphics();
        mc.gui.getBossOverlay().render(hud);
        System.out.println("vanilla boss bar: " + (hud.drawn.isEmpty() ? "not drawn" : String.join(", ", hud.drawn)));
        IrisApi.getInstance().setRenderingShadowPass(false);
    }

    private String screenLine() {
        Screen screen = mc.gui.screen();
        return "screen: " + (screen == null ? "none" : screen.getTitle().getString());
    }

    private void printScreen() {
        System.out.println(screenLine());
        Screen screen = mc.gui.screen();
        if (screen == null) return;
        for (AbstractWidget child : screen.children()) {
            if (child instanceof OptionsList list) {
                for (OptionsList.Entry entry : list.children()) {
                    System.out.println(entry.header() != null ? "  -- " + entry.header().getString() + " --"
                            : "  " + entry.widgets().stream().map(Client::shown).collect(Collectors.joining(" ")));
                }
            } else if (!(child instanceof StringWidget && child.getMessage().getString().equals(screen.getTitle().getString()))) {
                System.out.println("  " + (child instanceof StringWidget ? child.getMessage().getString() : shown(child)));
            }
        }
    }

    private static String shown(AbstractWidget widget) {
        return "[" + widget.getMessage().getString() + "]";
    }

    /** The open screen's widget of the given kind whose text is TEXT, else the first that starts with it. */
    private <T> T widget(String text, Class<T> kind) {
        Screen screen = mc.gui.screen();
        if (screen == null) throw new IllegalStateException("no screen is open");
        List<AbstractWidget> widgets = new ArrayList<>();
        for (AbstractWidget child : screen.children()) {
            if (child instanceof OptionsList list) list.children().forEach(e -> widgets.addAll(e.widgets()));
            else if (!(child instanceof StringWidget)) widgets.add(child);
        }
        String wanted = text.toLowerCase(Locale.ROOT);
        List<AbstractWidget> matching = widgets.stream().filter(kind::isInstance)
                .filter(x -> x.getMessage().getString().toLowerCase(Locale.ROOT).startsWith(wanted)).toList();
        return kind.cast(matching.stream().filter(x -> x.getMessage().getString().equalsIgnoreCase(text)).findFirst()
                .orElse(matching.stream().findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no widget \"" + text + "\" on this screen"))));
    }

    private Entity entity(String[] w, int index) {
        Entity entity = mc.level.getEntity(Integer.parseInt(arg(w, index)));
        if (entity == null) throw new IllegalArgumentException("no entity #" + w[index]);
        return entity;
    }

    private LivingEntity living(String[] w, int index) {
        if (entity(w, index) instanceof LivingEntity living) return living;
        throw new IllegalArgumentException(name(entity(w, index)) + " is not living");
    }

    private static String arg(String[] w, int index) {
        if (index >= w.length) throw new IllegalArgumentException(w[0] + " needs more arguments");
        return w[index];
    }

    private static float number(String[] w, int index) {
        try {
            return Float.parseFloat(arg(w, index));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + w[index]);
        }
    }

    static String name(Entity entity) {
        String name = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).path() + " #" + entity.getId();
        return entity instanceof EnderDragonPart part ? name + " (part " + part.name + ")" : name;
    }

    private static String health(LivingEntity living) {
        return String.format(Locale.ROOT, "health %.1f/%.1f", living.getHealth(), living.getMaxHealth());
    }
}
