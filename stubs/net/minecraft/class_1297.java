// Stand-in (stubs/) for the game's Entity.
package net.minecraft;

public class class_1297 {
  private double x, y, z;
  private float yaw, pitch, headYaw;

  public final double method_23317() { return x; }
  public final double method_23318() { return y; }
  public final double method_23321() { return z; }
  public float method_36454() { return yaw; }
  public float method_36455() { return pitch; }
  /**
   * A non-finite yaw is stored here; the game's entity refuses it.
   */
  public void method_36456(float yaw) { this.yaw = yaw; }
  public void method_36457(float pitch) { this.pitch = pitch; }
  public void method_5847(float headYaw) { this.headYaw = headYaw; }

  public void method_5814(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /** Turns by 0.15 degrees a unit, pitch kept within +-90, as the game does. */
  public void method_5872(double dx, double dy) {
    yaw += (float) dx * 0.15f;
    pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.15f));
    headYaw = yaw;
  }
}
