// Stand-in (stubs/) for the game's SoundManager: a played sound is printed.
package net.minecraft;

public class class_1144 {
  public void method_4873(class_1113 sound) {
    System.out.println("[sound] " + sound);
  }
}
