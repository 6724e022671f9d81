// Stand-in for NeoForge's FMLPaths: the config folder the host started the game with.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public void set(Path path) {
        this.path = path;
    }

    public Path get() {
        return path;
    }
}
