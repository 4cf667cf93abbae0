// Stand-in (stubs/) for the game's ClientPlayerInteractionManager: a block attack is printed.
package net.minecraft;

public class class_636 {
  public boolean method_2910(class_2338 pos, class_2350 direction) {
    System.out.println("[attack] " + pos.x() + " " + pos.y() + " " + pos.z() + " " + direction);
    // Always reports success, while the game's attackBlock can return false, as in spectator mode.
    return true;
  }
}
