package lanlator.macrodeluxe.Utils;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * The button every page is built from: a dark box with a centred label, a green border and label when on,
 * lighter when hovered, dimmed when inactive. Its narration adds ", on" when on.
 */
public class ToggleCategoryButton extends class_4185 {
  private final class_327 tr;
  private final boolean on;

  public ToggleCategoryButton(int x, int y, int w, int h, class_2561 label, class_327 tr, class_4185.class_4241 onPress, boolean on) {
    super(x, y, w, h, label, onPress, text -> on ? class_2561.method_43470(text.get().getString() + ", on") : text.get());
    this.tr = tr;
    this.on = on;
  }

  @Override
  protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
    context.method_25294(x, y, x + w, y + h, !field_22763 ? 0x99101010 : method_49606() ? 0xDD3A3A3A : 0xDD202020);
    context.method_49601(x, y, w, h, on ? 0xFF3FD46A : 0xFF4A4A4A);
    int color = !field_22763 ? 0xFF9A9A9A : on ? 0xFF6CFF8C : 0xFFFFFFFF;
    context.method_27534(tr, method_25369(), x + w / 2, y + (h - 8) / 2, color);
  }
}
