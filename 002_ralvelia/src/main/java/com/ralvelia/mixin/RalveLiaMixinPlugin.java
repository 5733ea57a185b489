/*
 * Decides, for each mixin that the Mixin framework offers, whether it applies, based on the game
 * version reported by UniversalEnvironment. Every load, decision and applied mixin is reported to
 * LegacyRuntimeDiagnostics. The plugin adds no mixins beyond the config's own list and supplies no
 * refmap of its own.
 */
package com.ralvelia.mixin;

import com.ralvelia.diagnostics.LegacyRuntimeDiagnostics;
import com.ralvelia.universal.UniversalEnvironment;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class RalveLiaMixinPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {
        LegacyRuntimeDiagnostics.loaded(mixinPackage);
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Mixins are chosen by the running game version (1.21.1, not 1.21.10): 1.21.1 gets the
        // ".v1211." mixins plus three shared string/text mixins, and every decision is logged.
        String version = UniversalEnvironment.minecraftVersion();
        if (version.matches("1\\.21\\.1(?!\\d).*")) {
            boolean apply = mixinClassName.contains(".v1211.")
                    || mixinClassName.endsWith(".GuiGraphicsStringMixin")
                    || mixinClassName.endsWith(".FontStringMixin")
                    || mixinClassName.endsWith(".ElementaUITextMixin");
            LegacyRuntimeDiagnostics.decision(apply, targetClassName, mixinClassName);
            return apply;
        }

        // Any version that is neither 1.20.1 nor "unknown" gets no mixins at all; for example
        // "1.20.4" or "1.21.10" is rejected here. An undetected version falls through and is
        // treated like 1.20.1.
        if (!version.matches("1\\.20\\.1(?!\\d).*") && !version.equals("unknown")) {
            LegacyRuntimeDiagnostics.decision(false, targetClassName, mixinClassName);
            return false;
        }

        // For 1.20.1, every mixin outside the ".v1211." packages applies, so the three shared
        // string/text mixins apply here as well.
        boolean apply = !mixinClassName.contains(".v1211.");
        LegacyRuntimeDiagnostics.decision(apply, targetClassName, mixinClassName);
        return apply;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        // Runs once for each mixin actually applied, so the log shows which accepted mixins really
        // took effect.
        LegacyRuntimeDiagnostics.applied(targetClassName, mixinClassName);
    }
}
