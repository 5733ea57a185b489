/*
 * Parses a tab-separated rules resource in a static initializer into three tables: exact
 * whole-text replacements, title replacements and placeholder templates. Any malformed line makes
 * class initialization fail. `translate` first tries an exact match, then each template in file
 * order, and returns the first output that differs from the input. A template turns its `{token}`
 * placeholders into regex capture groups and matches them against the text. It then rebuilds the
 * target, passing each captured value through a conversion chosen by the token's name. Some of
 * those conversions reuse the exact and title tables.
 */
package com.ralvelia.kingdoms.dynamic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KingdomsReleaseRules {
  /**
   * Serves both whole-text matches in `translate` and lookups of captured `{skill}` values.
   */
  private static final Map<String, String> EXACT = new HashMap<>();
  /**
   * Consulted only for captured `{quest}` values, never for whole texts.
   */
  private static final Map<String, String> TITLES = new HashMap<>();
  /**
   * Kept in file order; the first rule whose output changes the text wins.
   */
  private static final List<Rule> RULES = new ArrayList<>();
  /**
   * A placeholder is lowercase letters or underscores in braces, e.g. `{amount}`; group 1 is the
   * bare name.
   */
  private static final Pattern TOKEN = Pattern.compile("\\{([a-z_]+)\\}");

  static {
    try (InputStream input =
        KingdomsReleaseRules.class.getResourceAsStream("/assets/ralvelia/kingdoms/release.rules")) {
      if (input == null) {
        throw new IOException("missing release rules");
      }
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
      String line;
      while ((line = reader.readLine()) != null) {
        // Only lines that are exactly empty or start with # in the first column are skipped; a
        // line of spaces reaches the split and fails the field count.
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        // Limit -1 keeps trailing empty fields, so `C\tfoo\t` gives three fields with an empty
        // target.
        String[] fields = line.split("\t", -1);
        if (fields.length != 3) {
          throw new IOException("invalid rule");
        }
        String source = KingdomsStaticRules.unescape(fields[1]);
        String target = KingdomsStaticRules.unescape(fields[2]);
        // For Q and C a later duplicate source overwrites the earlier one; T rules are all kept.
        if (fields[0].equals("Q")) {
          TITLES.put(source, target);
        } else if (fields[0].equals("C")) {
          EXACT.put(source, target);
        } else if (fields[0].equals("T")) {
          RULES.add(new Rule(source, target));
        } else {
          throw new IOException("unknown rule type");
        }
      }
    } catch (IOException | RuntimeException error) {
      // Any I/O, format or unescape failure leaves the class unusable; callers that catch
      // `LinkageError` also catch this error.
      throw new ExceptionInInitializerError(error);
    }
  }

  private KingdomsReleaseRules() {}

  private static final class Rule {
    final Pattern pattern;
    final List<String> tokens = new ArrayList<>();
    final String target;
    final String prefix;
    final String suffix;

    /**
     * Trace: source `Pay {amount} to {villager}.` compiles to `^\QPay \E([0-9]+)\Q to
     * \E(.+?)\Q.\E$`, with tokens [amount, villager], prefix `Pay ` and suffix `.`.
     */
    Rule(String source, String target) {
      this.target = target;
      Matcher matcher = TOKEN.matcher(source);
      StringBuilder expression = new StringBuilder("^");
      int cursor = 0;
      int firstToken = -1;
      while (matcher.find()) {
        if (firstToken < 0) {
          firstToken = matcher.start();
        }
        expression.append(Pattern.quote(source.substring(cursor, matcher.start())));
        String token = matcher.group(1);
        tokens.add(token);
        // `amount` captures digits only; every other token captures one or more characters.
        // Because the pattern is anchored at both ends, the reluctant group still has to fit the
        // rest of the text.
        expression.append(token.equals("amount") ? "([0-9]+)" : "(.+?)");
        cursor = matcher.end();
      }
      expression.append(Pattern.quote(source.substring(cursor))).append('$');
      // With no placeholder, both prefix and suffix are the whole source, so only an identical
      // text passes the quick check in `apply`.
      this.prefix = firstToken < 0 ? source : source.substring(0, firstToken);
      this.suffix = source.substring(cursor);
      this.pattern = Pattern.compile(expression.toString());
    }

    /**
     * Returns the input unchanged whenever the rule does not fit, and callers detect a match by
     * inequality. A target that equals its matched input is therefore indistinguishable from a
     * miss.
     */
    String apply(String value) {
      // Cheap literal check that avoids running the regex on texts that cannot match.
      if (!value.startsWith(prefix) || !value.endsWith(suffix)) {
        return value;
      }
      Matcher matcher = pattern.matcher(value);
      if (!matcher.matches()) {
        return value;
      }
      Map<String, String> values = new HashMap<>();
      // A token used twice in the source must capture identical text both times; otherwise the
      // rule is rejected.
      for (int index = 0; index < tokens.size(); index++) {
        String token = tokens.get(index);
        String captured = matcher.group(index + 1);
        String previous = values.get(token);
        if (previous != null && !previous.equals(captured)) {
          return value;
        }
        values.put(token, captured);
      }
      // Rebuilds the target by copying the literal text between placeholders and substituting each
      // converted value.
      Matcher targetTokens = TOKEN.matcher(target);
      StringBuilder result = new StringBuilder();
      int cursor = 0;
      while (targetTokens.find()) {
        result.append(target, cursor, targetTokens.start());
        String token = targetTokens.group(1);
        String item = values.get(token);
        // A target placeholder that the source never captured makes the whole rule a miss.
        if (item == null) {
          return value;
        }
        // Each conversion below is keyed on the token name; a token with no matching branch is
        // inserted exactly as captured.
        if (token.equals("quest")) {
          item = TITLES.getOrDefault(item, item);
        }
        // Fixed option ids map to Japanese labels; unknown ids pass through unchanged.
        if (token.equals("objective_choice_value")) {
          item =
              switch (item) {
                case "fortress" -> "ネザー要塞";
                case "bastion" -> "砦の遺跡";
                case "coast" -> "水没した海岸";
                case "dark_roof" -> "暗い屋根の洋館";
                case "chorus" -> "コーラスの道";
                case "city" -> "エンドシティ";
                case "roads" -> "道を重視";
                case "wonders" -> "不思議を重視";
                case "safe" -> "安全な道";
                case "risky" -> "危険な道";
                case "rail" -> "線路";
                case "timber" -> "木の支柱";
                case "canal" -> "水路";
                case "compost" -> "堆肥";
                case "sunlight" -> "日照式";
                case "whisper" -> "スカルク式";
                default -> item;
              };
        }
        if (token.equals("target_dimension")) {
          item =
              switch (item) {
                case "Overworld" -> "オーバーワールド";
                case "The Nether" -> "ネザー";
                case "The End" -> "エンド";
                case "unknown" -> "不明";
                default -> item;
              };
        }
        // Trade levels map to fixed labels, and other values are kept.
        if (token.equals("level")) {
          item =
              switch (item) {
                case "Novice" -> "新米";
                case "Apprentice" -> "見習い";
                case "Journeyman" -> "一人前";
                case "Expert" -> "熟練者";
                case "Master" -> "達人";
                default -> item;
              };
        }
        if (token.equals("skill")) {
          item = EXACT.getOrDefault(item, item);
        }
        // A null lookup keeps the captured item name.
        if (token.equals("gift_item")) {
          String translated = KingdomsVanillaNames.item(item);
          if (translated != null) {
            item = translated;
          }
        }
        if (token.equals("villager")) {
          item = KingdomsDisplayNames.preset(item, false, true);
        }
        // A non-null family lookup replaces the name before the preset lookup; otherwise the raw
        // name goes to the preset lookup.
        if (token.equals("villager_name")) {
          String profession = KingdomsDialogueNames.family(item);
          if (profession != null) {
            item = profession;
          }
          item = KingdomsDisplayNames.preset(item, false, true);
        }
        if (token.equals("issuer")) {
          item = issuer(item);
        }
        if (token.equals("proof_item") || token.equals("objective_item")) {
          String translated = KingdomsVanillaNames.item(item);
          if (translated != null) {
            item = translated;
          }
        }
        // Strips a leading `A `, `a `, `An ` or `an `, then looks up the structure with `a `
        // prepended. E.g. `An Ancient City` is looked up as `a Ancient City`, and the result is
        // used only if it is non-null and differs from `Ancient City`.
        if (token.equals("target")) {
          String bare = item.replaceFirst("^[Aa]n? ", "");
          String structure = KingdomsVanillaNames.structure("a " + bare);
          if (structure != null && !structure.equals(bare)) {
            item = structure;
          }
        }
        // `Mason's` becomes `Mason` and `Bess'` becomes `Bess` before the preset lookup, and the
        // Japanese possessive particle is appended.
        if (token.equals("villager_possessive")) {
          if (item.endsWith("'s")) {
            item = item.substring(0, item.length() - 2);
          } else if (item.endsWith("'")) {
            item = item.substring(0, item.length() - 1);
          }
          item = KingdomsDisplayNames.preset(item, false, true) + "の";
        }
        if (token.equals("target_article")) {
          String translated = KingdomsQuestNames.entityArticle(item);
          if (translated != null) {
            item = translated;
          }
        }
        if (token.equals("direction")) {
          String translated = KingdomsQuestNames.direction(item);
          if (translated != null) {
            item = translated;
          }
        }
        // `distance` and the coordinates `target_x`, `target_y` and `target_z` share one step that
        // keeps the captured value if the lookup returns null.
        if (token.equals("distance") || token.matches("target_[xyz]")) {
          String translated =
              token.equals("distance")
                  ? KingdomsQuestNames.distance(item)
                  : KingdomsQuestNames.coord(item);
          if (translated != null) {
            item = translated;
          }
        }
        result.append(item);
        cursor = targetTokens.end();
      }
      // Appends the literal text after the last placeholder, or the whole target if it has none.
      result.append(target.substring(cursor));
      return result.toString();
    }
  }

  /**
   * Null and empty input are returned as is; exact matches take priority over every template.
   */
  public static String translate(String text) {
    if (text == null || text.isEmpty()) {
      return text;
    }
    String exact = EXACT.get(text);
    if (exact != null) {
      return exact;
    }
    for (Rule rule : RULES) {
      String output = rule.apply(text);
      if (!output.equals(text)) {
        return output;
      }
    }
    return text;
  }

  /**
   * Counts in the order exact, template, title.
   */
  public static int[] stats() {
    return new int[] {EXACT.size(), RULES.size(), TITLES.size()};
  }

  /**
   * Splits at the last ` the `, and 5 skips that separator. `Ada the Librarian` gives `司書` plus a
   * space and the preset form of `Ada`. A marker below 1 (absent, or at the start so there is no
   * name) or an unknown profession returns the value unchanged.
   */
  private static String issuer(String value) {
    int marker = value.lastIndexOf(" the ");
    if (marker < 1) {
      return value;
    }
    String profession =
        switch (value.substring(marker + 5)) {
          case "Armorer" -> "防具鍛冶";
          case "Butcher" -> "肉屋";
          case "Cartographer" -> "製図家";
          case "Cleric" -> "聖職者";
          case "Farmer" -> "農民";
          case "Fisherman" -> "釣り人";
          case "Fletcher" -> "矢師";
          case "Leatherworker" -> "革細工師";
          case "Librarian" -> "司書";
          case "Mason" -> "石工";
          case "Shepherd" -> "羊飼い";
          case "Toolsmith" -> "道具鍛冶";
          case "Weaponsmith" -> "武器鍛冶";
          default -> null;
        };
    return profession == null
        ? value
        : profession + " " + KingdomsDisplayNames.preset(value.substring(0, marker), false, true);
  }
}
