package com.ralvelia.legacy1122;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Registered by the core plugin. Rewrites Pixelmon classes so that each String constant with a
 * rule is followed by its Japanese and a call to PixelmonHardcoded.translate, which picks one of
 * the two when the code runs; card type display names go through translateCardTypeDisplay.
 */
public final class PixelmonHardcodedTransformer implements IClassTransformer {
    /**
     * Internal name with slashes, which is the form ASM expects for a method owner.
     */
    private static final String HARDCODED = "com/ralvelia/legacy1122/PixelmonHardcoded";
    /**
     * Keeps the rule count to one log line instead of one per transformed class.
     */
    private static volatile boolean countLogged;

    @Override public byte[] transform(String name, String transformedName, byte[] basicClass) {
        // Only classes under com.pixelmonmod. are parsed; every other class gets back the same
        // array.
        if (basicClass == null || transformedName == null || !transformedName.startsWith("com.pixelmonmod.")) return basicClass;
        int rules = PixelmonHardcoded.ruleCount();
        // With no rules loaded, nothing is rewritten and nothing is logged.
        if (rules <= 0) return basicClass;
        if (!countLogged) {
            countLogged = true;
            System.out.println(RalveLiaLegacy1122CorePlugin.LOG + "Pixelmon transformer active with hardcodedRules=" + rules);
        }
        try {
            ClassNode node = new ClassNode();
            new ClassReader(basicClass).accept(node, 0);
            boolean changed = false;
            for (MethodNode method : node.methods) {
                // toArray is a snapshot, so the instructions inserted in this loop are never
                // visited, and the added translation constant is not matched again.
                for (AbstractInsnNode instruction : method.instructions.toArray()) {
                    if (instruction instanceof LdcInsnNode && ((LdcInsnNode) instruction).cst instanceof String) {
                        String translation = PixelmonHardcoded.translationFor(transformedName, (String) ((LdcInsnNode) instruction).cst);
                        if (translation == null) continue;
                        // Stack: english -> english, japanese -> translate(english, japanese).
                        InsnList choice = new InsnList();
                        choice.add(new LdcInsnNode(translation));
                        choice.add(new MethodInsnNode(Opcodes.INVOKESTATIC, HARDCODED, "translate", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", false));
                        method.instructions.insert(instruction, choice);
                        changed = true;
                    } else if (instruction instanceof MethodInsnNode && isCardTypeText((MethodInsnNode) instruction)) {
                        method.instructions.insert(instruction, new MethodInsnNode(Opcodes.INVOKESTATIC, HARDCODED, "translateCardTypeDisplay", "(Ljava/lang/String;)Ljava/lang/String;", false));
                        changed = true;
                    }
                }
            }
            // A class with no match keeps its original bytes rather than a rewritten copy.
            if (!changed) return basicClass;
            // Only straight-line code is added, so the existing frames stay valid; only the
            // maximum stack size grows.
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            node.accept(writer);
            return writer.toByteArray();
        } catch (Throwable failure) {
            System.out.println(RalveLiaLegacy1122CorePlugin.LOG + "left " + transformedName + " untouched: " + failure);
            return basicClass;
        }
    }

    // A no-argument call returning String on a type whose simple name is CardType.
    private static boolean isCardTypeText(MethodInsnNode call) {
        String owner = call.owner;
        // The later of '/' and '$' is used, so top-level and nested CardType both match; with
        // neither, -1 + 1 = 0 keeps the whole name.
        return "()Ljava/lang/String;".equals(call.desc) && owner.substring(Math.max(owner.lastIndexOf('/'), owner.lastIndexOf('$')) + 1).equals("CardType");
    }
}
