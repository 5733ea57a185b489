// Stand-in for the Mixin service a launcher provides (Fabric's Knot): found through
// META-INF/services, it gives Mixin's code a service whose loggers print to the console.
package net.fabricmc.loader.impl.launch.knot;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;

import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class MixinServiceKnot extends MixinServiceAbstract {
    @Override public String getName() { return "Knot"; }

    @Override public boolean isValid() { return true; }

    /**
     * Null here and for the bytecode provider, whereas Fabric's Knot service returns itself for
     * both.
     */
    @Override public IClassProvider getClassProvider() { return null; }

    @Override public IClassBytecodeProvider getBytecodeProvider() { return null; }

    @Override public ITransformerProvider getTransformerProvider() { return null; }

    @Override public IClassTracker getClassTracker() { return null; }

    @Override public IMixinAuditTrail getAuditTrail() { return null; }

    @Override public Collection<String> getPlatformAgents() { return Collections.emptyList(); }

    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
}
