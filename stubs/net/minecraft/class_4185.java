// Stand-in (stubs/) for the game's ButtonWidget.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
  protected static final class_7841 field_40754 = Supplier::get;
  private final class_4241 onPress;
  private final class_7841 narrationSupplier;

  public interface class_4241 {
    void onPress(class_4185 button);
  }

  public interface class_7841 {
    class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
  }

  protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
    super(x, y, width, height, message);
    this.onPress = onPress;
    this.narrationSupplier = narrationSupplier;
  }

  public void method_25306() {
    onPress.onPress(this);
  }

  @Override
  public void method_25348(double mouseX, double mouseY) {
    method_25306();
  }

  @Override
  public class_5250 method_25360() {
    return narrationSupplier.createNarrationMessage(super::method_25360);
  }

  @Override
  protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    int x = method_46426(), y = method_46427();
    // Fills a flat rectangle, lighter when hovered, where the game draws its button texture, and
    // keeps the label white even when the button is inactive.
    context.method_25294(x, y, x + method_25368(), y + method_25364(), method_49606() ? 0xFF707070 : 0xFF505050);
    context.method_27534(class_310.method_1551().field_1772, method_25369(), x + method_25368() / 2, y + (method_25364() - 8) / 2, 0xFFFFFFFF);
  }
}
