// Stand-in for the Fabric (yarn-named) language manager: the language code a test or the example selects.
package net.minecraft.client.resource.language;

public class LanguageManager {
    private String language = "en_us";

    public String getLanguage() { return language; }

    public void setLanguage(String code) { language = code; }
}
