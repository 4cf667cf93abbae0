// Stand-in (stubs/) for Fabric's KeyBindingHelper.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
  /** A binding is live from its construction in the stand-in, so it is handed back as it is. */
  public static class_304 registerKeyBinding(class_304 keyBinding) {
    // Duplicate ids pass here; Fabric throws.
    return keyBinding;
  }
}
