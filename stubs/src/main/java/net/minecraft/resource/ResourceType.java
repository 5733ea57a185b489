// Stand-in for the game's resource types under Fabric's (yarn) names.
package net.minecraft.resource;

public enum ResourceType { CLIENT_RESOURCES, SERVER_DATA }
