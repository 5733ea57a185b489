// Stand-in for the 1.16.5 pack source decorators: BUILTIN marks a pack the game or a mod ships.
package net.minecraft.resources;

public interface IPackNameDecorator {
    IPackNameDecorator BUILTIN = new IPackNameDecorator() {
        @Override public String toString() { return "built-in"; }
    };
}
