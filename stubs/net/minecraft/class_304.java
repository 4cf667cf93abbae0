// Stand-in (stubs/) for the game's KeyBinding.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
  private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();
  private final String translationKey;
  private final class_3675.class_306 boundKey;
  private boolean pressed;
  private int timesPressed;

  public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
    this.translationKey = translationKey;
    this.boundKey = new class_3675.class_306(type, code);
    KEY_TO_BINDINGS.put(boundKey, this);
  }

  public static void method_1416(class_3675.class_306 key, boolean pressed) {
    class_304 binding = KEY_TO_BINDINGS.get(key);
    if (binding != null) binding.method_23481(pressed);
  }

  public static void method_1420(class_3675.class_306 key) {
    class_304 binding = KEY_TO_BINDINGS.get(key);
    if (binding != null) binding.timesPressed++;
  }

  public boolean method_1436() {
    if (timesPressed == 0) return false;
    timesPressed--;
    return true;
  }

  public boolean method_1417(int keyCode, int scanCode) {
    // The scan code is ignored; the game matches by it when the key code is unknown.
    return boundKey.type() == class_3675.class_307.field_1668 && boundKey.code() == keyCode;
  }

  public void method_23481(boolean pressed) { this.pressed = pressed; }
  public boolean method_1434() { return pressed; }
  @Override public String toString() { return translationKey; }
}
