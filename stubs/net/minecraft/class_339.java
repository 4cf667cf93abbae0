// Stand-in (stubs/) for the game's ClickableWidget.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
  public boolean field_22763 = true;
  public boolean field_22764 = true;
  private int x, y;
  private final int width, height;
  private class_2561 message;
  private boolean hovered, focused;

  protected class_339(int x, int y, int width, int height, class_2561 message) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    if (!field_22764) return;
    hovered = method_25405(mouseX, mouseY);
    method_48579(context, mouseX, mouseY, delta);
  }

  protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

  /** What a screen reader says of the widget (unverified name); the stand-in's screen listing prints it. */
  public class_5250 method_25360() {
    return class_2561.method_43470(message.getString());
  }

  public int method_46426() { return x; }
  public int method_46427() { return y; }
  public int method_25368() { return width; }
  public int method_25364() { return height; }
  public class_2561 method_25369() { return message; }
  public void method_25355(class_2561 message) { this.message = message; }
  /**
   * The tooltip is dropped here; the game keeps it and shows it on hover.
   */
  public void method_47400(class_7919 tooltip) {}
  public boolean method_49606() { return hovered; }
  public boolean method_25370() { return focused; }
  @Override public void method_25365(boolean focused) { this.focused = focused; }

  public boolean method_25405(double mouseX, double mouseY) {
    return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
  }

  public void method_25348(double mouseX, double mouseY) {}

  @Override
  public boolean method_25402(double mouseX, double mouseY, int button) {
    if (button != 0 || !method_25405(mouseX, mouseY)) return false;
    // No click sound plays here; the game plays one before the click handler.
    method_25348(mouseX, mouseY);
    return true;
  }
}
