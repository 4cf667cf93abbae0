// Stand-in (stubs/) for the game's SoundEvent.
package net.minecraft;

public record class_3414(String id) {
  @Override public String toString() { return id; }
}
