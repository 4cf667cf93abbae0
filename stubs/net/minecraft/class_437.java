// Stand-in (stubs/) for the game's Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
  protected final class_2561 field_22785;
  protected class_310 field_22787;
  public class_327 field_22793;
  public int field_22789;
  public int field_22790;
  private final List<class_4068> drawables = new ArrayList<>();
  private final List<class_364> children = new ArrayList<>();
  private class_364 focused;

  protected class_437(class_2561 title) {
    this.field_22785 = title;
  }

  public final void method_25423(class_310 client, int width, int height) {
    field_22787 = client;
    field_22793 = client.field_1772;
    field_22789 = width;
    field_22790 = height;
    method_37067();
    method_25395(null);
    method_25426();
  }

  protected void method_25426() {}

  public List<class_364> method_25396() {
    return children;
  }

  protected void method_37067() {
    drawables.clear();
    children.clear();
  }

  protected <T extends class_364 & class_4068> T method_37063(T child) {
    drawables.add(child);
    children.add(child);
    return child;
  }

  protected <T extends class_364> T method_25429(T child) {
    children.add(child);
    return child;
  }

  public void method_25395(class_364 element) {
    if (focused != null) focused.method_25365(false);
    focused = element;
    if (element != null) element.method_25365(true);
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
  }

  public void method_25419() {
    field_22787.method_1507(null);
  }

  @Override
  public boolean method_25402(double mouseX, double mouseY, int button) {
    for (class_364 child : new ArrayList<>(children)) {
      if (child.method_25402(mouseX, mouseY, button)) {
        method_25395(child);
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean method_25406(double mouseX, double mouseY, int button) {
    return focused != null && focused.method_25406(mouseX, mouseY, button);
  }

  @Override
  public boolean method_25404(int keyCode, int scanCode, int modifiers) {
    // Escape always closes here, while the game's Screen first asks shouldCloseOnEsc.
    if (keyCode == 256) {
      method_25419();
      return true;
    }
    return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
  }

  @Override
  public boolean method_25400(char chr, int modifiers) {
    return focused != null && focused.method_25400(chr, modifiers);
  }
}
