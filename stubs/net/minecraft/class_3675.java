// Stand-in (stubs/) for the game's InputUtil.
package net.minecraft;

public class class_3675 {
  public enum class_307 { field_1668, field_1672 }

  public record class_306(class_307 type, int code) {}

  public static class_306 method_15985(int keyCode, int scanCode) {
    // The scan code is ignored; the game uses it for unknown key codes.
    return new class_306(class_307.field_1668, keyCode);
  }
}
