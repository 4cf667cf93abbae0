package lanlator.macrodeluxe;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

import lanlator.macrodeluxe.Failsafes.FStopOnGUI;
import lanlator.macrodeluxe.Failsafes.FStopOnTeleport;
import lanlator.macrodeluxe.Failsafes.FailsafeSoundTrigger;
import lanlator.macrodeluxe.Failsafes.Finventoryfull;
import lanlator.macrodeluxe.Utils.ConfigManager;

/** The client entrypoint named in fabric.mod.json. */
public class MacroDeluxeClient implements ClientModInitializer {
  @Override
  public void onInitializeClient() {
    ConfigManager.load();
    MacroKeybinds.init();
    ClientTickEvents.START_CLIENT_TICK.register(mc -> MacroManager.get().tick());
    ClientTickEvents.END_CLIENT_TICK.register(mc -> {
      FStopOnGUI.check(mc);
      FStopOnTeleport.check(mc);
      Finventoryfull.check(mc);
      FailsafeSoundTrigger.tick(mc);
    });
    HudRenderCallback.EVENT.register((context, tickDelta) -> {
      HudEditScreen.renderOverlay(context);
      InventoryPreviewEditScreen.renderOverlay(context);
      PushNotifications.render(context);
    });
  }
}
