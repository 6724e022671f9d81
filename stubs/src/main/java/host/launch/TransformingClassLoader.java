// Part of the example host that stands in for a mod loader's launcher: the class loader that defines game,
// loader-API and mod classes itself (child-first) after passing their bytes through the Mixin transformer.
package host.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class TransformingClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    /**
     * Only classes under these prefixes are defined here and passed through Mixin; any other class
     * comes unchanged from the parent loader, so a mixin aimed at it never applies.
     */
    private static final String[] CHILD_FIRST = {
        "net.minecraft.", "com.mojang.", "com.milelor.", "net.fabricmc.api.", "net.fabricmc.loader.",
        "net.fabricmc.fabric.", "org.quiltmc.", "com.terraformersmc.", "net.minecraftforge.", "net.neoforged.fml.",
        "net.neoforged.neoforge.", "net.irisshaders.", "host.game."
    };

    private final IMixinTransformer transformer;
    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();

    TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
    }

    static boolean isChildFirst(String name) {
        for (String prefix : CHILD_FIRST) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isChildFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (!isChildFirst(name)) throw new ClassNotFoundException(name);
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        if (url == null) throw new ClassNotFoundException(name);
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        return defineClass(name, bytes, 0, bytes.length, domain(url, path));
    }

    /** One protection domain per class path entry (jar or directory) the class bytes came from. */
    private ProtectionDomain domain(URL url, String path) {
        String s = url.toString();
        int bang = s.indexOf("!/");
        String location = s.startsWith("jar:") && bang > 0 ? s.substring(4, bang)
                : s.endsWith(path) ? s.substring(0, s.length() - path.length()) : s;
        return domains.computeIfAbsent(location, loc -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(loc), (Certificate[]) null), null, this, null);
            } catch (MalformedURLException e) {
                return new ProtectionDomain(new CodeSource(url, (Certificate[]) null), null, this, null);
            }
        });
    }
}
