// Stand-in (stubs/) for the game's Mouse (the input methods are private in the game, where GLFW calls them; public here for the stand-in's input loop).
package net.minecraft;

public class class_312 {
  private final class_310 field_1779;
  private boolean cursorLocked;
  private double x, y, cursorDeltaX, cursorDeltaY;

  public class_312(class_310 client) {
    this.field_1779 = client;
  }

  /** The stand-in's own: the cursor moves, by a delta when locked and to a place when not. */
  public void move(double dx, double dy) {
    if (cursorLocked) {
      cursorDeltaX += dx;
      cursorDeltaY += dy;
    } else {
      x += dx;
      y += dy;
    }
  }

  public void moveTo(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public int getX() { return (int) x; }
  public int getY() { return (int) y; }

  public void method_1601(long window, int button, int action, int mods) {
    boolean press = action == 1;
    class_437 screen = field_1779.field_1755;
    if (screen != null) {
      // Screens get unscaled coordinates here; the game converts window pixels to GUI units.
      if (press) screen.method_25402(x, y, button);
      else screen.method_25406(x, y, button);
      return;
    }
    if (!cursorLocked && press) method_1612();
    class_3675.class_306 key = new class_3675.class_306(class_3675.class_307.field_1672, button);
    class_304.method_1416(key, press);
    if (press) class_304.method_1420(key);
  }

  public void method_1598(long window, double horizontal, double vertical) {
    // An open screen gets no scroll here, unlike the game.
    if (field_1779.field_1755 == null && field_1779.field_1724 != null) {
      field_1779.field_1724.method_31548().method_7373(vertical);
    }
  }

  public void method_1606() {
    double dx = cursorDeltaX, dy = cursorDeltaY;
    cursorDeltaX = 0;
    cursorDeltaY = 0;
    if (cursorLocked && field_1779.method_1569() && field_1779.field_1724 != null) {
      field_1779.field_1724.method_5872(dx, dy);
    }
  }

  public void method_1610() {
    cursorLocked = false;
    x = field_1779.method_22683().method_4486() / 2.0;
    y = field_1779.method_22683().method_4502() / 2.0;
  }

  /**
   * Only the flag is set; the game also closes the screen.
   */
  public void method_1612() { cursorLocked = true; }
  public boolean method_1613() { return cursorLocked; }
}
