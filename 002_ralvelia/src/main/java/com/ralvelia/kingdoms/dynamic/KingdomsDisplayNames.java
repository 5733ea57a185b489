/*
 * Maps English names and villager profession labels to Japanese for display, using a name table
 * loaded from a bundled tab-separated resource when the class initializes. preset and speakerLabel
 * are pure lookups gated by flags from the caller. forEntity and componentForEntity add checks
 * against the running client, applying a label only on the client thread, with Japanese active,
 * for a villager or zombie villager that has no custom name. Any reflection failure leaves the
 * text unchanged.
 */
package com.ralvelia.kingdoms.dynamic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class KingdomsDisplayNames
{
    /**
     * Filled once by the static block and only read afterwards.
     */
    private static final Map<String, String> NAMES = new HashMap<>();
    /**
     * Japanese keys map to themselves, so a label whose profession part is already Japanese still
     * gets its name part translated; no key plus its space is a prefix of another, so iteration
     * order does not change results.
     */
    private static final Map<String, String> PROFESSIONS = Map.ofEntries(
            Map.entry("Armorer", "防具鍛冶"), Map.entry("Butcher", "肉屋"), Map.entry("Cartographer", "製図家"),
            Map.entry("Cleric", "聖職者"), Map.entry("Farmer", "農民"), Map.entry("Fisherman", "釣り人"),
            Map.entry("Fletcher", "矢師"), Map.entry("Leatherworker", "革細工師"), Map.entry("Librarian", "司書"),
            Map.entry("Mason", "石工"), Map.entry("Shepherd", "羊飼い"), Map.entry("Toolsmith", "道具鍛冶"),
            Map.entry("Weaponsmith", "武器鍛冶"), Map.entry("Wandering Trader", "行商人"),
            Map.entry("防具鍛冶", "防具鍛冶"), Map.entry("肉屋", "肉屋"), Map.entry("製図家", "製図家"),
            Map.entry("聖職者", "聖職者"), Map.entry("農民", "農民"), Map.entry("釣り人", "釣り人"),
            Map.entry("矢師", "矢師"), Map.entry("革細工師", "革細工師"), Map.entry("司書", "司書"),
            Map.entry("石工", "石工"), Map.entry("羊飼い", "羊飼い"), Map.entry("道具鍛冶", "道具鍛冶"),
            Map.entry("武器鍛冶", "武器鍛冶"), Map.entry("行商人", "行商人")
    );

    static
    {
        try (InputStream in = KingdomsDisplayNames.class.getResourceAsStream("/assets/ralvelia/kingdoms/names.rules"))
        {
            // Loading is strict: a missing resource or any row without exactly two tab-separated
            // cells, a blank line included, fails class initialization, after which the class
            // cannot be used.
            if (in == null) throw new IOException("missing names");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; )
            {
                final String[] cells = line.split("\t", -1);
                if (cells.length != 2) throw new IOException("invalid name row");
                NAMES.put(cells[0], cells[1]);
            }
        }
        catch (IOException error)
        {
            throw new ExceptionInInitializerError(error);
        }
    }

    private KingdomsDisplayNames() { }

    /**
     * Leaves the source unchanged when it is already labelled, when the japanese flag is off, or
     * when the name is unknown.
     */
    public static String preset(String source, boolean alreadyLabelled, boolean japanese)
    {
        if (source == null || alreadyLabelled || !japanese) return source;
        // Exact match only; profession labels are not split here.
        return NAMES.getOrDefault(source, source);
    }

    // Translates a plain name, or a "<Profession> <name>" label.
    public static String speakerLabel(String source, boolean alreadyLabelled, boolean japanese)
    {
        if (source == null || alreadyLabelled || !japanese) return source;
        // A plain name match wins before any profession prefix is tried.
        final String name = NAMES.get(source);
        if (name != null) return name;
        for (Map.Entry<String, String> profession : PROFESSIONS.entrySet())
        {
            final String prefix = profession.getKey() + " ";
            // For Farmer <name>, the prefix Farmer plus its space is stripped; if <name> is in the
            // table the result is 農民 followed by the translated name, otherwise the next
            // profession is tried and finally the source is returned.
            if (!source.startsWith(prefix)) continue;
            final String base = NAMES.get(source.substring(prefix.length()));
            if (base != null) return profession.getValue() + " " + base;
        }
        return source;
    }

    public static boolean onClientThread()
    {
        // The reflective thread check runs only when clientJapanese returns true.
        if (!KingdomsTextBridge.clientJapanese()) return false;
        try
        {
            final Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
            final Object client = minecraftClass.getMethod("getInstance").invoke(null);
            // True only when the call comes from the client's own thread.
            return Boolean.TRUE.equals(minecraftClass.getMethod("isSameThread").invoke(client));
        }
        catch (ReflectiveOperationException | LinkageError error)
        {
            return false;
        }
    }

    // Only villagers and zombie villagers without a custom name get the translated label.
    public static String forEntity(int id, String source)
    {
        // The label is computed with the flags forced on; if it equals the source nothing would
        // change, so the entity lookup is skipped.
        final String label = speakerLabel(source, false, true);
        if (source == null || source.equals(label) || !onClientThread()) return source;
        try
        {
            final Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
            final Object client = minecraftClass.getMethod("getInstance").invoke(null);
            final Object level = minecraftClass.getField("level").get(client);
            if (level == null) return source;
            // The entity is resolved by id in the client's current level; no level or no such
            // entity keeps the source.
            final Object entity = level.getClass().getMethod("getEntity", int.class).invoke(level, id);
            if (entity == null) return source;
            final boolean villager = Class.forName("net.minecraft.world.entity.npc.AbstractVillager").isInstance(entity);
            final boolean zombieVillager = Class.forName("net.minecraft.world.entity.monster.ZombieVillager").isInstance(entity);
            if (!villager && !zombieVillager) return source;
            final boolean custom = (Boolean) Class.forName("net.minecraft.world.entity.Entity")
                    .getMethod("hasCustomName").invoke(entity);
            // A custom name wins over the translated label.
            return custom ? source : label;
        }
        catch (ReflectiveOperationException | LinkageError error)
        {
            return source;
        }
    }

    public static Optional<?> componentForEntity(int id, Optional<?> source)
    {
        // A null or empty Optional is returned as given.
        if (source == null || source.isEmpty()) return source;
        try
        {
            final Class<?> componentClass = Class.forName("net.minecraft.network.chat.Component");
            final Object original = source.get();
            final String text = (String) componentClass.getMethod("getString").invoke(original);
            final String replacement = forEntity(id, text);
            // When forEntity changes nothing, the original Optional and component are returned
            // untouched.
            if (text.equals(replacement)) return source;
            // The new component is a single literal with the original root style copied on, so the
            // text is flattened to one string.
            final Object result = componentClass.getMethod("literal", String.class).invoke(null, replacement);
            final Object style = componentClass.getMethod("getStyle").invoke(original);
            final Class<?> styleClass = Class.forName("net.minecraft.network.chat.Style");
            Class.forName("net.minecraft.network.chat.MutableComponent").getMethod("setStyle", styleClass)
                    .invoke(result, style);
            return Optional.of(result);
        }
        catch (ReflectiveOperationException | LinkageError error)
        {
            return source;
        }
    }
}
