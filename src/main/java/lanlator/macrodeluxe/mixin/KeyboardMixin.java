package lanlator.macrodeluxe.mixin;

import net.minecraft.class_309;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanlator.macrodeluxe.MacroKeybinds;
import lanlator.macrodeluxe.MacroManager;
import lanlator.macrodeluxe.Failsafes.FailsafeSoundTrigger;

/** Records keys (never the stop key, never repeats) and typed characters; a key press ends an alert. */
@Mixin(class_309.class)
public abstract class KeyboardMixin {
  @Inject(method = "method_1466", at = @At("HEAD"))
  private void macrodeluxe$onKey(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
    if (action == GLFW.GLFW_PRESS) FailsafeSoundTrigger.onUserAction();
    if (action != GLFW.GLFW_REPEAT && !MacroKeybinds.isStopKey(key, scancode)) {
      MacroManager.get().onKey(key, scancode, action == GLFW.GLFW_PRESS);
    }
  }

  @Inject(method = "method_1457", at = @At("HEAD"))
  private void macrodeluxe$onChar(long window, int codePoint, int modifiers, CallbackInfo ci) {
    MacroManager.get().onCharTyped(codePoint);
  }
}
