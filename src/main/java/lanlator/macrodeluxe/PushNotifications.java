/*
 * Shows one short-lived card at a time in the top-right corner of the HUD. show stores the title
 * and message and stamps the start time. render, called each frame, slides the card down, holds
 * it, slides it back up and then clears the active flag. The two methods share only static fields,
 * so a new show replaces the current card and restarts its timing without resetting the slide
 * position. The title color comes from keywords in the title and message, and the message is
 * word-wrapped and drawn smaller than the title.
 */
package lanlator.macrodeluxe;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Notification overlay that slides in at the top-right corner of the HUD,
 * drawn on a rounded dark background with a separator line under the title.
 */
public final class PushNotifications {
  private static String title = "MacroDeluxe";
  private static String message = "";
  private static long startTime = 0;
  /**
   * Milliseconds from the start of a card until its slide-out begins; FADE is the length of each
   * slide, so a card lives for about 5200 ms in all.
   */
  private static final int DURATION = 5000;
  private static final int FADE = 200;
  private static boolean active = false;
  /**
   * Eased slide position kept across frames, where 0 is hidden above the screen and 1 is fully
   * shown; it is reset to 0 only while no card is active.
   */
  private static float lastProgress = 0;

  private static final int COLOR_WHITE = 0xFFFFFFFF;
  private static final int COLOR_RED = 0xFFFF4444;
  private static final int COLOR_YELLOW = 0xFFFFFF00;
  private static final int COLOR_GREEN = 0xFF00FF00;

  private PushNotifications() {
  }

  public static void show(String msg) {
    show("Macro Deluxe", msg);
  }

  public static void show(String title, String message) {
    PushNotifications.title = (title == null || title.isBlank()) ? "Macro Deluxe" : title;
    PushNotifications.message = message == null ? "" : message;
    // Restarting the clock on every call means a repeated show keeps the card up for a further
    // full DURATION.
    startTime = System.currentTimeMillis();
    active = true;
  }

  public static void render(class_332 context) {
    if (!active) {
      // Resetting here makes the next card start from fully hidden rather than from wherever the
      // last one stopped.
      lastProgress = 0;
      return;
    }

    class_310 mc = class_310.method_1551();
    if (mc == null || mc.field_1772 == null) {
      return;
    }

    long elapsed = System.currentTimeMillis() - startTime;
    // The slide-out reaches 0 before the card is dropped.
    if (elapsed > DURATION + FADE) {
      active = false;
      return;
    }

    int padding = 10;
    int width = 160;
    int height = 40;
    int x = mc.method_22683().method_4486() - width - padding;

    // The target rises from 0 to 1 over the first FADE ms (elapsed 100 gives 0.5) and, past
    // DURATION, falls back (elapsed 5100 gives 0.5, 5200 gives 0).
    float targetProgress = Math.min(1.0f, (float) elapsed / FADE);
    if (elapsed > DURATION) {
      targetProgress = 1.0f - ((float) (elapsed - DURATION) / FADE);
    }

    // Each frame closes 20% of the gap to the target (0 toward 1 goes 0.2, 0.36, 0.488), so the
    // slide speed depends on the frame rate.
    lastProgress = lerp(lastProgress, targetProgress, 0.2f);

    // With height 40 and padding 10, progress 0 puts the top at -40, fully off screen, and
    // progress 1 puts it at 10.
    int y = (int) (-height + (lastProgress * (height + padding)));

    drawRoundedRect(context, x, y, width, height, 0x99000000);

    int lineY = y + 16;
    context.method_25294(x + 8, lineY, x + width - 8, lineY + 1, 0x55FFFFFF);

    String titleLower = title.toLowerCase();
    String messageLower = message.toLowerCase();

    // Matching is case-insensitive. A title containing "failsafe" turns yellow for paused or
    // pausing messages and red otherwise. Any other title is green for playing or started, red for
    // stopped or stopping, and white for anything else.
    int titleColor;
    if (titleLower.contains("failsafe")) {
      if (messageLower.contains("paused") || messageLower.contains("pausing")) {
        titleColor = COLOR_YELLOW;
      } else {
        titleColor = COLOR_RED;
      }
    } else {
      if (messageLower.contains("playing") || messageLower.contains("started")) {
        titleColor = COLOR_GREEN;
      } else if (messageLower.contains("stopped") || messageLower.contains("stopping")) {
        titleColor = COLOR_RED;
      } else {
        titleColor = COLOR_WHITE;
      }
    }

    int titleWidth = mc.field_1772.method_1727(title);
    int titleX = x + (width - titleWidth) / 2;
    context.method_27535(
        mc.field_1772,
        class_2561.method_43470(title),
        titleX,
        y + 5,
        titleColor);

    // Wrapping measures unscaled text against 144 px, so after the 0.85 scale each line is
    // narrower than the card's inner width.
    String wrappedMessage = wrapText(message, mc.field_1772, width - 16);
    String[] lines = wrappedMessage.split("\n");
    float scale = 0.85f;
    int lineHeight = 10;

    for (int i = 0; i < lines.length; i++) {
      // The centering uses the scaled width, because the line is drawn after the pose has been
      // scaled.
      int lineWidth = (int) (mc.field_1772.method_1727(lines[i]) * scale);
      int messageX = x + (width - lineWidth) / 2;

      // The pose is saved, moved to the line's origin and scaled, and the text is drawn at 0,0
      // inside it. The restore below keeps the scale from leaking into later drawing. Lines are
      // 8.5 px apart.
      context.method_51448().method_22903();
      context.method_51448().method_46416(messageX, y + 20 + (i * lineHeight * scale), 0.0f);
      context.method_51448().method_22905(scale, scale, 1.0f);

      context.method_27535(
          mc.field_1772,
          class_2561.method_43470(lines[i]),
          0,
          0,
          COLOR_WHITE);

      context.method_51448().method_22909();
    }
  }

  /**
   * The middle block is filled between the end radii. Each end column i is then inset r-i from top
   * and bottom, so with h 40 the outermost column is empty and column 19 spans y+1 to y+39, which
   * tapers the ends.
   */
  private static void drawRoundedRect(class_332 ctx, int x, int y, int w, int h, int color) {
    int r = h / 2;
    ctx.method_25294(x + r, y, x + w - r, y + h, color);
    for (int i = 0; i < r; i++) {
      int dy = r - i;
      ctx.method_25294(x + i, y + dy, x + i + 1, y + h - dy, color);
      ctx.method_25294(x + w - i - 1, y + dy, x + w - i, y + h - dy, color);
    }
  }

  private static float lerp(float start, float end, float progress) {
    return start + (end - start) * progress;
  }

  /**
   * Greedily packs space-separated words while the measured line fits maxWidth. A word wider than
   * maxWidth is never split and sits on a line of its own. Empty text yields a single empty line.
   */
  private static String wrapText(String text, class_327 font, float maxWidth) {
    String[] words = text.split(" ");
    StringBuilder result = new StringBuilder();
    StringBuilder line = new StringBuilder();

    for (String word : words) {
      if (line.length() > 0) {
        if (font.method_1727(line + " " + word) <= maxWidth) {
          line.append(" ").append(word);
        } else {
          result.append(line).append("\n");
          line = new StringBuilder(word);
        }
      } else {
        line.append(word);
      }
    }

    result.append(line);
    return result.toString();
  }
}
