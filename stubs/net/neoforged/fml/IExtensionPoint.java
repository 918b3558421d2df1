// Stand-in for NeoForge's IExtensionPoint: the type of what a mod registers with its container.
package net.neoforged.fml;

public interface IExtensionPoint {
}
