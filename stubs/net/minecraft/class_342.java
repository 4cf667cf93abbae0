// Stand-in (stubs/) for the game's TextFieldWidget (the cursor stays at the end).
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
  private final class_327 textRenderer;
  private String text = "";
  private int maxLength = 32;
  private Consumer<String> changedListener;

  public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
    super(x, y, width, height, text);
    this.textRenderer = textRenderer;
  }

  public void method_1880(int maxLength) { this.maxLength = maxLength; }
  public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

  public void method_1852(String text) {
    this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    if (changedListener != null) changedListener.accept(this.text);
  }

  public void method_1867(String written) {
    method_1852(text + written);
  }

  @Override
  public boolean method_25400(char chr, int modifiers) {
    // Only characters below a space are refused here; the game also refuses the section sign and
    // DEL.
    if (!method_25370() || !field_22763 || !field_22764 || chr < ' ') return false;
    method_1867(String.valueOf(chr));
    return true;
  }

  @Override
  public boolean method_25404(int keyCode, int scanCode, int modifiers) {
    // Only backspace is handled; the game also handles delete, arrows and clipboard keys.
    if (!method_25370() || keyCode != 259 || text.isEmpty()) return false;
    method_1852(text.substring(0, text.length() - 1));
    return true;
  }

  @Override
  public class_5250 method_25360() {
    return class_2561.method_43470(method_25369().getString() + ": " + text);
  }

  @Override
  protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    int x = method_46426(), y = method_46427();
    context.method_25294(x, y, x + method_25368(), y + method_25364(), method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
    context.method_25294(x + 1, y + 1, x + method_25368() - 1, y + method_25364() - 1, 0xFF000000);
    context.method_25303(textRenderer, text + (method_25370() ? "_" : ""), x + 4, y + (method_25364() - 8) / 2, 0xFFE0E0E0);
  }
}
