// Stand-in for LaunchWrapper's class transformer (Forge 1.12.2): rewrites a class's bytes as it loads.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
