// Stand-in for Fabric API's builtin pack activation types.
package net.fabricmc.fabric.api.resource;

public enum ResourcePackActivationType { NORMAL, DEFAULT_ENABLED, ALWAYS_ENABLED }
