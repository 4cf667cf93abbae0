/*
 * Settings menu that shows one page at a time, chosen by the current MenuState. Every rebuild
 * clears the widgets and calls the builder for that page, and each page also gets Back and Discord
 * buttons. push saves the current page on a history stack before switching, and popOrExit restores
 * it or, with an empty stack, returns to the screen that opened this one. Toggles write to the
 * failsafe classes or to the shared config object, save where needed, and then rebuild the page so
 * that labels and toggle states show the new values.
 */
package lanlator.macrodeluxe;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_407;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import lanlator.macrodeluxe.Failsafes.FStopOnGUI;
import lanlator.macrodeluxe.Failsafes.FStopOnTeleport;
import lanlator.macrodeluxe.Failsafes.FailsafeSoundTrigger;
import lanlator.macrodeluxe.Failsafes.Finventoryfull;
import lanlator.macrodeluxe.Utils.ConfigManager;
import lanlator.macrodeluxe.Utils.MacroConfig;
import lanlator.macrodeluxe.Utils.MouseUngrabber;
import lanlator.macrodeluxe.Utils.ToggleCategoryButton;

/**
 * Reusing this same instance as the parent of child screens keeps current and menuHistory alive,
 * so returning to it rebuilds the page the user left.
 */
public class SettingsScreen extends class_437 {
  /**
   * Screen shown again when Back is pressed with no page history left.
   */
  private final class_437 previousScreen;

  // Menu states
  public enum MenuState {
    /**
     * The rebuild switch handles every value here. FAILSAFES is reached from MACRO, and the two
     * settings pages from the gear buttons on FAILSAFES.
     */
    MAIN, MACRO, FAILSAFES, GUI, SOUND, MISC, STOP_ON_GUI_SETTINGS, STOP_ON_TELEPORT_SETTINGS
  }

  /**
   * The head of the stack is the page Back returns to.
   */
  private final Deque<MenuState> menuHistory = new ArrayDeque<>();
  private MenuState current = MenuState.MAIN;

  // Layout constants
  private static final int BTN_W = 140;
  private static final int BTN_H = 20;
  /**
   * Vertical space left after each full-size row, so a button row advances y by 28.
   */
  private static final int GAP = 8;

  // Stepper sizes
  private static final int STEPPER_W = 36;
  private static final int STEPPER_H = 16;
  private static final int STEPPER_GAP = 6;

  private static final int COL_GAP = 24;

  /**
   * Set at the start of each rebuild from the screen's font, so the builders may only run after
   * that assignment.
   */
  private class_327 tr;

  // Text fields
  private class_342 genericInput;
  /**
   * Created only while the repeat mode is 1.
   */
  private class_342 repeatCountField;

  public SettingsScreen(class_437 previousScreen) {
    super(class_2561.method_43470("MacroDeluxe Settings"));
    this.previousScreen = previousScreen;
  }

  /**
   * The rebuild also calls this, so widgets from the previous page never stay behind.
   */
  private void clearPage() {
    this.method_37067();
    this.method_25395(null);
  }

