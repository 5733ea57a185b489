// Stand-in for the Fabric (yarn-named) game client net.minecraft.client.MinecraftClient: its language manager.
package net.minecraft.client;

import net.minecraft.client.resource.language.LanguageManager;

public class MinecraftClient {
    private static final MinecraftClient INSTANCE = new MinecraftClient();

    private final LanguageManager languageManager = new LanguageManager();

    public static MinecraftClient getInstance() { return INSTANCE; }

    public LanguageManager getLanguageManager() { return languageManager; }
}
