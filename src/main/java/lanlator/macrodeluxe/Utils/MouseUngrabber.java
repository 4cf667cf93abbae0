package lanlator.macrodeluxe.Utils;

import net.minecraft.class_310;

/** Mouse Ungrab on Start: releases the cursor when playback starts, if enabled. */
public final class MouseUngrabber {
  private MouseUngrabber() {
  }

  public static boolean isEnabled() {
    return ConfigManager.get().mouseUngrabOnStart;
  }

  public static void setEnabled(boolean enabled) {
    ConfigManager.get().mouseUngrabOnStart = enabled;
    ConfigManager.save();
  }

  public static void onPlaybackStart() {
    class_310 mc = class_310.method_1551();
    if (isEnabled() && mc != null) mc.field_1729.method_1610();
  }
}
