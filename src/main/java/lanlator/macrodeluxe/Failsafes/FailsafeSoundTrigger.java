package lanlator.macrodeluxe.Failsafes;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import lanlator.macrodeluxe.Utils.MacroConfig;

/**
 * The failsafe alert: the sound of stopAlertSound at alertSoundVolume, once, failsafeSoundRepeatCount times, or
 * until the user presses a key or a mouse button, one every SPACING_TICKS client ticks.
 */
public final class FailsafeSoundTrigger {
  private static final int SPACING_TICKS = 10;
  private static class_3414 sound;
  private static float volume;
  private static int left;
  private static boolean untilUserAction;
  private static int wait;

  private FailsafeSoundTrigger() {
  }

  public static void playFromConfig(MacroConfig cfg) {
    sound = switch (cfg.stopAlertSound) {
      case 2 -> class_3417.field_15008;
      case 3 -> class_3417.field_17265;
      case 4 -> class_3417.field_14709;
      case 5 -> class_3417.field_14627;
      default -> class_3417.field_14833;
    };
    volume = Math.max(0f, Math.min(1f, cfg.alertSoundVolume));
    untilUserAction = cfg.failsafeSoundRepeatMode == 2;
    left = cfg.failsafeSoundRepeatMode == 1 ? Math.max(1, Math.min(99, cfg.failsafeSoundRepeatCount)) : 1;
    wait = 0;
    tick(class_310.method_1551());
  }

  /** Called every client tick: plays the next repeat when it is due. */
  public static void tick(class_310 mc) {
    if (left <= 0 || --wait > 0 || mc == null) return;
    mc.method_1483().method_4873(class_1109.method_4757(sound, 1f, volume));
    wait = SPACING_TICKS;
    if (!untilUserAction) left--;
  }

  /** A key or mouse button press ends an "until user action" alert. */
  public static void onUserAction() {
    if (untilUserAction) left = 0;
  }
}
