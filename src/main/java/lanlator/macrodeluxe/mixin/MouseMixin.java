package lanlator.macrodeluxe.mixin;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanlator.macrodeluxe.MacroManager;
import lanlator.macrodeluxe.Failsafes.FailsafeSoundTrigger;

/** Records mouse buttons, scroll and look; the user's look is skipped while a macro plays with Block Mouse on. */
@Mixin(class_312.class)
public abstract class MouseMixin {
  @Inject(method = "method_1601", at = @At("HEAD"))
  private void macrodeluxe$onMouseButton(long window, int button, int action, int mods, CallbackInfo ci) {
    if (action == GLFW.GLFW_PRESS) FailsafeSoundTrigger.onUserAction();
    MacroManager.get().onMouseButton(button, action == GLFW.GLFW_PRESS);
  }

  @Inject(method = "method_1598", at = @At("HEAD"))
  private void macrodeluxe$onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
    MacroManager.get().onScroll(vertical);
  }

  @Redirect(method = "method_1606", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_5872(DD)V"))
  private void macrodeluxe$onLook(class_746 player, double dx, double dy) {
    // The game turns the player every frame, most often by nothing: only real moves are recorded.
    if (dx != 0 || dy != 0) MacroManager.get().onLookDelta(dx, dy);
    if (!MacroManager.shouldBlockUserMouseLook(class_310.method_1551())) player.method_5872(dx, dy);
  }
}
