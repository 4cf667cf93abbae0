// Stand-in (stubs/) for the game's TextRenderer: a fixed 6 px a character.
package net.minecraft;

public class class_327 {
  public int method_1727(String text) {
    return text.length() * 6;
  }

  public int method_27525(class_5348 text) {
    return method_1727(text.getString());
  }
}
