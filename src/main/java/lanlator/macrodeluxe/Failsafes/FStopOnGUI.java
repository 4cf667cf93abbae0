package lanlator.macrodeluxe.Failsafes;

import net.minecraft.class_310;

import lanlator.macrodeluxe.MacroManager;
import lanlator.macrodeluxe.PushNotifications;
import lanlator.macrodeluxe.Utils.ConfigManager;

/** A screen opening during playback stops it, or with Continue on GUI Close pauses it until the screen closes. */
public final class FStopOnGUI {
  private static boolean pausedByGui;

  private FStopOnGUI() {
  }

  public static boolean enabled() {
    return ConfigManager.get().failsafeStopOnGui;
  }

  public static void setEnabled(boolean enabled) {
    ConfigManager.get().failsafeStopOnGui = enabled;
    ConfigManager.save();
  }

  public static boolean continueOnGuiCloseEnabled() {
    return ConfigManager.get().failsafeContinueOnGuiClose;
  }

  public static void setContinueOnGuiClose(boolean enabled) {
    ConfigManager.get().failsafeContinueOnGuiClose = enabled;
    ConfigManager.save();
  }

  public static void check(class_310 mc) {
    MacroManager mm = MacroManager.get();
    if (pausedByGui) {
      if (mm.getState() != MacroManager.State.PAUSED) pausedByGui = false;
      else if (mc.field_1755 == null) {
        pausedByGui = false;
        mm.resume();
      }
      return;
    }
    if (!enabled() || mm.getState() != MacroManager.State.PLAYING || mc.field_1755 == null) return;
    if (continueOnGuiCloseEnabled()) {
      mm.pause();
      pausedByGui = true;
      PushNotifications.show("Failsafe: GUI", "Paused until the GUI closes");
    } else {
      mm.stop();
      PushNotifications.show("Failsafe: GUI", "A GUI opened: stopped");
    }
    FailsafeSoundTrigger.playFromConfig(ConfigManager.get());
  }
}
