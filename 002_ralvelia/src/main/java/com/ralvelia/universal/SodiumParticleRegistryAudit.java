package com.ralvelia.universal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists, once per session, the modded particle types that SodiumParticleKeyFallback has no exact
 * name for, so that the table can be extended from a running game. The registry is reached by
 * reflection, like the bridge reaches the game, so this class loads without Minecraft's classes.
 */
final class SodiumParticleRegistryAudit {
    private static volatile boolean dumped;

    private SodiumParticleRegistryAudit() {
    }

    /**
     * Synchronized so that two threads making the first call together cannot both read the
     * registry and print the list twice.
     */
    static synchronized void dumpMissingExactOnce() {
        if (dumped) {
            return;
        }
        // The flag is set before reading, so a registry that cannot be read is reported once and
        // not retried on every later screen init.
        dumped = true;
        try {
            Object registry = Class.forName("net.minecraft.core.registries.BuiltInRegistries")
                    .getField("PARTICLE_TYPE").get(null);
            Object keys = registry.getClass().getMethod("keySet").invoke(registry);
            List<String> missing = new ArrayList<>();
            for (Object key : (Iterable<?>) keys) {
                String id = String.valueOf(key);
                // An id with no colon, or one that starts with a colon, has no namespace and is
                // skipped. For example, "create:wind" is checked as
                // "options.particles.create.wind".
                int colon = id.indexOf(':');
                // Vanilla particles are left out: their names come from SodiumLateScreenRetry's
                // own table, not from the fallback table.
                if (colon <= 0 || "minecraft".equals(id.substring(0, colon))) {
                    continue;
                }
                // Sodium Extra names a particle option "options.particles.<namespace>.<path>", and
                // the fallback is asked for exactly that key.
                String optionKey = "options.particles." + id.substring(0, colon) + "." + id.substring(colon + 1);
                if (SodiumParticleKeyFallback.translate(optionKey) == null) {
                    missing.add(id);
                }
            }
            // Sorted so the printed list comes out in the same order every session.
            Collections.sort(missing);
            System.out.println("[RalveLia] Sodium particle audit: " + missing.size()
                    + " modded particle types without an exact name: " + String.join(", ", missing));
        } catch (Throwable t) {
            System.err.println("[RalveLia] Sodium particle audit unavailable: " + t);
        }
    }
}
