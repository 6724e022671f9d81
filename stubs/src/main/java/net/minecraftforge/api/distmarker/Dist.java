// Stand-in for Forge's Dist: which side the game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT;

    public boolean isClient() {
        return this == CLIENT;
    }
}
