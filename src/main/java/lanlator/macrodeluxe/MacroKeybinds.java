/*
 * Registers three key bindings through Fabric's KeyBindingHelper and polls them once per client
 * tick through END_CLIENT_TICK. One opens SettingsScreen, one stops MacroManager while it is
 * recording, playing or paused, and one applies the configured editor yaw and pitch to field_1724.
 * While recording, that applied view is also logged as a macro action. isStopKey returns false
 * until init has registered the bindings.
 */
package lanlator.macrodeluxe;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

import lanlator.macrodeluxe.Utils.ConfigManager;
import lanlator.macrodeluxe.Utils.MacroConfig;

public final class MacroKeybinds {
    private MacroKeybinds() {}
    private static class_304 openSettings;
    private static class_304 stopKey;
    private static class_304 applyViewKey;

    public static void init() {
        openSettings = KeyBindingHelper.registerKeyBinding(new class_304("key.macrodeluxe.open_settings", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, "key.categories.macrodeluxe"));
        stopKey = KeyBindingHelper.registerKeyBinding(new class_304("key.macrodeluxe.stop_any", class_3675.class_307.field_1668, GLFW.GLFW_KEY_F7, "key.categories.macrodeluxe"));
        applyViewKey = KeyBindingHelper.registerKeyBinding(new class_304("key.macrodeluxe.apply_view", class_3675.class_307.field_1668, GLFW.GLFW_KEY_F10, "key.categories.macrodeluxe"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each loop repeats while method_1436 returns true, so every pending report is handled
            // in this tick.
            while (openSettings.method_1436()) {
                if (client != null) {
                    client.method_1507(new SettingsScreen(client.field_1755));
                }
            }
            while (stopKey.method_1436()) {
                MacroManager mm = MacroManager.get();
                // IDLE is left out so that a press with nothing running skips stop, which always
                // shows a notification and resets inputs.
                if (mm.getState() == MacroManager.State.PLAYING || mm.getState() == MacroManager.State.RECORDING || mm.getState() == MacroManager.State.PAUSED) {
                    mm.stop();
                }
            }
            while (applyViewKey.method_1436()) {
                if (client != null && client.field_1724 != null) {
                    MacroConfig cfg = ConfigManager.get();
                    int yaw = cfg.editorYaw;
                    int pitch = cfg.editorPitch;
                    // The same normalized, clamped values go to the player and to the recording,
                    // so playback applies exactly what was set here.
                    yaw = normalizeYaw(yaw);
                    pitch = Math.max(-90, Math.min(90, pitch));

                    client.field_1724.method_36456(yaw);
                    client.field_1724.method_5847(yaw);
                    client.field_1724.method_36457(pitch);

                    if (MacroManager.get().getState() == MacroManager.State.RECORDING) {
                        MacroManager.get().onApplyView(yaw, pitch);
                    }
                }
            }
        });
    }

    public static boolean isStopKey(int keyCode, int scanCode) {
        return stopKey != null && stopKey.method_1417(keyCode, scanCode);
    }

    /**
     * Maps any int into [-180, 180). Java's % keeps the dividend's sign, so y starts in (-360,
     * 360) and one shift fixes each side. Examples: 370 gives 10, 200 gives -160, -190 gives 170.
     */
    private static int normalizeYaw(int yaw) {
        int y = yaw % 360;
        if (y >= 180) {
            y -= 360;
        }
        if (y < -180) {
            y += 360;
        }
        return y;
    }
}
