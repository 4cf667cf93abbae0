// Stand-in (stubs/) for the game's ItemStack.
package net.minecraft;

public class class_1799 {
  public static final class_1799 field_8037 = new class_1799("air", 0);
  private final String id;
  private final int count;

  /** The stand-in's own: an item id and a count. */
  public class_1799(String id, int count) {
    this.id = id;
    this.count = count;
  }

  /**
   * Only the count decides here; the game also treats air as empty.
   */
  public boolean method_7960() { return count <= 0; }
  public int method_7947() { return count; }
  @Override public String toString() { return id; }
}
