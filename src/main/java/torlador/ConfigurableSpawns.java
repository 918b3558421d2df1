package torlador;

import torlador.client.SpawnConfigScreen;
import torlador.config.SpawnConfigManager;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// Client only, since every job of the mod is a screen.
@Mod(value = ConfigurableSpawns.MOD_ID, dist = Dist.CLIENT)
public final class ConfigurableSpawns {
    // NeoForge refuses hyphens in mod ids; SpawnConfigManager.MOD_ID stays the config folder's name.
    public static final String MOD_ID = "configurable_spawns";

    public ConfigurableSpawns(ModContainer container) {
        SpawnConfigManager.initialize();
        // What the mod list's Config button opens.
        container.registerExtensionPoint(IConfigScreenFactory.class, () -> (minecraft, modListScreen) -> new SpawnConfigScreen(modListScreen));
    }
}
