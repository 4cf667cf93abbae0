// Stand-in (stubs/) for the game's PlayerInventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
  /** The 36 main slots (a DefaultedList in the game). */
  public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
  public int field_7545;

  public int method_7376() {
    for (int i = 0; i < field_7547.size(); i++) {
      if (field_7547.get(i).method_7960()) return i;
    }
    return -1;
  }

  /**
   * Armour and offhand slots (36 to 40) give empty here, unlike the game.
   */
  public class_1799 method_5438(int slot) {
    return slot >= 0 && slot < field_7547.size() ? field_7547.get(slot) : class_1799.field_8037;
  }

  public void method_7373(double scrollAmount) {
    field_7545 = Math.floorMod(field_7545 - (int) Math.signum(scrollAmount), 9);
  }
}
