// Stand-in for the game's language manager: getSelected() (1.20+) and the 1.12.2 SRG chain
// func_135041_c() -> Language.func_135034_a(). setSelected keeps Options.languageCode in step, as the game does.
package net.minecraft.client.resources.language;

import net.minecraft.client.Options;
import net.minecraft.client.resources.Language;

public class LanguageManager {
    private final Options options;

    public LanguageManager(Options options) { this.options = options; }

    public String getSelected() { return options.languageCode; }

    public void setSelected(String code) { options.languageCode = code; }

    public Language func_135041_c() { return new Language(options.languageCode); }
}
