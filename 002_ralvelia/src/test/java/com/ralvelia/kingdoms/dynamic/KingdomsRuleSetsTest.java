package com.ralvelia.kingdoms.dynamic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Every rule set that KingdomsDynamicTranslator names has rows in the dynamic rules resources. */
class KingdomsRuleSetsTest {
  @Test
  void everyNamedRuleSetHasRows() throws Exception {
    Set<String> withRows = new HashSet<>();
    for (String resource : new String[] {"/assets/ralvelia/kingdoms/dynamic-work.rules", "/assets/ralvelia/kingdoms/dynamic-social.rules"}) {
      for (String[] row : KingdomsRuleTable.rows(resource)) withRows.add(row[0]);
    }
    String classFile;
    try (InputStream input = KingdomsDynamicTranslator.class.getResourceAsStream("KingdomsDynamicTranslator.class")) {
      // ISO-8859-1 maps every byte to exactly one char, so any class file decodes and the ASCII
      // names in its constant pool reach the regex unchanged.
      classFile = new String(input.readAllBytes(), StandardCharsets.ISO_8859_1);
    }
    // The rule sets the translator names, read from its class file's constant pool.
    Set<String> named = new TreeSet<>();
    for (Matcher matcher = Pattern.compile("dynamic/(Kingdoms\\w+Rules)\\b").matcher(classFile); matcher.find(); ) {
      named.add(matcher.group(1));
    }
    // Pins how many rule sets the translator names. Adding or removing one means updating this
    // count as well as the rule rows.
    assertEquals(74, named.size());
    named.removeAll(withRows);
    // Whatever is left is a named set with no rows, and the failure lists those sets by name.
    assertEquals(Set.of(), named);
  }
}
