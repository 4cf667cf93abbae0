// Stand-in (stubs/) for the game's Text.
package net.minecraft;

public interface class_2561 extends class_5348 {
  static class_5250 method_43470(String text) {
    return new class_5250(text);
  }
}
