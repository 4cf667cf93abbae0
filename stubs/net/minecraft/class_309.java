// Stand-in (stubs/) for the game's Keyboard (onChar is private in the game, where GLFW calls it; public here for the stand-in's input loop).
package net.minecraft;

public class class_309 {
  private final class_310 client;

  public class_309(class_310 client) {
    this.client = client;
  }

  public void method_1466(long window, int key, int scancode, int action, int modifiers) {
    class_437 screen = client.field_1755;
    if (screen != null) {
      // Releases are dropped here; the game sends them to the screen's key-release handler.
      if (action != 0) screen.method_25404(key, scancode, modifiers);
      return;
    }
    class_3675.class_306 k = class_3675.method_15985(key, scancode);
    class_304.method_1416(k, action != 0);
    if (action == 1) class_304.method_1420(k);
  }

  public void method_1457(long window, int codePoint, int modifiers) {
    if (client.field_1755 != null) client.field_1755.method_25400((char) codePoint, modifiers);
  }
}
