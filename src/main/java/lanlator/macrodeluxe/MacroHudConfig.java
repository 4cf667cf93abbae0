package lanlator.macrodeluxe;

import lanlator.macrodeluxe.Utils.ConfigManager;

/** Whether the macro HUD is drawn; it is cfg.showOverlay, so the two stay in step across restarts. */
public final class MacroHudConfig {
  private MacroHudConfig() {
  }

  public static boolean isShowOverlayEnabled() {
    return ConfigManager.get().showOverlay;
  }

  public static void setShowOverlayEnabled(boolean enabled) {
    ConfigManager.get().showOverlay = enabled;
  }
}
