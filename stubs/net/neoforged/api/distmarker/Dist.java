// Stand-in for NeoForge's Dist: which side a mod loads on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
