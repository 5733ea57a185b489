/*
 * Swaps English labels for Japanese ones on several client screens by reflection, without
 * compile-time links to NeoForge, Minecraft or the other mods. register adds two NeoForge
 * listeners, one for screen init and one for screen render, and each dispatches on the screen's
 * class name to a patcher. The Sodium video settings branch needs resolveComponentApi and
 * loadMapping to run first, because translatedText reads the Component methods and the EXACT table
 * that they fill. The other patchers write fixed Japanese strings or resource entries into
 * FancyMenu buttons, FTB Quests translations and Pipe Organs screen fields. Every patcher swallows
 * its own failures and returns a count, so a missing mod or changed field only skips that patch.
 */
package com.ralvelia.universal;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class NeoForgeScreenTranslationBridge {
    /**
     * Set only after the init listener was added, so a failed attempt leaves it false and a later
     * register call tries again.
     */
    private static volatile boolean registered;
    /**
     * Set before the resource is read, so a missing or unreadable mapping file is not retried on
     * later screens.
     */
    private static volatile boolean mappingLoaded;
    /**
     * English text to Japanese text from the bundled TSV, filled once by loadMapping; a later line
     * with the same key overwrites the earlier one.
     */
    private static final Map<String, String> EXACT = new LinkedHashMap<>();
    /**
     * Matches a backslash followed by a backslash, t or n, and captures that second character for
     * unescape.
     */
    private static final Pattern ESCAPE = Pattern.compile("\\\\([\\\\tn])");
    /**
     * English literal to vanilla translation key; the keys repeat the ones keyForOptionId returns,
     * so a label caught by text gets the same wording as one caught by option id.
     */
    private static final Map<String, String> VANILLA_LITERAL_KEYS = new LinkedHashMap<>();
    static {
        VANILLA_LITERAL_KEYS.put("All", "gui.socialInteractions.tab_all");
        VANILLA_LITERAL_KEYS.put("Water", "block.minecraft.water");
        VANILLA_LITERAL_KEYS.put("Lava", "block.minecraft.lava");
        VANILLA_LITERAL_KEYS.put("Fire", "block.minecraft.fire");
        VANILLA_LITERAL_KEYS.put("Nether Portal", "block.minecraft.nether_portal");
        VANILLA_LITERAL_KEYS.put("Sculk Sensor", "block.minecraft.sculk_sensor");
        VANILLA_LITERAL_KEYS.put("Particles", "options.particles");
        VANILLA_LITERAL_KEYS.put("Splashing", "subtitles.entity.generic.splash");
        VANILLA_LITERAL_KEYS.put("Block broken", "subtitles.block.generic.break");
        VANILLA_LITERAL_KEYS.put("Block breaking", "subtitles.block.generic.hit");
        VANILLA_LITERAL_KEYS.put("Weather", "soundCategory.weather");
        VANILLA_LITERAL_KEYS.put("Item Frame", "entity.minecraft.item_frame");
        VANILLA_LITERAL_KEYS.put("Armor Stand", "entity.minecraft.armor_stand");
        VANILLA_LITERAL_KEYS.put("Painting", "entity.minecraft.painting");
        VANILLA_LITERAL_KEYS.put("Piston", "block.minecraft.piston");
    }

    /**
     * Cached Component reflection handles, filled by resolveComponentApi; the style pair may stay
     * null, and then replacements are built without copying style.
     */
    private static Class<?> componentClass;
    private static Method componentGetString;
    private static Method componentLiteral;
    private static Method componentTranslatable;
    private static Method componentGetStyle;
    private static Method componentSetStyle;
    /**
     * Quest file that last took the injected entries, compared by identity so one quest file
     * instance is patched only once.
     */
    private static volatile Object lastAocFtbQuestFile;
    /**
     * Title screen instance the render hook is tracking; a new instance resets
     * fancyMenuRenderPatched.
     */
    private static volatile Object lastFancyMenuRenderScreen;
    /**
     * True once a render pass on the tracked title screen has patched at least one button, which
     * stops further per-frame attempts.
     */
    private static volatile boolean fancyMenuRenderPatched;

    private NeoForgeScreenTranslationBridge() {
    }

    /**
     * Synchronized with the registered flag, so concurrent or repeated calls add the listeners at
     * most once.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        try {
            // Every NeoForge type is looked up by name, so without NeoForge the catch below just
            // logs and the bridge stays inactive.
            Class<?> forge = Class.forName("net.neoforged.neoforge.common.NeoForge");
            Object bus = forge.getField("EVENT_BUS").get(null);
            Class<?> eventClass = Class.forName("net.neoforged.neoforge.client.event.ScreenEvent$Init$Post");
            Class<?> priorityClass = Class.forName("net.neoforged.bus.api.EventPriority");
            @SuppressWarnings({"rawtypes", "unchecked"})
            Object priority = Enum.valueOf((Class<? extends Enum>) priorityClass.asSubclass(Enum.class), "LOWEST");
            Consumer<Object> consumer = NeoForgeScreenTranslationBridge::onScreenInit;
            // Looks up the addListener(priority, receiveCanceled, eventType, consumer) overload of
            // the event bus.
            Method addListener = bus.getClass().getMethod("addListener", priorityClass, boolean.class, Class.class,
                    Consumer.class);
            // The false argument means cancelled init events are not delivered to onScreenInit.
            addListener.invoke(bus, priority, false, eventClass, consumer);
            // A missing render event class only loses the render listener; the init listener added
            // above stays registered.
            try {
                Class<?> renderEventClass = Class.forName("net.neoforged.neoforge.client.event.ScreenEvent$Render$Post");
                Consumer<Object> renderConsumer = NeoForgeScreenTranslationBridge::onScreenRenderPost;
                addListener.invoke(bus, priority, false, renderEventClass, renderConsumer);
            } catch (Throwable ignored) {
                // The render hook is optional; the init hook remains active.
            }
            registered = true;
            System.out.println("[RalveLia] Registered NeoForge 1.21.1 screen translation bridge.");
        } catch (Throwable t) {
            System.err.println("[RalveLia] Screen translation bridge unavailable: " + t);
        }
    }

    /**
     * Runs once per screen init; each known screen class name picks its own patch, and any
     * exception is dropped so screen setup is never interrupted.
     */
    private static void onScreenInit(Object event) {
        try {
            Object screen = invokeNoArg(event, "getScreen");
            if (screen == null) {
                return;
            }
            String className = screen.getClass().getName();
            // Only the Sodium video settings screen under ja_jp goes down this path; each step
            // needs the Component API and the mapping that the first two calls load.
            if ("net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen".equals(className) && isJapaneseLanguage()) {
                resolveComponentApi();
                loadMapping();
                SodiumParticleRegistryAudit.dumpMissingExactOnce();
                int optionCount = patchSodiumOptions();
                // Identity set, so objects that compare equal but are distinct are each visited,
                // and reference cycles in the screen graph end the walk.
                Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
                int labelCount = patchObjectGraph(screen, visited, 0);
                if (optionCount + labelCount > 0) {
                    System.out.println("[RalveLia] Recovered " + optionCount
                            + " Sodium option names and " + labelCount + " cached screen labels.");
                }
            }
            // The init pass may find no FancyMenu layer yet, so it resets the render flag and lets
            // onScreenRenderPost try again on later frames.
            if ("net.minecraft.client.gui.screens.TitleScreen".equals(className)) {
                lastFancyMenuRenderScreen = screen;
                fancyMenuRenderPatched = false;
                int count = patchAllOfCreateFancyMenu(screen);
                if (count > 0) {
                    System.out.println("[RalveLia] Recovered " + count
                            + " All of Create FancyMenu title-screen buttons in-memory.");
                }
            }
            // FTB Quests entries are injected when its quest screen opens; patchAocFtbQuests
            // itself skips a quest file it already filled.
            if ("dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen".equals(className)) {
                int count = patchAocFtbQuests(screen);
                if (count > 0) {
                    System.out.println("[RalveLia] Injected " + count
                            + " All of Create FTB Quests ja_jp entries in-memory.");
                }
            }
            // The MIDI screen fields are rewritten here and again on every render, because
            // patchStringField only replaces values that are still in English.
            if ("com.finchy.pipeorgans.gui.MidiConfigGUI".equals(className)) {
                int count = patchPipeOrgansMidiScreen(screen);
                if (count > 0) {
                    System.out.println("[RalveLia] Recovered " + count + " Pipe Organs MIDI screen values.");
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs after each screen render, so any work here repeats every frame until its own guard
     * stops it.
     */
    private static void onScreenRenderPost(Object event) {
        // Called before the try block, so an exception from it is not caught by this method.
        SodiumLateScreenRetry.onRenderPost(event);
        try {
            Object screen = invokeNoArg(event, "getScreen");
            if (screen == null) {
                return;
            }
            String className = screen.getClass().getName();
            if ("net.minecraft.client.gui.screens.TitleScreen".equals(className)) {
                // A different title screen instance means a fresh widget set, so the per-screen
                // flag is cleared.
                if (screen != lastFancyMenuRenderScreen) {
                    lastFancyMenuRenderScreen = screen;
                    fancyMenuRenderPatched = false;
                }
                // Until a pass patches at least one button the attempt repeats every frame; for
                // example, a pass that returns 0 because the layer is not ready leaves the flag
                // false.
                if (!fancyMenuRenderPatched) {
                    int count = patchAllOfCreateFancyMenu(screen);
                    if (count > 0) {
                        fancyMenuRenderPatched = true;
                        System.out.println("[RalveLia] Recovered " + count
                                + " All of Create FancyMenu title-screen buttons after render setup.");
                    }
                }
            } else if ("com.finchy.pipeorgans.gui.MidiConfigGUI".equals(className)) {
                // Patched every frame with the result ignored, because the screen can reset these
                // String fields after init.
                patchPipeOrgansMidiScreen(screen);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns how many FancyMenu title-screen buttons got Japanese labels, 0 unless the language
     * is ja_jp, the aoc and fancymenu mods are loaded and the layer uses the all_of_create layout.
     */
    private static int patchAllOfCreateFancyMenu(Object screen) {
        try {
            // Mod ids are checked before any FancyMenu class is loaded, so Class.forName below is
            // reached only when FancyMenu is present.
            if (!isJapaneseLanguage() || !isModLoaded("aoc") || !isModLoaded("fancymenu")) {
                return 0;
            }
            Class<?> layerHandlerClass = Class.forName(
                    "de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler");
            Object layer = null;
            // Picks the first public single-argument getLayerOfScreen overload that accepts this
            // screen instance; the overload taking a Class is skipped, because the screen object
            // is what gets passed.
            for (Method method : layerHandlerClass.getMethods()) {
                if (!"getLayerOfScreen".equals(method.getName()) || method.getParameterCount() != 1) {
                    continue;
                }
                Class<?> parameterType = method.getParameterTypes()[0];
                // isAssignableFrom on the runtime class accepts an overload declared for Screen or
                // any supertype of the title screen.
                if (parameterType == Class.class || !parameterType.isAssignableFrom(screen.getClass())) {
                    continue;
                }
                layer = method.invoke(null, screen);
                break;
            }
            // A layer without the all_of_create layout is left alone, so other FancyMenu title
            // layouts keep their own labels.
            if (layer == null || !layerHasAocLayout(layer)) {
                return 0;
            }
            int count = 0;
            // Vanilla buttons are matched by their FancyMenu instance identifier, and each known
            // identifier gets a fixed Japanese label; unknown identifiers are skipped.
            Object vanillaWidgetElements = getFieldValue(layer, "vanillaWidgetElements");
            if (vanillaWidgetElements instanceof Iterable<?> iterable) {
                for (Object element : iterable) {
                    String id = String.valueOf(invokeNoArg(element, "getInstanceIdentifier"));
                    String japanese = null;
                    if ("mc_titlescreen_singleplayer_button".equals(id)) {
                        japanese = "シングルプレイ";
                    } else if ("mc_titlescreen_multiplayer_button".equals(id)) {
                        japanese = "マルチプレイ";
                    } else if ("forge_titlescreen_mods_button".equals(id)) {
                        japanese = "MOD";
                    } else if ("mc_titlescreen_options_button".equals(id)) {
                        japanese = "設定";
                    } else if ("mc_titlescreen_quit_button".equals(id)) {
                        japanese = "ゲームを終了";
                    }
                    if (japanese != null && patchFancyMenuButtonElement(element, japanese)) {
                        count++;
                    }
                }
            }

            // Custom buttons are matched by the ButtonElement class-name suffix and then by one
            // fixed instance identifier.
            Object allElements = getFieldValue(layer, "allElements");
            if (allElements instanceof Iterable<?> iterable) {
                for (Object element : iterable) {
                    if (!element.getClass().getName().endsWith(".ButtonElement")) {
                        continue;
                    }
                    String id = String.valueOf(invokeNoArg(element, "getInstanceIdentifier"));
                    // The && order means the label is only written when the identifier matches.
                    if ("1aae596f-2e4f-4e5f-99e3-9fe31cd3b356-1708535750995".equals(id)
                            && patchFancyMenuButtonElement(element, "サーバーをレンタル")) {
                        count++;
                    }
                }
            }
            // Counts only elements whose label write succeeded, so the render hook treats any
            // nonzero result as done.
            return count;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Writes the label and switches the button to a plain, non-transparent background by nulling
     * its three texture fields, then asks FancyMenu to rebuild the widget.
     */
    private static boolean patchFancyMenuButtonElement(Object element, String label) {
        try {
            Field labelField = findField(element.getClass(), "label");
            if (labelField == null) {
                return false;
            }
            labelField.setAccessible(true);
            labelField.set(element, label);
            // Texture fields that are missing are skipped; only the label field is required for
            // success.
            for (String textureName : new String[] {
                "backgroundTextureNormal", "backgroundTextureHover", "backgroundTextureInactive"
            }) {
                Field textureField = findField(element.getClass(), textureName);
                if (textureField != null) {
                    textureField.setAccessible(true);
                    textureField.set(element, null);
                }
            }
            // Set to false so that, with the textures cleared, the button still draws an opaque
            // background behind the new label.
            Field transparentBackground = findField(element.getClass(), "transparentBackground");
            if (transparentBackground != null) {
                transparentBackground.setAccessible(true);
                transparentBackground.setBoolean(element, false);
            }
            // These calls go through invokeNoArg, which swallows failures, so true is returned as
            // soon as the label field was written.
            invokeNoArg(element, "updateWidgetLabels");
            invokeNoArg(element, "updateWidgetTexture");
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * True if any active layout of the layer, or the parent layout of any element, is the
     * all_of_create layout.
     */
    private static boolean layerHasAocLayout(Object layer) {
        try {
            // Active layouts are checked first; element parents are a second route when the
            // activeLayouts field is missing or holds no match.
            Object activeLayouts = getFieldValue(layer, "activeLayouts");
            if (activeLayouts instanceof Iterable<?> iterable) {
                for (Object layout : iterable) {
                    if (isAocLayout(layout)) {
                        return true;
                    }
                }
            }
            // Elements whose getParentLayout call fails give null, which isAocLayout rejects.
            Object allElements = getFieldValue(layer, "allElements");
            if (allElements instanceof Iterable<?> iterable) {
                for (Object element : iterable) {
                    if (isAocLayout(invokeNoArg(element, "getParentLayout"))) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A layout matches by the file name all_of_create.txt or by a layout name of all_of_create
     * with or without the .txt suffix; null or any failure gives false.
     */
    private static boolean isAocLayout(Object layout) {
        try {
            if (layout == null) {
                return false;
            }
            // The file check comes first; only when it fails is getLayoutName called.
            Object layoutFile = getFieldValue(layout, "layoutFile");
            if (layoutFile instanceof File file && "all_of_create.txt".equals(file.getName())) {
                return true;
            }
            // String.valueOf turns a non-String name into its toString text before the comparison.
            Object name = invokeNoArg(layout, "getLayoutName");
            return name != null
                    && ("all_of_create".equals(String.valueOf(name)) || "all_of_create.txt".equals(String.valueOf(name)));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Same match as isAocLayout, applied to the parent layout of a single element; a null parent
     * gives false.
     */
    private static boolean belongsToAocLayout(Object element) {
        try {
            Object layout = invokeNoArg(element, "getParentLayout");
            if (layout == null) {
                return false;
            }
            Object layoutFile = getFieldValue(layout, "layoutFile");
            if (layoutFile instanceof File file && "all_of_create.txt".equals(file.getName())) {
                return true;
            }
            Object name = invokeNoArg(layout, "getLayoutName");
            return name != null
                    && ("all_of_create".equals(String.valueOf(name)) || "all_of_create.txt".equals(String.valueOf(name)));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Asks the NeoForge ModList whether a mod id is present; any reflection failure counts as not
     * loaded.
     */
    private static boolean isModLoaded(String namespace) {
        try {
            Class<?> modList = Class.forName("net.neoforged.fml.ModList");
            Object list = modList.getMethod("get").invoke(null);
            Object loaded = modList.getMethod("isLoaded", String.class).invoke(list, namespace);
            return Boolean.TRUE.equals(loaded);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * True only when the game options hold the ja_jp language code, compared ignoring case.
     */
    private static boolean isJapaneseLanguage() {
        try {
            Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
            Object minecraft = minecraftClass.getMethod("getInstance").invoke(null);
            // options and languageCode are read as fields through getFieldValue, so a missing
            // field gives null, which becomes the text null and then false.
            Object options = getFieldValue(minecraft, "options");
            Object languageCode = getFieldValue(options, "languageCode");
            return "ja_jp".equalsIgnoreCase(String.valueOf(languageCode));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns null for a null instance, a field not found along the class chain, or any access
     * failure, so callers cannot tell a missing field from a null value.
     */
    private static Object getFieldValue(Object instance, String name) {
        if (instance == null) {
            return null;
        }
        try {
            Field field = findField(instance.getClass(), name);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            return field.get(instance);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Resolves the Component methods once; later calls return at the componentClass check, and the
     * throws clause lets onScreenInit abandon the Sodium branch if literal, translatable or
     * getString is missing.
     */
    private static synchronized void resolveComponentApi() throws Exception {
        if (componentClass != null) {
            return;
        }
        // literal and translatable are static interface methods, so the later invoke calls pass
        // null as the target.
        componentClass = Class.forName("net.minecraft.network.chat.Component");
        componentGetString = componentClass.getMethod("getString");
        componentLiteral = componentClass.getMethod("literal", String.class);
        componentTranslatable = componentClass.getMethod("translatable", String.class);
        // getStyle is optional; without it componentForText and translatableComponent skip style
        // copying.
        try {
            componentGetStyle = componentClass.getMethod("getStyle");
        } catch (Throwable ignored) {
            componentGetStyle = null;
        }
        // setStyle is looked up on the class of a real literal, because it is declared on that
        // runtime class and not on the Component interface itself.
        if (componentGetStyle != null) {
            try {
                Object literal = componentLiteral.invoke(null, "");
                // The parameter type comes from the getStyle return type, so the lookup finds the
                // setStyle overload that accepts a style read from another component.
                componentSetStyle = literal.getClass().getMethod("setStyle", componentGetStyle.getReturnType());
            } catch (Throwable ignored) {
                componentSetStyle = null;
            }
        }
    }

    /**
     * Reads assets/ralvelia/sodium_screen_ja.tsv into EXACT once; each data line is key, tab,
     * value, and lines that are empty or start with # are skipped.
     */
    private static synchronized void loadMapping() {
        if (mappingLoaded) {
            return;
        }
        // Marked before reading, so an exception part-way through keeps the lines already read and
        // stops there.
        mappingLoaded = true;
        try (InputStream input = NeoForgeScreenTranslationBridge.class.getClassLoader()
                .getResourceAsStream("assets/ralvelia/sodium_screen_ja.tsv")) {
            if (input == null) {
                return;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.charAt(0) == '#') {
                        continue;
                    }
                    // Splits at the first tab only, so further tabs stay in the value; for a line
                    // "A\tB\tC" the key is A and the value is B, tab, C.
                    int tab = line.indexOf('\t');
                    // A tab at index 0 means an empty key and -1 means no tab; both lines are
                    // skipped.
                    if (tab <= 0) {
                        continue;
                    }
                    EXACT.put(unescape(line.substring(0, tab)), unescape(line.substring(tab + 1)));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Turns the escapes \t, \n and a doubled backslash in a TSV cell into a tab, a newline and a
     * single backslash.
     */
    private static String unescape(String value) {
        // One pass, so the file text backslash-backslash-t becomes a backslash followed by t.
        return ESCAPE.matcher(value).replaceAll(m -> m.group(1).equals("t") ? "\t" : m.group(1).equals("n") ? "\n" : "\\\\");
    }

    /**
     * Japanese text for an English label, or null when there is none; the three sources are tried
     * in order, and the first hit wins.
     */
    private static String translatedText(String text) {
        // SodiumParticleKeyFallback.translate is asked first and gets the raw text, even when it
        // is null or empty.
        String generated = SodiumParticleKeyFallback.translate(text);
        if (generated != null) {
            return generated;
        }
        if (text == null || text.isEmpty()) {
            return null;
        }
        // A mapping whose value equals its key is treated as no translation, so such a line does
        // not count as a patch.
        String value = EXACT.get(text);
        if (value != null && !value.equals(text)) {
            return value;
        }
        // The vanilla route is taken only for the fixed literals in VANILLA_LITERAL_KEYS.
        String key = VANILLA_LITERAL_KEYS.get(text);
        if (key == null) {
            return null;
        }
        try {
            Object translatable = componentTranslatable.invoke(null, key);
            String resolved = String.valueOf(componentGetString.invoke(translatable));
            // Treats an unchanged string or the bare key as unresolved; for example, "Water"
            // giving "Water" or "block.minecraft.water" means the language has no translation, and
            // null is returned.
            return resolved.equals(text) || resolved.equals(key) ? null : resolved;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Builds a literal with the new text and copies the original's style onto it, so colour and
     * formatting survive; a failed copy leaves the literal unstyled.
     */
    private static Object componentForText(Object original, String value) throws Exception {
        Object replacement = componentLiteral.invoke(null, value);
        // Both style handles and an original are needed; otherwise the plain literal is returned.
        if (componentGetStyle != null && componentSetStyle != null && original != null) {
            try {
                Object style = componentGetStyle.invoke(original);
                componentSetStyle.invoke(replacement, style);
            } catch (Throwable ignored) {
            }
        }
        return replacement;
    }

    /**
     * Same as componentForText, but the replacement resolves its key each time it is rendered
     * instead of holding fixed text.
     */
    private static Object translatableComponent(String key, Object original) throws Exception {
        Object replacement = componentTranslatable.invoke(null, key);
        if (componentGetStyle != null && componentSetStyle != null && original != null) {
            try {
                Object style = componentGetStyle.invoke(original);
                componentSetStyle.invoke(replacement, style);
            } catch (Throwable ignored) {
            }
        }
        return replacement;
    }

    /**
     * Walks the Sodium config tree from getModOptions through pages, groups and options, patching
     * each option's name; a level that does not return an Iterable is skipped.
     */
    private static int patchSodiumOptions() {
        int count = 0;
        try {
            Class<?> managerClass = Class.forName("net.caffeinemc.mods.sodium.client.config.ConfigManager");
            // CONFIG is read as a static field; null means the config is not built yet, so nothing
            // is patched.
            Object config = managerClass.getField("CONFIG").get(null);
            if (config == null) {
                return 0;
            }
            Object modOptions = invokeNoArg(config, "getModOptions");
            if (!(modOptions instanceof Iterable<?> modOptionIterable)) {
                return 0;
            }
            for (Object modOption : modOptionIterable) {
                Object pages = invokeNoArg(modOption, "pages");
                if (!(pages instanceof Iterable<?> pageIterable)) {
                    continue;
                }
                for (Object page : pageIterable) {
                    Object groups = invokeNoArg(page, "groups");
                    if (!(groups instanceof Iterable<?> groupIterable)) {
                        continue;
                    }
                    for (Object group : groupIterable) {
                        Object options = invokeNoArg(group, "options");
                        if (!(options instanceof Iterable<?> optionIterable)) {
                            continue;
                        }
                        for (Object option : optionIterable) {
                            if (patchOneOption(option)) {
                                count++;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // count is kept when an exception stops the walk, so the caller sees the options patched
        // before the failure.
        return count;
    }

    /**
     * Replaces one option's name field with a Japanese component and returns whether it did; an
     * option without both id and name fields is left as is.
     */
    private static boolean patchOneOption(Object option) {
        if (option == null) {
            return false;
        }
        try {
            Field idField = findField(option.getClass(), "id");
            Field nameField = findField(option.getClass(), "name");
            if (idField == null || nameField == null) {
                return false;
            }
            idField.setAccessible(true);
            nameField.setAccessible(true);
            Object idObject = idField.get(option);
            Object current = nameField.get(option);
            String id = String.valueOf(idObject);
            // The id-derived key wins over the current name text, so an option is renamed by its
            // id even if its displayed text already changed.
            String key = keyForOptionId(id);
            Object replacement = null;
            if (key != null) {
                // Particle keys are resolved to fixed text by SodiumParticleKeyFallback, and a
                // null result leaves the option unchanged.
                if (key.startsWith("options.particles.")) {
                    String value = SodiumParticleKeyFallback.translate(key);
                    if (value == null) return false;
                    replacement = componentForText(current, value);
                } else {
                    // Other keys become translatable components, so the game's own language file
                    // supplies the text.
                    replacement = translatableComponent(key, current);
                }
            } else if (current != null && componentClass.isInstance(current)) {
                String text = String.valueOf(componentGetString.invoke(current));
                String value = translatedText(text);
                if (value != null) {
                    replacement = componentForText(current, value);
                }
            }
            // Nothing is written unless a replacement was built, so the count reflects only actual
            // changes.
            if (replacement == null) {
                return false;
            }
            nameField.set(option, replacement);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Maps a sodium-extra option id to a translation key; ids in other namespaces, ids without a
     * colon and unknown paths give null.
     */
    private static String keyForOptionId(String id) {
        if (id == null) {
            return null;
        }
        int colon = id.indexOf(':');
        // Without a colon the namespace is empty, so such an id can never match sodium-extra.
        String namespace = colon >= 0 ? id.substring(0, colon) : "";
        String path = colon >= 0 ? id.substring(colon + 1) : id;
        if (!"sodium-extra".equals(namespace)) {
            return null;
        }
        // Strips the particle. prefix; for example, sodium-extra:particle.options.particles.foo
        // gives options.particles.foo.
        if (path.startsWith("particle.options.particles.")) {
            return path.substring("particle.".length());
        }
        // Fixed ids map to vanilla keys; for example, sodium-extra:animate_water has path
        // animate_water and gives block.minecraft.water.
        return switch (path) {
            case "animations_all" -> "gui.socialInteractions.tab_all";
            case "animate_water" -> "block.minecraft.water";
            case "animate_lava" -> "block.minecraft.lava";
            case "animate_fire" -> "block.minecraft.fire";
            case "animate_portal" -> "block.minecraft.nether_portal";
            case "animate_sculk_sensor" -> "block.minecraft.sculk_sensor";
            case "particles_all" -> "gui.socialInteractions.tab_all";
            case "rain_splash_particles" -> "subtitles.entity.generic.splash";
            case "block_break_particles" -> "subtitles.block.generic.break";
            case "block_breaking_particles" -> "subtitles.block.generic.hit";
            case "rain_snow" -> "soundCategory.weather";
            case "item_frame" -> "entity.minecraft.item_frame";
            case "armor_stands" -> "entity.minecraft.armor_stand";
            case "paintings" -> "entity.minecraft.painting";
            case "piston" -> "block.minecraft.piston";
            default -> null;
        };
    }

    /**
     * Walks instance fields of Sodium-package objects reachable from the screen, replacing String
     * and Component fields that translatedText knows, and returns the number of fields changed.
     */
    private static int patchObjectGraph(Object root, Set<Object> visited, int depth) {
        // Stops past depth 9, after more than 6000 visited objects, or at an object already seen;
        // visited.add runs before the package check, so non-Sodium items also count toward the
        // 6000 limit.
        if (root == null || depth > 9 || visited.size() > 6000 || !visited.add(root)) {
            return 0;
        }
        Class<?> clazz = root.getClass();
        // Only objects whose class is in the Sodium package are opened; others, including Strings
        // held inside collections, stop the walk.
        if (!clazz.getName().startsWith("net.caffeinemc.mods.sodium.")) {
            return 0;
        }
        int count = 0;
        // Climbs the superclass chain, so private fields declared in Sodium superclasses are
        // patched too.
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(root);
                    if (value == null) {
                        continue;
                    }
                    // A String field is replaced in place with the translated text.
                    if (value instanceof String text) {
                        String translated = translatedText(text);
                        if (translated != null) {
                            field.set(root, translated);
                            count++;
                        }
                        continue;
                    }
                    // A Component field is replaced by a literal with the translated text and the
                    // original style, and is not walked further.
                    if (componentClass != null && componentClass.isInstance(value)) {
                        String text = String.valueOf(componentGetString.invoke(value));
                        String translated = translatedText(text);
                        if (translated != null) {
                            field.set(root, componentForText(value, translated));
                            count++;
                        }
                        continue;
                    }
                    // For containers the elements are walked, and for maps only the values, each
                    // one level deeper.
                    if (value instanceof Collection<?> collection) {
                        for (Object item : collection) {
                            count += patchObjectGraph(item, visited, depth + 1);
                        }
                    } else if (value instanceof Map<?, ?> map) {
                        for (Object item : map.values()) {
                            count += patchObjectGraph(item, visited, depth + 1);
                        }
                    } else if (value.getClass().isArray()) {
                        int length = Array.getLength(value);
                        for (int i = 0; i < length; i++) {
                            count += patchObjectGraph(Array.get(value, i), visited, depth + 1);
                        }
                    } else if (value.getClass().getName().startsWith("net.caffeinemc.mods.sodium.")) {
                        count += patchObjectGraph(value, visited, depth + 1);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return count;
    }

    /**
     * Injects ja_jp entries from assets/ralvelia/aoc_ftbquests_ja.tsv into the FTB Quests
     * translation manager and returns how many were added; it requires ja_jp and the aoc and
     * ftbquests mods.
     */
    private static int patchAocFtbQuests(Object screen) {
        try {
            if (!isJapaneseLanguage() || !isModLoaded("aoc") || !isModLoaded("ftbquests")) {
                return 0;
            }
            Class<?> questFileClass = Class.forName("dev.ftb.mods.ftbquests.client.ClientQuestFile");
            Object questFile = questFileClass.getField("INSTANCE").get(null);
            if (questFile == null) {
                return 0;
            }
            // Identity check against the last filled quest file; a new INSTANCE, for example one
            // created after a reload, is filled again.
            if (questFile == lastAocFtbQuestFile) {
                return 0;
            }
            Object manager = questFileClass.getMethod("getTranslationManager").invoke(questFile);
            if (manager == null) {
                return 0;
            }

            Method addString = null;
            Method addList = null;
            // Finds both three-argument addTranslation overloads, one taking a String value and
            // one taking a List, among the methods declared directly on the manager's runtime
            // class.
            for (Method method : manager.getClass().getDeclaredMethods()) {
                if (!"addTranslation".equals(method.getName()) || method.getParameterCount() != 3) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params[0] != String.class || params[1] != String.class) {
                    continue;
                }
                if (params[2] == String.class) {
                    addString = method;
                } else if (List.class.isAssignableFrom(params[2])) {
                    addList = method;
                }
            }
            // Both overloads are needed, because the file can hold either kind of entry.
            if (addString == null || addList == null) {
                return 0;
            }
            addString.setAccessible(true);
            addList.setAccessible(true);

            int count = 0;
            try (InputStream input = NeoForgeScreenTranslationBridge.class.getClassLoader()
                    .getResourceAsStream("assets/ralvelia/aoc_ftbquests_ja.tsv")) {
                if (input == null) {
                    return 0;
                }
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.isEmpty() || line.charAt(0) == '#') {
                            continue;
                        }
                        // Limit -1 keeps trailing empty cells; each line is a tag, a key and one
                        // or more Base64 values, and lines with fewer than three cells are
                        // skipped.
                        String[] parts = line.split("\t", -1);
                        if (parts.length < 3) {
                            continue;
                        }
                        String key = parts[1];
                        if ("S".equals(parts[0])) {
                            // Tag S adds one string; each value cell is Base64 of UTF-8 bytes, and
                            // a malformed cell throws to the outer catch, which stops the loop
                            // with the entries added so far kept.
                            byte[] raw = java.util.Base64.getDecoder().decode(parts[2]);
                            addString.invoke(manager, "ja_jp", key, new String(raw, StandardCharsets.UTF_8));
                            count++;
                        } else if ("L".equals(parts[0])) {
                            // Tag L adds every cell from the third onward as one list value, in
                            // file order; lines with other tags are ignored.
                            List<String> values = new ArrayList<>();
                            for (int i = 2; i < parts.length; i++) {
                                values.add(new String(java.util.Base64.getDecoder().decode(parts[i]), StandardCharsets.UTF_8));
                            }
                            addList.invoke(manager, "ja_jp", key, values);
                            count++;
                        }
                    }
                }
            }
            // The quest file is remembered only after at least one entry was added, so an empty or
            // missing resource lets later screens try again.
            if (count > 0) {
                lastAocFtbQuestFile = questFile;
                // Refreshes the chapter panel, so the open screen shows the new entries without
                // being reopened.
                invokeNoArg(screen, "refreshChapterPanel");
            }
            return count;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Rewrites up to three English String fields of the Pipe Organs MIDI screen with Japanese
     * text, returning how many changed, from 0 to 3.
     */
    private static int patchPipeOrgansMidiScreen(Object screen) {
        try {
            if (!isJapaneseLanguage() || !isModLoaded("pipeorgans")) {
                return 0;
            }
            int count = 0;
            // Each call changes at most one field and returns 1 or 0, so values already translated
            // are skipped.
            count += patchStringField(screen, "activeDeviceName", new String[][] { { "None", "なし" } });
            count += patchStringField(screen, "selectedDeviceName", new String[][] {
                { "Real Time Sequencer", "リアルタイムシーケンサー" }
            });
            count += patchStringField(screen, "selectedDeviceDesc", new String[][] {
                { "Software sequencer.", "ソフトウェアシーケンサー。" },
                { "No MIDI input devices available.", "利用可能なMIDI入力デバイスがありません。" }
            });
            return count;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Replaces the field's value with the paired text when it exactly equals the first string of a
     * pair, and returns 1 for a change, else 0.
     */
    private static int patchStringField(Object screen, String fieldName, String[][] pairs) {
        try {
            Field field = findField(screen.getClass(), fieldName);
            // Only a field declared exactly as String qualifies; a field of type Object or
            // CharSequence is skipped.
            if (field == null || field.getType() != String.class) {
                return 0;
            }
            field.setAccessible(true);
            Object current = field.get(screen);
            if (!(current instanceof String text)) {
                return 0;
            }
            // The first matching pair wins, and the comparison is exact and case-sensitive.
            for (String[] pair : pairs) {
                if (text.equals(pair[0])) {
                    field.set(screen, pair[1]);
                    return 1;
                }
            }
            return 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Returns the field declared by the class or the nearest superclass below Object, so a
     * subclass field hides a same-named superclass field; interfaces are not searched, and if
     * nothing is found the result is null.
     */
    private static Field findField(Class<?> clazz, String name) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            try {
                // getDeclaredField throws when the name is absent, which moves the search up one
                // class.
                return current.getDeclaredField(name);
            } catch (Throwable ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Calls a no-argument method and returns its result, or null for a null target, a missing
     * method, a void method or any exception.
     */
    private static Object invokeNoArg(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        try {
            // getMethod finds public methods, including inherited ones.
            return target.getClass().getMethod(methodName).invoke(target);
        } catch (Throwable ignored) {
            try {
                // The fallback reaches non-public methods declared on the runtime class itself,
                // but not ones declared on its superclasses.
                Method method = target.getClass().getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (Throwable ignored2) {
                return null;
            }
        }
    }
}
