// Stand-in for NeoForge's Dist: which side the game runs as; the example host always runs a client.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
