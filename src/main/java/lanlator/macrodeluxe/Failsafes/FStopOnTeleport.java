package lanlator.macrodeluxe.Failsafes;

import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import lanlator.macrodeluxe.MacroManager;
import lanlator.macrodeluxe.PushNotifications;
import lanlator.macrodeluxe.Utils.ConfigManager;

/**
 * A jump in position between two ticks, or a change of world, stops playback; with Only On World Change only
 * the latter does. Neither does within COMMAND_GRACE_MS of a command the macro sent itself.
 */
public final class FStopOnTeleport {
  private static final double MAX_STEP = 8.0;
  private static final int COMMAND_GRACE_MS = 2000;
  private static class_638 lastWorld;
  private static double lastX, lastY, lastZ;

  private FStopOnTeleport() {
  }

  public static boolean enabled() {
    return ConfigManager.get().failsafeStopOnTeleport;
  }

  public static void setEnabled(boolean enabled) {
    ConfigManager.get().failsafeStopOnTeleport = enabled;
    ConfigManager.save();
  }

  public static void check(class_310 mc) {
    class_746 p = mc.field_1724;
    MacroManager mm = MacroManager.get();
    if (p == null || mm.getState() != MacroManager.State.PLAYING) {
      lastWorld = null;
      return;
    }
    double dx = p.method_23317() - lastX, dy = p.method_23318() - lastY, dz = p.method_23321() - lastZ;
    boolean worldChanged = lastWorld != null && mc.field_1687 != lastWorld;
    boolean jumped = lastWorld != null && dx * dx + dy * dy + dz * dz > MAX_STEP * MAX_STEP;
    lastWorld = mc.field_1687;
    lastX = p.method_23317();
    lastY = p.method_23318();
    lastZ = p.method_23321();
    if (!enabled() || mm.commandRecently(COMMAND_GRACE_MS)) return;
    if (worldChanged || jumped && !ConfigManager.get().failsafeStopOnTeleportWorldOnly) {
      mm.stop();
      PushNotifications.show("Failsafe: Teleport", worldChanged ? "World changed: stopped" : "Teleported: stopped");
      FailsafeSoundTrigger.playFromConfig(ConfigManager.get());
    }
  }
}
