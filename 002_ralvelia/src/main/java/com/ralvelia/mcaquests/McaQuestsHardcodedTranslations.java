/*
 * Rewrites English text produced by dev.otectus.mcaquests code into Japanese, using rule and word
 * tables read once from a bundled tab-separated resource when the class initialises. Every public
 * entry point first checks that the mod class exists, that the client language is ja_jp, and that
 * the per-thread guard is clear. translateLiteral picks rules by the classes on the call stack,
 * while translateSystemPacket and translateTier rebuild chat Component trees through reflection.
 * translateArguments swaps the single argument of a few known keys. sentCommand must run when the
 * player sends a command, because system packets are only rewritten inside the sixty-second window
 * it opens.
 */
package com.ralvelia.mcaquests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class McaQuestsHardcodedTranslations {
	private static final String RESOURCE = "/assets/ralvelia/mcaquests/hardcoded-v1.tsv";
	/**
	 * Kept in file order; apply returns on the first full match, so earlier rows win.
	 */
	private static final List<Rule> RULES = new ArrayList<>();
	/**
	 * Maps a mode to its source-to-target table; word() falls back to the input when an entry is
	 * missing.
	 */
	private static final Map<String, Map<String, String>> WORDS = new HashMap<>();
	/**
	 * Substrings used by possible() as a cheap pre-filter: diplomacy word keys plus the hints of
	 * command and local rules.
	 */
	private static final Set<String> HINTS = new HashSet<>();
	/**
	 * Matches placeholders such as ${2} or ${2:tier}; group 1 is the capture index and group 2 an
	 * optional lowercase mode for transform.
	 */
	private static final Pattern SLOT = Pattern.compile("\\$\\{(\\d+)(?::([a-z]+))?}");
	private static final StackWalker WALKER = StackWalker.getInstance();
	// Prevents re-entrant translation while components are being rebuilt.
	private static final ThreadLocal<Boolean> GUARD = ThreadLocal.withInitial(() -> false);
	/**
	 * A System.nanoTime deadline, where 0 means no window; it is compared by subtraction so that
	 * nanoTime wrap-around stays correct.
	 */
	private static volatile long commandUntil;
	/**
	 * Read by apply to allow one local rule while the player's last command was "mcaquests compat
	 * status".
	 */
	private static volatile String commandPath = "";
	private static volatile long nextLanguageCheck;
	private static volatile boolean japanese;
	private static volatile boolean present;
	private static volatile long nextModCheck;

	static {
		load();
	}

	private McaQuestsHardcodedTranslations() {
	}

	/**
	 * A null command closes the window. For example, "/mcaquests:mcaquests compat status" gives
	 * commandPath "mcaquests compat status" and a deadline 60 s ahead.
	 */
	public static void sentCommand(String command) {
		if (command == null) {
			commandUntil = 0;
			commandPath = "";
			return;
		}
		var path = command.strip();
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		// Only the first word decides; limit 2 leaves the rest of the command unsplit.
		var name = path.split("\\s+", 2)[0];
		commandUntil = hasMod() && (name.equals("mcaquests") || name.equals("mcaquests:mcaquests"))
				? System.nanoTime() + 60_000_000_000L
				: 0L;
		commandPath = commandUntil == 0 ? "" : path.replaceFirst("^mcaquests:mcaquests", "mcaquests");
	}

	public static String translateLiteral(String value) {
		// The string checks come before hasMod and isJapanese, which may do resource or reflective
		// lookups. Text over 8192 chars is returned untouched.
		if (value == null || value.length() > 8192 || GUARD.get() || !possible(value) || !hasMod() || !isJapanese()) {
			return value;
		}
		// Only strings produced from MCA: Quests classes on the current stack are candidates.
		var scopes = WALKER.walk(frames -> {
			var result = new HashSet<String>();
			// Only the 64 innermost frames are inspected; names of nested classes keep their "$"
			// suffix, which matches() accepts.
			frames.limit(64).map(StackWalker.StackFrame::getClassName)
					.filter(name -> name.startsWith("dev.otectus.mcaquests."))
					.forEach(result::add);
			return result;
		});
		return scopes.isEmpty() ? value : apply(value, scopes, "local", 0);
	}

	public static Object translateSystemPacket(Object packet) {
		// Outside the window, or once the deadline has passed, packets go through unchanged.
		if (!hasMod() || packet == null || commandUntil == 0 || System.nanoTime() - commandUntil >= 0 || !isJapanese()
				|| GUARD.get()) {
			return packet;
		}
		try {
			var overlay = invoke0(packet, "overlay", "f_240374_");
			// Overlay messages are never rewritten.
			if (Boolean.TRUE.equals(overlay)) {
				return packet;
			}
			var content = invoke0(packet, "content", "f_237849_");
			// Set after reading the content, so any translation hook triggered while the tree is
			// rebuilt returns early.
			GUARD.set(true);
			var translated = component(content, false, 0);
			// component() returns the very same object when nothing changed, so an identity test
			// is enough.
			if (translated == content) {
				return packet;
			}
			// Uses the first public (Component, boolean) constructor; if none exists, or any
			// reflective step fails, the original packet is returned.
			for (var constructor : packet.getClass().getConstructors()) {
				var parameters = constructor.getParameterTypes();
				if (parameters.length == 2
						&& parameters[0].getName().equals("net.minecraft.network.chat.Component")
						&& parameters[1] == boolean.class) {
					return constructor.newInstance(translated, overlay);
				}
			}
		} catch (ReflectiveOperationException | RuntimeException ignored) {
		} finally {
			GUARD.set(false);
		}
		return packet;
	}

	public static Object translateTier(Object current) {
		// Only a lone literal with no siblings whose text appears in the "tier" table is replaced;
		// anything else comes back as the same object.
		if (!hasMod() || current == null || GUARD.get() || !isJapanese()) {
			return current;
		}
		try {
			GUARD.set(true);
			return component(current, true, 0);
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			return current;
		} finally {
			GUARD.set(false);
		}
	}

	public static Object[] translateArguments(String key, Object[] arguments) {
		// Only the keys listed in argumentMode with exactly one argument are handled.
		if (argumentMode(key) == null || arguments == null || arguments.length != 1 || GUARD.get()
				|| !hasMod() || !isJapanese()) {
			return arguments;
		}
		try {
			GUARD.set(true);
			return knownArguments(key, arguments);
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			return arguments;
		} finally {
			GUARD.set(false);
		}
	}

	private static String argumentMode(String key) {
		return "mcaquests.command.debug.delivery.binding".equals(key) ? "binding"
				: "mcaquests.command.debug.delivery.hook".equals(key) ? "hook"
				: "mcaquests.condition.capital_relation".equals(key) ? "diplomacy" : null;
	}

	/**
	 * A String argument goes through transform; a non-String is only handled for diplomacy, where
	 * it is treated as a Component. The same array is returned when nothing changed, which
	 * component() relies on at its identity test, and otherwise a clone is changed so the caller's
	 * array stays untouched.
	 */
	private static Object[] knownArguments(String key, Object[] arguments) throws ReflectiveOperationException {
		var mode = argumentMode(key);
		if (mode == null || arguments == null || arguments.length != 1 || arguments[0] == null) {
			return arguments;
		}
		var replacement = arguments[0];
		if (replacement instanceof String value) {
			replacement = transform(mode, value, 0);
		} else if (mode.equals("diplomacy")) {
			replacement = translateDiplomacyField(replacement);
		}
		if (arguments[0].equals(replacement)) {
			return arguments;
		}
		var result = arguments.clone();
		result[0] = replacement;
		return result;
	}

	/**
	 * Walks a Component tree to at most 33 levels, leaving deeper subtrees as they are. Literal
	 * text uses the tier table or the "command" rules. Translatable nodes with a known key and no
	 * fallback are rebuilt with new arguments. A node is rebuilt only when it or a descendant
	 * changed.
	 */
	private static Object component(Object original, boolean tier, int depth) throws ReflectiveOperationException {
		if (depth > 32) {
			return original;
		}
		var contents = invoke0(original, "getContents", "m_214077_");
		var children = (List<?>) invoke0(original, "getSiblings", "m_7360_");
		var literal = contents.getClass().getName().endsWith("LiteralContents");
		String old = null;
		String translated = null;
		Object localReplacement = null;
		if (literal) {
			old = (String) invoke0(contents, "text", "f_237368_");
			translated = tier ? word("tier", old) : apply(old, null, "command", 0);
		}
		// Tier mode stops here unless a sibling-free literal actually changed.
		if (tier && (!literal || !children.isEmpty() || Objects.equals(old, translated))) {
			return original;
		}
		if (!tier && contents.getClass().getName().endsWith("TranslatableContents")) {
			var key = (String) invoke0(contents, "getKey", "m_237508_");
			if (argumentMode(key) != null
					&& invoke0(contents, "getFallback", "m_264577_") == null) {
				var arguments = (Object[]) invoke0(contents, "getArgs", "m_237523_");
				var replacement = knownArguments(key, arguments);
				if (arguments != replacement) {
					var type = Class.forName("net.minecraft.network.chat.Component", false,
							original.getClass().getClassLoader());
					localReplacement = find(type, 2, "translatable", "m_237110_")
							.invoke(null, key, replacement);
				}
			}
		}

		var nested = new ArrayList<Object>();
		// Starts true when this node's own literal text was translated or its arguments were
		// replaced.
		var changed = localReplacement != null || !Objects.equals(old, translated);
		if (!tier) {
			for (var child : children) {
				var translatedChild = component(child, false, depth + 1);
				nested.add(translatedChild);
				changed |= translatedChild != child;
			}
		}
		if (!changed) {
			return original;
		}

		Object result;
		if (literal) {
			var type = Class.forName("net.minecraft.network.chat.Component", false, original.getClass().getClassLoader());
			result = find(type, 1, "literal", "m_237113_").invoke(null, translated);
		} else {
			// plainCopy keeps this node's contents without its siblings, so appending the nested
			// list below does not duplicate children.
			result = localReplacement != null ? localReplacement : invoke0(original, "plainCopy", "m_6879_");
		}
		// Copies the original style so colour, formatting and events survive the rebuild.
		find(result.getClass(), 1, "setStyle", "m_6270_").invoke(result, invoke0(original, "getStyle", "m_7383_"));
		if (!tier) {
			Method append = null;
			// Found by scanning, because find() checks only name and arity while the parameter
			// here must be a Component.
			for (var method : result.getClass().getMethods()) {
				if ((method.getName().equals("append") || method.getName().equals("m_7220_"))
						&& method.getParameterCount() == 1
						&& method.getParameterTypes()[0].getName().equals("net.minecraft.network.chat.Component")) {
					append = method;
					break;
				}
			}
			if (append == null) {
				throw new NoSuchMethodException("append(Component)");
			}
			for (var child : nested) {
				append.invoke(result, child);
			}
		}
		return result;
	}

	/**
	 * Only a sibling-free literal is rewritten; the new literal keeps the old style.
	 */
	private static Object translateDiplomacyField(Object component) throws ReflectiveOperationException {
		var contents = invoke0(component, "getContents", "m_214077_");
		if (!contents.getClass().getName().endsWith("LiteralContents")
				|| !((List<?>) invoke0(component, "getSiblings", "m_7360_")).isEmpty()) {
			return component;
		}
		var old = (String) invoke0(contents, "text", "f_237368_");
		var replacement = transform("diplomacy", old, 0);
		if (old.equals(replacement)) {
			return component;
		}
		var type = Class.forName("net.minecraft.network.chat.Component", false, component.getClass().getClassLoader());
		var result = find(type, 1, "literal", "m_237113_").invoke(null, replacement);
		find(result.getClass(), 1, "setStyle", "m_6270_").invoke(result, invoke0(component, "getStyle", "m_7383_"));
		return result;
	}

	/**
	 * With kind "local", command and local rules whose scope is on the stack apply, as do
	 * FtbqCompleteQuestObjective rules when any frame is in the network package. Other kinds use
	 * only rules of that kind, plus one local CrimeCompatProvider rule during "mcaquests compat
	 * status". Depth above 4 stops the apply–transform recursion.
	 */
	private static String apply(String value, Set<String> scopes, String kind, int depth) {
		if (value == null || value.length() > 8192 || depth > 4) {
			return value;
		}
		for (var rule : RULES) {
			boolean passthroughNetworkObjective;
			if (kind.equals("local")) {
				passthroughNetworkObjective = rule.kind.equals("local")
						&& rule.scope.endsWith(".FtbqCompleteQuestObjective")
						&& scopes.stream().anyMatch(scope -> scope.startsWith("dev.otectus.mcaquests.network."));
				if (!(rule.kind.equals("command") || rule.kind.equals("local"))
						|| !(matches(rule.scope, scopes) || passthroughNetworkObjective)) {
					continue;
				}
			} else if (!rule.kind.equals(kind)
					&& !(kind.equals("command") && rule.kind.equals("local")
					&& rule.scope.endsWith(".CrimeCompatProvider") && commandPath.equals("mcaquests compat status"))) {
				continue;
			}
			// The hint substring is tested before the regex as a cheaper rejection.
			if (!rule.hint.isEmpty() && !value.contains(rule.hint)) {
				continue;
			}
			var match = rule.pattern.matcher(value);
			// matches() requires the whole value to fit the pattern, not a substring.
			if (!match.matches()) {
				continue;
			}
			var template = rule.replacement;
			var substitution = SLOT.matcher(template);
			var builder = new StringBuffer();
			while (substitution.find()) {
				var index = Integer.parseInt(substitution.group(1));
				// A slot that names a group beyond the pattern's count, or a group that took no
				// part in the match, becomes empty text rather than failing.
				var captured = index <= match.groupCount() ? Objects.requireNonNullElse(match.group(index), "") : "";
				if (substitution.group(2) != null) {
					// For example, with pattern "Tier (\w+)" and template "${1:tier}", input "Tier
					// gold" yields word("tier", "gold"), or "gold" if that entry is missing.
					captured = transform(substitution.group(2), captured, depth + 1);
				}
				// quoteReplacement keeps any "$" or "\" in the captured text literal.
				substitution.appendReplacement(builder, Matcher.quoteReplacement(captured));
			}
			substitution.appendTail(builder);
			return builder.toString();
		}
		return value;
	}

	private static boolean matches(String scope, Set<String> scopes) {
		if (scopes == null) {
			return false;
		}
		for (var candidate : scopes) {
			// Accepts the scope class itself or any nested class of it.
			if (candidate.equals(scope) || candidate.startsWith(scope + "$")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when a known hint occurs or the text has a shape the rules target: leading "[", leading
	 * "=> ", an inner " -> ", or "- " with both "+" and "[".
	 */
	private static boolean possible(String value) {
		for (var hint : HINTS) {
			if (value.contains(hint)) {
				return true;
			}
		}
		var trimmed = value.stripLeading();
		return trimmed.startsWith("[") || trimmed.startsWith("=> ") || trimmed.contains(" -> ")
				|| trimmed.startsWith("- ") && trimmed.contains("+") && trimmed.contains("[");
	}

	private static String transform(String mode, String value, int depth) {
		if (mode.equals("diplomacy")) {
			var dictionary = WORDS.getOrDefault(mode, Map.of());
			// The limit of -1 keeps empty parts; every part must be in the dictionary, otherwise
			// the whole value is returned unchanged, and the parts are joined with "、".
			var parts = value.split(", ", -1);
			var result = new ArrayList<String>();
			for (var part : parts) {
				if (!dictionary.containsKey(part)) {
					return value;
				}
				result.add(dictionary.get(part));
			}
			return String.join("、", result);
		}
		if (Set.of("reason", "guidance", "geometry", "binding", "conversation", "availability", "hook").contains(mode)) {
			if (mode.equals("guidance") && value.equals("nothing to point at")) {
				return word("special", "no_guidance");
			}
			// These modes reuse the rule table, with the mode acting as the rule kind.
			return apply(value, null, mode, depth);
		}
		if (mode.equals("nexttier")) {
			if (value.equals("(max)")) {
				return word("special", "max_tier");
			}
			// For example, "gold at 150" has its separator at index 4, so the result is the tier
			// word for "gold", then "（", the reputation word, "150" and "）".
			var separator = value.lastIndexOf(" at ");
			return separator < 0 ? word("tier", value)
					: word("tier", value.substring(0, separator))
							+ "（" + word("special", "reputation") + value.substring(separator + 4) + "）";
		}
		if (mode.equals("offer")) {
			return value.replace(" [template values frozen]", word("special", "frozen"))
					.replace(" [dialogue voiced]", word("special", "voiced"));
		}
		if (mode.equals("phase")) {
			// For example, "phase 2 active" becomes the phase word + "2 " + the state word for
			// "active"; text that does not fit is looked up as a state.
			var matcher = Pattern.compile("phase (\\d+) (\\w+)").matcher(value);
			return matcher.matches()
					? word("special", "phase") + matcher.group(1) + " " + word("state", matcher.group(2))
					: word("state", value);
		}
		// Any other mode is a plain table lookup that returns the value unchanged if it is
		// unknown.
		return word(mode, value);
	}

	private static String word(String mode, String value) {
		return WORDS.getOrDefault(mode, Map.of()).getOrDefault(value, value);
	}

	private static Object invoke0(Object value, String... names) throws ReflectiveOperationException {
		return find(value.getClass(), 0, names).invoke(value);
	}

	/**
	 * Tries each name in order and returns the first public method with that name and parameter
	 * count; parameter types are not checked.
	 */
	private static Method find(Class<?> type, int parameters, String... names) throws NoSuchMethodException {
		for (var name : names) {
			for (var method : type.getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == parameters) {
					return method;
				}
			}
		}
		throw new NoSuchMethodException(type.getName() + " " + Arrays.toString(names));
	}

	/**
	 * The result is cached for 250 ms; any reflective failure counts as not Japanese until the
	 * next check.
	 */
	private static boolean isJapanese() {
		var now = System.nanoTime();
		// A value of 0 means the language was never checked.
		if (nextLanguageCheck != 0 && now - nextLanguageCheck < 0) {
			return japanese;
		}
		nextLanguageCheck = now + 250_000_000L;
		try {
			var type = Class.forName("net.minecraft.client.Minecraft", false,
					McaQuestsHardcodedTranslations.class.getClassLoader());
			var client = find(type, 0, "getInstance", "m_91087_").invoke(null);
			var language = invoke0(client, "getLanguageManager", "m_91102_");
			japanese = "ja_jp".equalsIgnoreCase(String.valueOf(invoke0(language, "getSelected", "m_264236_")));
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			japanese = false;
		}
		return japanese;
	}

	/**
	 * A positive result is kept for good; a negative one is rechecked at most once per second.
	 */
	private static boolean hasMod() {
		if (present) {
			return true;
		}
		var now = System.nanoTime();
		if (nextModCheck != 0 && now - nextModCheck < 0) {
			return false;
		}
		nextModCheck = now + 1_000_000_000L;
		present = McaQuestsHardcodedTranslations.class.getClassLoader()
				.getResource("dev/otectus/mcaquests/McaQuests.class") != null;
		return present;
	}

	/**
	 * A missing resource leaves all tables empty, so nothing is translated. A malformed row or bad
	 * regex clears all three tables, so a partial profile is never used. Patterns get DOTALL so
	 * "." also matches line breaks.
	 */
	private static void load() {
		try (var input = McaQuestsHardcodedTranslations.class.getResourceAsStream(RESOURCE)) {
			if (input == null) {
				return;
			}
			try (var reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.isBlank() || line.startsWith("#")) {
						continue;
					}
					var fields = line.split("\t", -1);
					if (fields.length == 4 && fields[0].equals("T")) {
						WORDS.computeIfAbsent(fields[1], ignored -> new HashMap<>())
								.put(unescape(fields[2]), unescape(fields[3]));
						if (fields[1].equals("diplomacy")) {
							HINTS.add(unescape(fields[2]));
						}
					} else if (fields.length == 6 && fields[0].equals("R")) {
						RULES.add(new Rule(fields[1], fields[2], Pattern.compile(unescape(fields[3]), Pattern.DOTALL),
								unescape(fields[4]), fields[5]));
						if (!fields[5].isEmpty() && (fields[1].equals("command") || fields[1].equals("local"))) {
							// Rule hints are stored as written, without unescape, unlike diplomacy
							// keys.
							HINTS.add(fields[5]);
						}
					} else {
						throw new IOException("Invalid MCA: Quests translation row");
					}
				}
			}
		} catch (IOException | PatternSyntaxException exception) {
			System.err.println("[RalveLia] MCA: Quests translation profile unavailable: " + exception);
			RULES.clear();
			WORDS.clear();
			HINTS.clear();
		}
	}

	/**
	 * Converts \n, \r, \t and \\; any other escape keeps its backslash, so regex escapes such as
	 * \d reach Pattern.compile intact, and a lone trailing backslash is copied as is.
	 */
	private static String unescape(String value) {
		var output = new StringBuilder();
		for (int index = 0; index < value.length(); index++) {
			var character = value.charAt(index);
			if (character == '\\' && index + 1 < value.length()) {
				var escaped = value.charAt(++index);
				switch (escaped) {
					case 'n' -> output.append('\n');
					case 'r' -> output.append('\r');
					case 't' -> output.append('\t');
					case '\\' -> output.append('\\');
					default -> output.append('\\').append(escaped);
				}
			} else {
				output.append(character);
			}
		}
		return output.toString();
	}

	/**
	 * One rule row: the kind selects the caller context, the scope names a class, and the hint is
	 * an optional required substring.
	 */
	private record Rule(String kind, String scope, Pattern pattern, String replacement, String hint) {
	}
}
