// Stand-in for NeoForge's ModContainer: keeps the extensions a mod registers.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class ModContainer {
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> type, Supplier<T> extension) {
        extensions.put(type, extension);
    }

    public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<T> type) {
        return Optional.ofNullable(extensions.get(type)).map(extension -> type.cast(extension.get()));
    }
}
