// Stand-in for the game's pack repository: only the built-in data pack is selected.
package net.minecraft.server.packs.repository;

import java.util.Collection;
import java.util.List;

public class PackRepository {
    public Collection<String> getSelectedIds() {
        return List.of("vanilla");
    }
}
