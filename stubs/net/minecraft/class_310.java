// Stand-in (stubs/) for the game's MinecraftClient.
package net.minecraft;

public class class_310 {
  private static class_310 instance;
  public class_746 field_1724;
  public class_638 field_1687 = new class_638("overworld");
  public class_636 field_1761 = new class_636();
  public final class_315 field_1690 = new class_315();
  public final class_312 field_1729 = new class_312(this);
  public final class_309 field_1774 = new class_309(this);
  public class_437 field_1755;
  public class_239 field_1765;
  public final class_327 field_1772 = new class_327();
  private final class_1041 window = new class_1041();
  private final class_1144 soundManager = new class_1144();

  /** The stand-in's own: a client with a player in a world, set as the instance. */
  public class_310() {
    instance = this;
    field_1724 = new class_746(new class_634());
    field_1729.method_1612();
  }

  public static class_310 method_1551() {
    return instance;
  }

  public void method_1507(class_437 screen) {
    // The old screen gets no removal call here, unlike the game.
    field_1755 = screen;
    if (screen == null) {
      field_1729.method_1612();
    } else {
      field_1729.method_1610();
      screen.method_25423(this, window.method_4486(), window.method_4502());
    }
  }

  public boolean method_1569() {
    // Always true here; the game reports real window focus.
    return true;
  }

  public class_1297 method_1560() {
    return field_1724;
  }

  public class_1041 method_22683() {
    return window;
  }

  public class_1144 method_1483() {
    return soundManager;
  }

  public class_634 method_1562() {
    return field_1724.field_3944;
  }
}
