// Stand-in for Quilt Loader's QuiltLoader: the config folder the host started the game with.
package org.quiltmc.loader.api;

import java.nio.file.Path;

public final class QuiltLoader {
    private static Path configDir;

    private QuiltLoader() {
    }

    public static void setConfigDir(Path dir) {
        configDir = dir;
    }

    public static Path getConfigDir() {
        return configDir;
    }
}
