// Stand-in (stubs/) for the game's SoundInstance.
package net.minecraft;

public interface class_1113 {}
