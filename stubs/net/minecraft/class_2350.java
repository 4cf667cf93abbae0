// Stand-in (stubs/) for the game's Direction.
package net.minecraft;

public enum class_2350 { field_11036 }
