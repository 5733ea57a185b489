// Stand-in for QSL's pack activation types.
package org.quiltmc.qsl.resource.loader.api;

public enum ResourcePackActivationType { NORMAL, DEFAULT_ENABLED, ALWAYS_ENABLED }
