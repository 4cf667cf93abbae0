// Stand-in (stubs/) for Fabric's HudRenderCallback.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

public interface HudRenderCallback {
  Event<HudRenderCallback> EVENT = new Event<>(list -> (context, delta) -> list.forEach(l -> l.onHudRender(context, delta)));

  void onHudRender(class_332 drawContext, float tickDelta);
}
