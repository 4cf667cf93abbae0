package lanlator.macrodeluxe;

import net.minecraft.class_1661;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import lanlator.macrodeluxe.Utils.ConfigManager;
import lanlator.macrodeluxe.Utils.MacroConfig;

/** The mini-inventory (the 36 main slots at half size, hotbar last) and the screen that moves it. */
public class InventoryPreviewEditScreen extends OverlayEditScreen {
  private static final int W = 83, H = 38;

  public InventoryPreviewEditScreen(class_437 parent) {
    super(parent, "Edit Mini-Inventory", W, H);
  }

  public static void renderOverlay(class_332 context) {
    MacroConfig cfg = ConfigManager.get();
    if (cfg.miniInvEnabled) draw(context, cfg.miniInvX, cfg.miniInvY);
  }

  private static void draw(class_332 context, int x, int y) {
    class_310 mc = class_310.method_1551();
    if (mc.field_1724 == null) return;
    class_1661 inv = mc.field_1724.method_31548();
    context.method_25294(x, y, x + W, y + H, 0x99000000);
    context.method_51448().method_22903();
    context.method_51448().method_46416(x + 1, y + 1, 0f);
    context.method_51448().method_22905(0.5f, 0.5f, 1f);
    for (int i = 0; i < 36; i++) {
      int sx = i % 9 * 18, sy = (i < 9 ? 3 : i / 9 - 1) * 18;
      context.method_25294(sx, sy, sx + 17, sy + 17, 0x40FFFFFF);
      context.method_51427(inv.method_5438(i), sx, sy);
      context.method_51431(mc.field_1772, inv.method_5438(i), sx, sy);
    }
    context.method_51448().method_22909();
  }

  @Override protected int overlayX() { return ConfigManager.get().miniInvX; }
  @Override protected int overlayY() { return ConfigManager.get().miniInvY; }
  @Override protected void drawOverlay(class_332 context, int x, int y) { draw(context, x, y); }

  @Override
  protected void place(int x, int y) {
    ConfigManager.get().miniInvX = x;
    ConfigManager.get().miniInvY = y;
  }
}
