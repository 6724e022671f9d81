// Part of the example host that stands in for a mod loader's launcher: reads the loader's mod descriptor,
// starts Mixin and runs the game's entry point (host.game.Client) through the transforming class loader.
package host.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    private static final Pattern TOML_CONFIG = Pattern.compile("config\\s*=\\s*[\"']([^\"']*)[\"'].*");

    private Launcher() {}

    public static void main(String[] args) throws Throwable {
        String loader = args.length > 0 ? args[0] : "";
        String descriptor = switch (loader) {
            case "fabric" -> "fabric.mod.json";
            case "quilt" -> "quilt.mod.json";
            case "forge" -> "META-INF/mods.toml";
            case "neoforge" -> "META-INF/neoforge.mods.toml";
            default -> null;
        };
        if (descriptor == null) {
            System.err.println("usage: Launcher fabric|quilt|forge|neoforge [CONFIG_DIR]");
            System.exit(2);
        }
        Path configDir = args.length > 1 ? Path.of(args[1]) : Path.of(System.getProperty("user.dir"), "run", "config");
        String text = read(descriptor);
        if (text == null) {
            System.err.println("error: no " + descriptor + " in the mod's resources");
            System.exit(1);
        }

        MixinBootstrap.init();
        List<String> configs = loader.equals("forge") ? manifestMixinConfigs(descriptor) : mixinConfigs(loader, text);
        for (String config : configs) Mixins.addConfiguration(config);
        HostPlatformAgent.gotoDefaultPhase();
        IMixinTransformer transformer = HostMixinService.createTransformer();
        TransformingClassLoader classes = new TransformingClassLoader(Launcher.class.getClassLoader(), transformer);
        HostMixinService.gameLoader = classes;
        Thread.currentThread().setContextClassLoader(classes);

        Class<?> client = Class.forName("host.game.Client", true, classes);
        try {
            client.getMethod("main", String[].class).invoke(null, (Object) new String[] {loader, configDir.toString()});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        System.exit(0);
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Forge's mixin configs: the MixinConfigs line of the manifest beside the mod's mods.toml; none without one. */
    static List<String> manifestMixinConfigs(String descriptor) throws IOException {
        String url = ClassLoader.getSystemClassLoader().getResource(descriptor).toString();
        try (InputStream in = URI.create(url.substring(0, url.lastIndexOf('/') + 1) + "MANIFEST.MF").toURL().openStream()) {
            String list = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            return list == null ? List.of() : Arrays.stream(list.split(",")).map(String::strip).filter(s -> !s.isEmpty()).toList();
        } catch (FileNotFoundException e) {
            return List.of();
        }
    }

    /** The mixin config names listed by the loader's descriptor. */
    static List<String> mixinConfigs(String loader, String text) {
        List<String> configs = new ArrayList<>();
        switch (loader) {
            case "fabric" -> {
                JsonElement mixins = JsonParser.parseString(text).getAsJsonObject().get("mixins");
                // An object entry's environment key is never read, so every listed config is added
                // whatever the side. Fabric Loader, by contrast, skips configs that are marked for
                // the other environment.
                if (mixins != null) for (JsonElement e : mixins.getAsJsonArray())
                    configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
            }
            case "quilt" -> {
                JsonElement mixin = JsonParser.parseString(text).getAsJsonObject().get("mixin");
                if (mixin != null && mixin.isJsonArray()) for (JsonElement e : mixin.getAsJsonArray()) configs.add(e.getAsString());
                else if (mixin != null) configs.add(mixin.getAsString());
            }
            default -> { // neoforge.mods.toml: config = "..." inside [[mixins]] tables
                boolean inMixins = false;
                // Lines are matched one at a time, so the only entries counted are single-line
                // config = "name" entries under a [[mixins]] header. NeoForge parses the whole
                // file as TOML, so it also accepts forms such as inline tables, which this loop
                // skips.
                for (String line : text.split("\\R")) {
                    line = line.strip();
                    if (line.startsWith("[")) inMixins = line.replace(" ", "").startsWith("[[mixins]]");
                    Matcher m = TOML_CONFIG.matcher(line);
                    if (inMixins && m.matches()) configs.add(m.group(1));
                }
            }
        }
        return configs;
    }
}
