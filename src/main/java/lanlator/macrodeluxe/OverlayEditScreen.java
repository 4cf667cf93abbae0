package lanlator.macrodeluxe;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import lanlator.macrodeluxe.Utils.ConfigManager;
import lanlator.macrodeluxe.Utils.ToggleCategoryButton;

/** Shows one HUD overlay; a drag with the left button moves it, and the place is saved on release. */
abstract class OverlayEditScreen extends class_437 {
  private final class_437 parent;
  private final int overlayWidth, overlayHeight;
  private boolean dragging;
  private int grabX, grabY;

  OverlayEditScreen(class_437 parent, String title, int overlayWidth, int overlayHeight) {
    super(class_2561.method_43470(title));
    this.parent = parent;
    this.overlayWidth = overlayWidth;
    this.overlayHeight = overlayHeight;
  }

  protected abstract int overlayX();
  protected abstract int overlayY();
  protected abstract void place(int x, int y);
  protected abstract void drawOverlay(class_332 context, int x, int y);

  @Override
  protected void method_25426() {
    this.method_37063(new ToggleCategoryButton(12, this.field_22790 - 28, 90, 20, class_2561.method_43470("Back"), this.field_22793,
        b -> this.field_22787.method_1507(parent), false));
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    context.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);
    context.method_27534(this.field_22793, class_2561.method_43470("Drag the overlay to move it"), this.field_22789 / 2, this.field_22790 / 2, 0xFFE0E0E0);
    int x = dragging ? clampX(mouseX - grabX) : overlayX(), y = dragging ? clampY(mouseY - grabY) : overlayY();
    drawOverlay(context, x, y);
    context.method_49601(x - 1, y - 1, overlayWidth + 2, overlayHeight + 2, 0xFFFFFF55);
    super.method_25394(context, mouseX, mouseY, delta);
  }

  @Override
  public boolean method_25402(double mouseX, double mouseY, int button) {
    if (super.method_25402(mouseX, mouseY, button)) return true;
    int x = overlayX(), y = overlayY();
    dragging = button == 0 && mouseX >= x && mouseY >= y && mouseX < x + overlayWidth && mouseY < y + overlayHeight;
    grabX = (int) mouseX - x;
    grabY = (int) mouseY - y;
    return dragging;
  }

  @Override
  public boolean method_25406(double mouseX, double mouseY, int button) {
    if (!dragging) return super.method_25406(mouseX, mouseY, button);
    dragging = false;
    place(clampX((int) mouseX - grabX), clampY((int) mouseY - grabY));
    ConfigManager.save();
    return true;
  }

  private int clampX(int x) {
    return Math.max(0, Math.min(this.field_22789 - overlayWidth, x));
  }

  private int clampY(int y) {
    return Math.max(0, Math.min(this.field_22790 - overlayHeight, y));
  }
}
