package lanlator.macrodeluxe.Failsafes;

import net.minecraft.class_310;

import lanlator.macrodeluxe.MacroManager;
import lanlator.macrodeluxe.PushNotifications;
import lanlator.macrodeluxe.Utils.ConfigManager;

/** Playback stops when the main inventory has no empty slot. */
public final class Finventoryfull {
  private Finventoryfull() {
  }

  public static boolean enabled() {
    return ConfigManager.get().failsafeInventoryFull;
  }

  public static void setEnabled(boolean enabled) {
    ConfigManager.get().failsafeInventoryFull = enabled;
    ConfigManager.save();
  }

  public static void check(class_310 mc) {
    if (!enabled() || mc.field_1724 == null || MacroManager.get().getState() != MacroManager.State.PLAYING) return;
    if (mc.field_1724.method_31548().method_7376() == -1) {
      MacroManager.get().stop();
      PushNotifications.show("Failsafe: Inventory Full", "Inventory full: stopped");
      FailsafeSoundTrigger.playFromConfig(ConfigManager.get());
    }
  }
}
