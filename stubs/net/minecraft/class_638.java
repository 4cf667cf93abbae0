// Stand-in (stubs/) for the game's ClientWorld.
package net.minecraft;

/** The stand-in's world is only its name. */
public record class_638(String name) {}