  @Override
  protected void method_25426() {
    // The font is captured before any builder runs, because every button constructor takes it.
    tr = this.field_22793;
    super.method_25426();
    clearPage();
    switch (current) {
      case MAIN -> buildMain();
      case MACRO -> buildMacro();
      case FAILSAFES -> buildFailsafes();
      case GUI -> buildGUI();
      case SOUND -> buildSound();
      case MISC -> buildMisc();
      case STOP_ON_GUI_SETTINGS -> buildStopOnGuiSettings();
      case STOP_ON_TELEPORT_SETTINGS -> buildTeleportSettings();
    }
    addBackAndDiscord();
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    // The dimming fill is drawn before super so the widgets appear on top of it, and the title is
    // drawn last, centered at y 20.
    context.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);
    super.method_25394(context, mouseX, mouseY, delta);
    int titleX = (this.field_22789 - this.field_22793.method_27525(this.field_22785)) / 2;
    context.method_51439(this.field_22793, this.field_22785, titleX, 20, 0xFFE0E0E0, false);
  }

  private int centerX(int width) {
    return (this.field_22789 - width) / 2;
  }

  private int columnTop() {
    // The first row starts a quarter of the way down, e.g. at 60 on a screen 240 tall.
    return this.field_22790 / 4;
  }

  /**
   * Adds a centered full-width button and returns the y for the next row.
   */
  private int addUIButton(class_2561 label, Runnable onClick, int y) {
    ToggleCategoryButton b = new ToggleCategoryButton(centerX(BTN_W), y, BTN_W, BTN_H, label, tr, btn -> onClick.run(),
        false);
    this.method_37063(b);
    return y + BTN_H + GAP;
  }

  private int addUILabel(class_2561 label, int y) {
    ToggleCategoryButton b = new ToggleCategoryButton(centerX(BTN_W), y, BTN_W, BTN_H, label, tr, btn -> {
    }, false);
    // The button has a no-op action and is also switched off with this flag, so it acts only as a
    // caption.
    b.field_22763 = false;
    this.method_37063(b);
    return y + BTN_H + GAP;
  }

  private void addStepperButton(String label, int x, int y, Runnable onClick) {
    ToggleCategoryButton b = new ToggleCategoryButton(x, y, STEPPER_W, STEPPER_H, class_2561.method_43470(label), tr,
        btn -> onClick.run(), false);
    this.method_37063(b);
  }

  /**
   * Draws a caption showing the value, with a centered pair of minus and plus buttons under it,
   * and returns the y below them. For y 88 the steppers sit at 110 and the method returns 134.
   * Each click clamps to min and max, calls setter and relabels the caption in place without a
   * rebuild.
   */
  private int addStepperUnder(String prefix, String unit,
      IntSupplier getter, IntConsumer setter,
      int min, int max, int step, int y) {
    ToggleCategoryButton label = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470(prefix + ": " + getter.getAsInt() + unit), tr, btn -> {
        }, false);
    label.field_22763 = false;
    this.method_37063(label);

    int rowWidth = STEPPER_W * 2 + STEPPER_GAP;
    // The two 36 px buttons plus the 6 px gap make a 78 px row, so it is inset 31 px within the
    // 140 px column.
    int rowX = centerX(BTN_W) + (BTN_W - rowWidth) / 2;
    int stepY = y + BTN_H + 2;

    addStepperButton("–", rowX, stepY, () -> {
      // The new value comes from getter at click time, so a 37% volume minus 5 becomes 32 and
      // never drops below min.
      int v = Math.max(min, getter.getAsInt() - step);
      setter.accept(v);
      label.method_25355(class_2561.method_43470(prefix + ": " + v + unit));
    });
    addStepperButton("+", rowX + STEPPER_W + STEPPER_GAP, stepY, () -> {
      int v = Math.min(max, getter.getAsInt() + step);
      setter.accept(v);
      label.method_25355(class_2561.method_43470(prefix + ": " + v + unit));
    });

    return stepY + STEPPER_H + GAP;
  }

  private void push(MenuState next) {
    // The page being left is saved first so popOrExit can come back to it.
    menuHistory.push(current);
    current = next;
    clearPage();
    this.method_25426();
  }

  /**
   * With history, pops and rebuilds that page. Otherwise it switches to previousScreen, and does
   * nothing if no client is available.
   */
  private void popOrExit() {
    if (!menuHistory.isEmpty()) {
      current = menuHistory.pop();
      clearPage();
      this.method_25426();
    } else if (field_22787 != null) {
      field_22787.method_1507(previousScreen);
    }
  }

  private void addBackAndDiscord() {
    // Back
    ToggleCategoryButton back = new ToggleCategoryButton(
        12, this.field_22790 - 28, 90, BTN_H,
        class_2561.method_43470("Back"), tr, btn -> popOrExit(), false);
    this.method_37063(back);

    // Discord
    int w = 90, h = BTN_H, margin = 12;
    // Both buttons sit 28 px above the bottom, Back at the left margin and Discord mirrored at the
    // right.
    int x = this.field_22789 - margin - w;
    int y = this.field_22790 - 28;

    ToggleCategoryButton discord = new ToggleCategoryButton(
        x, y, w, h,
        class_2561.method_43470("Discord"), tr,
        btn -> {
          final String url = "https://discord.example/invite";
          if (field_22787 != null) {
            // The link opens only after confirmation, and on either answer the client returns to
            // this instance, whose rebuild restores the same page.
            field_22787.method_1507(new class_407(confirmed -> {
              if (confirmed)
                class_156.method_668().method_670(url);
              field_22787.method_1507(this);
            }, url, true));
          }
        }, false);
    this.method_37063(discord);
  }

  private void buildMain() {
    // Each addUIButton call returns the next y, so the four buttons stack 28 px apart.
    int y = columnTop();
    y = addUIButton(class_2561.method_43470("Macro"), () -> push(MenuState.MACRO), y);
    y = addUIButton(class_2561.method_43470("GUI"), () -> push(MenuState.GUI), y);
    y = addUIButton(class_2561.method_43470("Sound"), () -> push(MenuState.SOUND), y);
    y = addUIButton(class_2561.method_43470("Misc"), () -> push(MenuState.MISC), y);
  }

  private void buildMacro() {
    int y = columnTop();
    // The editor gets this screen as its parent, which keeps the menu state for when it returns.
    y = addUIButton(class_2561.method_43470("Open Macro Editor"), () -> {
      if (field_22787 != null) {
        field_22787.method_1507(new MacroEditorScreen(this));
      }
    }, y);
    y = addUIButton(class_2561.method_43470("Failsafes"), () -> push(MenuState.FAILSAFES), y);
  }

  private void buildFailsafes() {
    int y = columnTop();

    // Stop On GUI toggle with settings button to the right
    ToggleCategoryButton stopOnGuiToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Stop On GUI"), tr, b -> {
          FStopOnGUI.setEnabled(!FStopOnGUI.enabled());
          this.method_25426();
        }, FStopOnGUI.enabled());
    stopOnGuiToggle.method_47400(
        class_7919.method_47407(class_2561.method_43470("When GUI opens during playback it will trigger the failsafe")));
    this.method_37063(stopOnGuiToggle);

    // Settings button at the right end
    ToggleCategoryButton stopOnGuiSettings = new ToggleCategoryButton(
        centerX(BTN_W) + BTN_W + GAP, y, BTN_H, BTN_H,
        class_2561.method_43470("⚙"), tr, b -> push(MenuState.STOP_ON_GUI_SETTINGS), false);
    this.method_37063(stopOnGuiSettings);

    y += BTN_H + GAP;

    // Stop On Teleport toggle with settings button to the right
    ToggleCategoryButton stopOnTpToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Teleport"), tr, b -> {
          FStopOnTeleport.setEnabled(!FStopOnTeleport.enabled());
          this.method_25426();
        }, FStopOnTeleport.enabled());
    this.method_37063(stopOnTpToggle);

    // Settings button at the right end
    ToggleCategoryButton stopOnTpSettings = new ToggleCategoryButton(
        centerX(BTN_W) + BTN_W + GAP, y, BTN_H, BTN_H,
        class_2561.method_43470("⚙"), tr, b -> push(MenuState.STOP_ON_TELEPORT_SETTINGS), false);
    this.method_37063(stopOnTpSettings);

    y += BTN_H + GAP;

    // Inventory Full failsafe toggle (no settings needed)
    ToggleCategoryButton invFullToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Inventory Full"), tr, b -> {
          Finventoryfull.setEnabled(!Finventoryfull.enabled());
          this.method_25426();
        }, Finventoryfull.enabled());
    invFullToggle.method_47400(
        class_7919.method_47407(class_2561.method_43470("Stops playback and plays alert when your inventory becomes full")));
    this.method_37063(invFullToggle);

    y += BTN_H + GAP;
  }

  private void buildStopOnGuiSettings() {
    int y = columnTop();

    // Continue on GUI Close setting
    ToggleCategoryButton continueToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Continue on GUI Close"), tr, b -> {
          FStopOnGUI.setContinueOnGuiClose(!FStopOnGUI.continueOnGuiCloseEnabled());
          this.method_25426();
        }, FStopOnGUI.continueOnGuiCloseEnabled());
    continueToggle.method_47400(
        class_7919.method_47407(class_2561.method_43470("When enabled, macro will pause instead of stopping\nand will resume when GUI is closed")));
    this.method_37063(continueToggle);
    y += BTN_H + GAP;
  }

  private void buildTeleportSettings() {
    int y = columnTop();

    // Only On World Change setting
    ToggleCategoryButton worldOnlyToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Only On World Change"), tr, b -> {
          // This flag is flipped straight on the config object and saved here, while the other
          // failsafe toggles go through their classes' setters.
          ConfigManager.get().failsafeStopOnTeleportWorldOnly = !ConfigManager.get().failsafeStopOnTeleportWorldOnly;
          ConfigManager.save();
          this.method_25426();
        }, ConfigManager.get().failsafeStopOnTeleportWorldOnly);
    worldOnlyToggle.method_47400(
        class_7919.method_47407(class_2561.method_43470("Only trigger the failsafe when changing dimensions,\nignore regular teleports within the same world")));
    this.method_37063(worldOnlyToggle);
  }

  private void buildGUI() {
    int y = columnTop();

    // Every lambda below changes this same config object before saving it.
    MacroConfig cfg = ConfigManager.get();

    ToggleCategoryButton hudToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Macro Hud"), tr, b -> {
          // The new value goes both to MacroHudConfig and to cfg.showOverlay, so the saved config
          // matches the live setting.
          boolean newVal = !MacroHudConfig.isShowOverlayEnabled();
          MacroHudConfig.setShowOverlayEnabled(newVal);
          cfg.showOverlay = newVal;
          ConfigManager.save();
          this.method_25426();
        }, MacroHudConfig.isShowOverlayEnabled());
    this.method_37063(hudToggle);
    y += BTN_H + GAP;

    // Add Edit HUD Placement button below Macro Hud toggle (only if enabled)
    if (MacroHudConfig.isShowOverlayEnabled()) {
      y = addUIButton(class_2561.method_43470("Edit HUD Placement"), () -> {
        if (field_22787 != null)
          field_22787.method_1507(new HudEditScreen(this));
      }, y);
    }

    ToggleCategoryButton miniInvToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Display Mini-Inventory"), tr, b -> {
          cfg.miniInvEnabled = !cfg.miniInvEnabled;
          ConfigManager.save();
          this.method_25426();
        }, cfg.miniInvEnabled);
    this.method_37063(miniInvToggle);
    y += BTN_H + GAP;

    // Add Edit Mini-Inventory button below Mini-Inventory toggle (only if enabled)
    if (cfg.miniInvEnabled) {
      y = addUIButton(class_2561.method_43470("Edit Mini-Inventory"), () -> {
        if (field_22787 != null)
          field_22787.method_1507(new InventoryPreviewEditScreen(this));
      }, y);
    }
  }

  private void buildSound() {
    int y = columnTop();
    MacroConfig cfg = ConfigManager.get();

    // Sound choice
    ToggleCategoryButton soundBtn = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Sound: " + soundChoiceName(cfg.stopAlertSound)), tr, b -> {
          // Cycles the alert sound 1 to 5 and back to 1, then rebuilds so the label names the new
          // choice.
          cfg.stopAlertSound = nextSoundChoice(cfg.stopAlertSound);
          ConfigManager.save();
          this.method_25426();
        }, false);
    this.method_37063(soundBtn);
    y += BTN_H + GAP;

    // Volume
    y = addStepperUnder(
        "Sound Volume", "%",
        () -> Math.round(cfg.alertSoundVolume * 100f),
        v -> {
          int clamped = Math.max(0, Math.min(100, v));
          cfg.alertSoundVolume = clamped / 100f;
          ConfigManager.save();
        },
        0, 100, 5, y);

    // Repeat mode (cycles: Once → Amount → Until Action)
    String modeLabel;
    // Modes are 0 once, 1 a set count and 2 until the user acts; any other stored value is shown
    // as Once.
    switch (cfg.failsafeSoundRepeatMode) {
      case 1:
        modeLabel = "Repeat: Specified Amount";
        break;

      case 2:
        modeLabel = "Repeat: Until User Action";
        break;

      default:
        modeLabel = "Repeat: Once";
        break;
    }
    ToggleCategoryButton repeatModeBtn = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470(modeLabel), tr, b -> {
          // The click wraps the mode modulo 3, so 2 goes to 0 and an out-of-range value such as 5
          // also becomes 0.
          cfg.failsafeSoundRepeatMode = (cfg.failsafeSoundRepeatMode + 1) % 3;
          ConfigManager.save();
          this.method_25426(); // rebuild
        }, false);
    this.method_37063(repeatModeBtn);
    // A smaller gap keeps the count field close under the mode button.
    y += BTN_H + 4;

    // If "Specified Amount", show a numeric input (1..99)
    if (cfg.failsafeSoundRepeatMode == 1) {
      int inputW = 60, inputH = 16;
      int x = centerX(inputW);
      repeatCountField = new class_342(this.field_22793, x, y, inputW, inputH, class_2561.method_43470("Times"));
      // Caps the field at two characters to match the 1..99 range, and the shown value is clamped
      // the same way.
      repeatCountField.method_1880(2);
      repeatCountField.method_1852(Integer.toString(Math.max(1, Math.min(99, cfg.failsafeSoundRepeatCount))));
      // Non-digits are stripped and written back, so "7a" becomes "7" and 7 is saved. An empty
      // field leaves the stored count unchanged. A typed 0 is saved as 1 even though the field
      // still shows 0.
      repeatCountField.method_1863(text -> {
        String digits = text.replaceAll("[^0-9]", "");
        if (!digits.equals(text))
          repeatCountField.method_1852(digits);
        if (!digits.isEmpty()) {
          try {
            int v = Integer.parseInt(digits);
            v = Math.max(1, Math.min(99, v));
            cfg.failsafeSoundRepeatCount = v;
            ConfigManager.save();
          } catch (NumberFormatException ignored) {
          }
        }
      });
      this.method_25429(repeatCountField);
      this.method_37063(repeatCountField);
      y += inputH + GAP;
    }

    int testW = 100, testH = 16;
    ToggleCategoryButton testBtn = new ToggleCategoryButton(
        centerX(testW), y, testW, testH,
        class_2561.method_43470("Test Sound"), tr, b -> {
          // Plays with the current config, so volume and repeat changes can be heard before
          // leaving the page.
          FailsafeSoundTrigger.playFromConfig(cfg);
        }, false);
    this.method_37063(testBtn);
  }

  /**
   * Names for choices 1 to 5. Choice 1 and any value outside 2..5 are shown as Anvil.
   */
  private String soundChoiceName(int choice) {
    String s;
    switch (choice) {
      default:
        s = "Anvil";
        break;

      case 2:
        s = "Villager No";
        break;

      case 3:
        s = "Bell";
        break;

      case 4:
        s = "Level Up";
        break;

      case 5:
        s = "XP Pickup";
        break;

      case 1:
        s = "Anvil";
        break;
    }
    return s;
  }

  /**
   * Steps to the next choice and wraps after 5 to 1; a value of 0 or below simply gains 1, so 0
   * becomes 1.
   */
  private int nextSoundChoice(int current) {
    int next = current + 1;
    if (next > 5)
      next = 1;
    return next;
  }

  private void buildMisc() {
    int y = columnTop();

    // Mouse Ungrab on Start
    ToggleCategoryButton ungrabToggle = new ToggleCategoryButton(
        centerX(BTN_W), y, BTN_W, BTN_H,
        class_2561.method_43470("Mouse Ungrab on Start"), tr, b -> {
          // The state lives in MouseUngrabber, and the rebuild refreshes the toggle from it.
          MouseUngrabber.setEnabled(!MouseUngrabber.isEnabled());
          this.method_25426();
        }, MouseUngrabber.isEnabled());
    this.method_37063(ungrabToggle);
    y += BTN_H + GAP;
  }
}
