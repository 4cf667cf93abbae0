package lanlator.macrodeluxe;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import lanlator.macrodeluxe.Utils.ConfigManager;
import lanlator.macrodeluxe.Utils.MacroConfig;
import lanlator.macrodeluxe.Utils.MacroIO;
import lanlator.macrodeluxe.Utils.MouseUngrabber;
import lanlator.macrodeluxe.Utils.RecordedMacro;
import lanlator.macrodeluxe.Utils.ToggleCategoryButton;

/**
 * The saved macros on the left (the loaded one shown on; a click loads it), and on the right Record, Play with
 * a loop count and an endless toggle, Stop, the yaw and pitch that the apply-view key turns to, and Block Mouse.
 */
public class MacroEditorScreen extends class_437 {
  private static final int BTN_W = 150;
  private static final int BTN_H = 20;
  private static final int ROW = 26;

  private final class_437 parent;
  private int loops = 1;
  private boolean endless = false;

  public MacroEditorScreen(class_437 parent) {
    super(class_2561.method_43470("Macro Editor"));
    this.parent = parent;
  }

  private int columnX() {
    return this.field_22789 - 12 - BTN_W;
  }

  @Override
  protected void method_25426() {
    // Buttons rebuild the page, so the widgets of the previous build go first.
    this.method_37067();
    class_327 tr = this.field_22793;
    MacroManager mm = MacroManager.get();
    MacroConfig cfg = ConfigManager.get();

    int y = 34;
    for (String id : MacroIO.ids()) {
      if (y > this.field_22790 - 52) break;
      RecordedMacro rec;
      try {
        rec = MacroIO.load(id);
      } catch (Exception e) {
        continue;
      }
      this.method_37063(new ToggleCategoryButton(12, y, 180, 16, class_2561.method_43470(rec.name), tr, b -> {
        mm.load(rec);
        mm.setLoadedMacroId(id);
        this.method_25426();
      }, id.equals(mm.getLoadedMacroId())));
      y += 18;
    }

    int x = columnX();
    y = 34;
    this.method_37063(new ToggleCategoryButton(x, y, BTN_W, BTN_H, class_2561.method_43470("Record"), tr, b -> {
      this.field_22787.method_1507(null);
      mm.startRecording();
    }, mm.getState() == MacroManager.State.RECORDING));
    y += ROW;
    this.method_37063(new ToggleCategoryButton(x, y, 70, BTN_H, class_2561.method_43470("Play"), tr, b -> {
      this.field_22787.method_1507(null);
      mm.startPlayback(endless ? Integer.MAX_VALUE : loops);
      MouseUngrabber.onPlaybackStart();
    }, mm.getState() == MacroManager.State.PLAYING));
    addNumberField("Loops", x + 76, y + 2, 34, loops, false, v -> loops = Math.max(1, v));
    this.method_37063(new ToggleCategoryButton(x + 114, y, 36, BTN_H, class_2561.method_43470("∞"), tr, b -> {
      endless = !endless;
      this.method_25426();
    }, endless));
    y += ROW;
    this.method_37063(new ToggleCategoryButton(x, y, BTN_W, BTN_H, class_2561.method_43470("Stop"), tr, b -> {
      mm.stop();
      this.method_25426();
    }, false));
    y += ROW;
    addNumberField("Yaw", x + 30, y + 2, 40, cfg.editorYaw, true, v -> {
      cfg.editorYaw = v;
      ConfigManager.save();
    });
    addNumberField("Pitch", x + 110, y + 2, 40, cfg.editorPitch, true, v -> {
      cfg.editorPitch = v;
      ConfigManager.save();
    });
    y += ROW;
    this.method_37063(new ToggleCategoryButton(x, y, BTN_W, BTN_H, class_2561.method_43470("Block Mouse"), tr, b -> {
      MacroManager.setBlockMouseWhilePlaying(!MacroManager.isBlockMouseWhilePlaying());
      this.method_25426();
    }, MacroManager.isBlockMouseWhilePlaying()));

    this.method_37063(new ToggleCategoryButton(12, this.field_22790 - 28, 90, BTN_H, class_2561.method_43470("Back"), tr,
        b -> this.field_22787.method_1507(parent), false));
  }

  /**
   * A number field filtered as the settings' repeat count field is: what is not a digit (or, when signed, a
   * leading minus) is dropped, and an empty or lone "-" field keeps the previous value.
   */
  private void addNumberField(String name, int x, int y, int w, int value, boolean signed, IntConsumer onChange) {
    class_342 field = new class_342(this.field_22793, x, y, w, 16, class_2561.method_43470(name));
    field.method_1880(4);
    field.method_1852(Integer.toString(value));
    field.method_1863(s -> {
      String kept = s.replaceAll(signed ? "[^0-9-]|(?<!^)-" : "[^0-9]", "");
      if (!kept.equals(s)) {
        field.method_1852(kept);
      } else if (!kept.isEmpty() && !kept.equals("-")) {
        onChange.accept(Integer.parseInt(kept));
      }
    });
    this.method_37063(field);
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    context.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);
    super.method_25394(context, mouseX, mouseY, delta);
    context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFE0E0E0);
    context.method_25303(this.field_22793, "Saved macros", 12, 22, 0xFFA0A0A0);
    context.method_25303(this.field_22793, "Yaw", columnX(), 34 + 3 * ROW + 6, 0xFFA0A0A0);
    context.method_25303(this.field_22793, "Pitch", columnX() + 76, 34 + 3 * ROW + 6, 0xFFA0A0A0);
  }
}
