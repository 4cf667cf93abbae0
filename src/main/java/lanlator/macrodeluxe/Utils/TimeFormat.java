package lanlator.macrodeluxe.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeFormat {
  private static final Pattern SEQUENCE = Pattern.compile("^Macro (\\d+) ");

  private TimeFormat() {
  }

  /** H:MM:SS of a tick count, at 20 ticks a second. */
  public static String formatHMS(int ticks) {
    int s = Math.max(0, ticks) / 20;
    return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
  }

  /** One more than the highest N of a saved "Macro N ..." name, so no saved macro's name uses it yet. */
  public static int nextMacroSequenceNumber() {
    int max = 0;
    for (String id : MacroIO.ids()) {
      Matcher m = SEQUENCE.matcher(id);
      if (m.find()) max = Math.max(max, Integer.parseInt(m.group(1)));
    }
    return max + 1;
  }
}
