// Stand-in (stubs/) for the game's StringVisitable.
package net.minecraft;

public interface class_5348 {
  /**
   * Abstract here, while the game derives it from visit.
   */
  String getString();
}
