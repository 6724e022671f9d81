// Stand-in for Fabric Loader's FabricLoader: the config folder the host started the game with.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;

    public FabricLoader(Path configDir) {
        this.configDir = configDir;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }
}
