// Stand-in for the game's running server: runs tasks at once and prints what it is asked to reload.
package net.minecraft.server;

import java.util.Collection;

import net.minecraft.server.packs.repository.PackRepository;

public class MinecraftServer {
    private final PackRepository packRepository = new PackRepository();

    public void execute(Runnable task) {
        task.run();
    }

    public void reloadResources(Collection<String> selectedIds) {
        System.out.println("[Server] Reloading data packs " + selectedIds);
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }
}
