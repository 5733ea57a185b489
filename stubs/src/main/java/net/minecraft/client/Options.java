// Stand-in for the game's options (net.minecraft.client.Options): only the selected language code.
package net.minecraft.client;

public class Options {
    public String languageCode = "en_us";
}
