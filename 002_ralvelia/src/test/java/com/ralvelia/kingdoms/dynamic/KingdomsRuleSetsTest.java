package com.ralvelia.kingdoms.dynamic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.Test;

/**
 * Every rule set works: each keyed message goes through its owner, each fallback-only set
 * translates its line. Samples are "set TAB key (or -) TAB English TAB Japanese".
 */
class KingdomsRuleSetsTest {
  @Test
  void everyRuleSetTranslatesItsMessages() throws Exception {
    Set<String> keysSeen = new HashSet<>();
    Set<String> setsSeen = new HashSet<>();
    List<String> failures = new ArrayList<>();
    for (String file : new String[] {"/kingdoms/rule-samples-work.tsv", "/kingdoms/rule-samples-social.tsv"}) {
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(file), StandardCharsets.UTF_8))) {
        for (String line; (line = reader.readLine()) != null; ) {
          if (line.isEmpty() || line.startsWith("#")) continue;
          String[] cells = line.split("\t", -1);
          String actual = cells[1].equals("-")
              ? (String) Class.forName(getClass().getPackageName() + "." + cells[0]).getMethod("translate", String.class).invoke(null, cells[2])
              : KingdomsDynamicTranslator.translateForKey(cells[1], cells[2]);
          if (!cells[3].equals(actual)) failures.add(line + " -> " + actual);
          keysSeen.add(cells[1]);
          setsSeen.add(cells[0]);
        }
      }
    }
    assertEquals(List.of(), failures);
    Field owners = KingdomsDynamicTranslator.class.getDeclaredField("OWNERS");
    owners.setAccessible(true);
    Set<String> missingKeys = new HashSet<>(((Map<String, ?>) owners.get(null)).keySet());
    missingKeys.removeAll(keysSeen);
    assertEquals(Set.of(), missingKeys);
    Field order = KingdomsDynamicTranslator.class.getDeclaredField("FALLBACK_ORDER");
    order.setAccessible(true);
    assertEquals(((List<UnaryOperator<String>>) order.get(null)).size(), setsSeen.size());
    assertTrue(setsSeen.stream().allMatch(set -> set.startsWith("Kingdoms") && set.endsWith("Rules")));
  }
}
