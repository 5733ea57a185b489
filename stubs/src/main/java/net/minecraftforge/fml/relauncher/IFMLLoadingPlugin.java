// Stand-in for Forge 1.12.2's core plugin interface (named by a jar's FMLCorePlugin manifest entry) and its annotations.
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

public interface IFMLLoadingPlugin {
    /** The class transformers to register, by class name. */
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    @interface Name { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    @interface MCVersion { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    @interface SortingIndex { int value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    @interface TransformerExclusions { String[] value(); }
}
