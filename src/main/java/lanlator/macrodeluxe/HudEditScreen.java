package lanlator.macrodeluxe;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

import lanlator.macrodeluxe.Utils.ConfigManager;
import lanlator.macrodeluxe.Utils.MacroConfig;
import lanlator.macrodeluxe.Utils.TimeFormat;

/** The macro HUD (state, elapsed time, loop n/N) and the screen that moves it. */
public class HudEditScreen extends OverlayEditScreen {
  private static final int W = 110, H = 34;

  public HudEditScreen(class_437 parent) {
    super(parent, "Edit HUD Placement", W, H);
  }

  /** Drawn on the HUD while a macro records, plays or is paused, if enabled. */
  public static void renderOverlay(class_332 context) {
    MacroConfig cfg = ConfigManager.get();
    if (MacroHudConfig.isShowOverlayEnabled() && MacroManager.get().getState() != MacroManager.State.IDLE) {
      draw(context, cfg.hudX, cfg.hudY);
    }
  }

  private static void draw(class_332 context, int x, int y) {
    MacroManager mm = MacroManager.get();
    class_327 tr = class_310.method_1551().field_1772;
    context.method_25294(x, y, x + W, y + H, 0x99000000);
    context.method_25303(tr, "Macro: " + mm.getState(), x + 4, y + 3, 0xFFFFFFFF);
    context.method_25303(tr, "Time: " + TimeFormat.formatHMS((int) (mm.getElapsedMillis() / 50)), x + 4, y + 13, 0xFFFFFFFF);
    if (mm.getState() != MacroManager.State.RECORDING) {
      String planned = mm.isLoopingInfinitely() ? "∞" : String.valueOf(mm.getPlannedLoops());
      context.method_25303(tr, "Loop: " + mm.getCurrentLoopCount() + "/" + planned, x + 4, y + 23, 0xFFFFFFFF);
    }
  }

  @Override protected int overlayX() { return ConfigManager.get().hudX; }
  @Override protected int overlayY() { return ConfigManager.get().hudY; }
  @Override protected void drawOverlay(class_332 context, int x, int y) { draw(context, x, y); }

  @Override
  protected void place(int x, int y) {
    ConfigManager.get().hudX = x;
    ConfigManager.get().hudY = y;
  }
}
