package lanlator.macrodeluxe.mixin;

import net.minecraft.class_634;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanlator.macrodeluxe.MacroManager;

/** Records the chat messages and commands the player sends. */
@Mixin(class_634.class)
public abstract class NetworkHandlerMixin {
  @Inject(method = "method_45729", at = @At("HEAD"))
  private void macrodeluxe$onChat(String message, CallbackInfo ci) {
    MacroManager.get().onChatMessage(message);
  }

  @Inject(method = "method_45730", at = @At("HEAD"))
  private void macrodeluxe$onCommand(String command, CallbackInfo ci) {
    MacroManager.get().onCommand(command);
  }
}
