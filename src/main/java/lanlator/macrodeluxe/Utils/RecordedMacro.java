package lanlator.macrodeluxe.Utils;

import java.util.ArrayList;
import java.util.List;

/** A saved macro as it stands in its JSON file; MacroManager.load reads it back. */
public class RecordedMacro {
  public String name;
  public int subsPerTick;
  public int durationTicks;
  public List<String> stringPool = new ArrayList<>();
  public List<Act> actions = new ArrayList<>();

  /** One MacroManager.Action: type is the EventType name, t the tick, s the sub-tick slot. */
  public static class Act {
    public String type;
    public int t, s;
    public double a, b, c, d, e;
    public int i1, i2;
    public int poolIndex;
    public int scan;
  }
}
