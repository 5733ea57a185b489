// Stand-in for FTB Quests' translation manager: text and text lists by language and key.
package dev.ftb.mods.ftbquests.quest.translation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationManager {
    private final Map<String, Object> entries = new HashMap<String, Object>();

    public void addTranslation(String locale, String key, String value) { entries.put(locale + "/" + key, value); }

    public void addTranslation(String locale, String key, List<String> values) { entries.put(locale + "/" + key, values); }

    /** The text (a String) or text list (a List) stored for the key, or null. */
    public Object get(String locale, String key) { return entries.get(locale + "/" + key); }
}
