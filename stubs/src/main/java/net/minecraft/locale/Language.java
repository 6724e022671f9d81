// Stand-in for Minecraft's Language: merges every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        try {
            ClassLoader loader = Language.class.getClassLoader();
            // Every namespace's en_us.json is merged here, where Minecraft's default Language
            // reads only the vanilla file.
            for (String namespace : namespaces(loader)) {
                Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        Map<String, String> read = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                        entries.putAll(read);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the language files", e);
        }
    }

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    /** Namespaces are the folders under assets/ in every class path root, as in resource packs. */
    private static List<String> namespaces(ClassLoader loader) throws IOException {
        List<String> found = new ArrayList<>();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    jar.stream().map(e -> e.getName().split("/"))
                            .filter(p -> p.length == 4 && p[2].equals("lang") && p[3].equals("en_us.json"))
                            .forEach(p -> addOnce(found, p[1]));
                }
            } else {
                try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                    dirs.filter(Files::isDirectory).forEach(d -> addOnce(found, d.getFileName().toString()));
                } catch (java.net.URISyntaxException e) {
                    throw new UncheckedIOException(new IOException(e));
                }
            }
        }
        return found;
    }

    private static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) list.add(value);
    }
}
