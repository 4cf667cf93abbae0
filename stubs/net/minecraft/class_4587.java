// Stand-in (stubs/) for the game's MatrixStack.
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
  private final Deque<AffineTransform> stack = new ArrayDeque<>(java.util.List.of(new AffineTransform()));

  public void method_22903() { stack.push(new AffineTransform(stack.peek())); }
  public void method_22909() { stack.pop(); }
  /**
   * The z argument is ignored here and in scale, since the transform is 2D, unlike the game's 4x4
   * matrices.
   */
  public void method_46416(float x, float y, float z) { stack.peek().translate(x, y); }
  public void method_22905(float x, float y, float z) { stack.peek().scale(x, y); }

  /** The stand-in's own: the transform on top. */
  public AffineTransform peek() { return stack.peek(); }
}
