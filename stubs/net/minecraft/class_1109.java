// Stand-in (stubs/) for the game's PositionedSoundInstance.
package net.minecraft;

public class class_1109 implements class_1113 {
  private final class_3414 sound;
  private final float volume;

  private class_1109(class_3414 sound, float volume) {
    this.sound = sound;
    this.volume = volume;
  }

  public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
    // Pitch is ignored here; the game's sound keeps it.
    return new class_1109(sound, volume);
  }

  @Override public String toString() { return sound + String.format(java.util.Locale.ROOT, " volume %.2f", volume); }
}
