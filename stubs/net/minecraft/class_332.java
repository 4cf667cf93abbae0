// Stand-in (stubs/) for the game's DrawContext, painting on a java.awt.image.BufferedImage.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
  private final Graphics2D g;
  private final class_4587 matrices = new class_4587();

  /** The stand-in's own: a context that draws on the given image. */
  public class_332(BufferedImage image) {
    g = image.createGraphics();
    g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
  }

  public class_4587 method_51448() { return matrices; }

  public void method_25294(int x1, int y1, int x2, int y2, int color) {
    g.setTransform(matrices.peek());
    g.setColor(new Color(color, true));
    g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
  }

  public void method_49601(int x, int y, int width, int height, int color) {
    method_25294(x, y, x + width, y + 1, color);
    method_25294(x, y + height - 1, x + width, y + height, color);
    method_25294(x, y + 1, x + 1, y + height - 1, color);
    method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
  }

  public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) {
    String s = text.getString();
    g.setTransform(matrices.peek());
    if (shadow) {
      g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
      g.drawString(s, x + 1, y + 9);
    }
    // A colour with near-zero alpha draws invisible here; the game's text renderer makes such
    // colours opaque.
    g.setColor(new Color(color, true));
    g.drawString(s, x, y + 8);
    // The game adds one to this end x when a shadow is drawn.
    return x + tr.method_1727(s);
  }

  public int method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
    return method_51439(tr, text, x, y, color, true);
  }

  public int method_25303(class_327 tr, String text, int x, int y, int color) {
    return method_27535(tr, class_2561.method_43470(text), x, y, color);
  }

  public void method_27534(class_327 tr, class_2561 text, int centerX, int y, int color) {
    method_27535(tr, text, centerX - tr.method_27525(text) / 2, y, color);
  }

  /** An item is a box coloured by its id. */
  public void method_51427(class_1799 stack, int x, int y) {
    if (!stack.method_7960()) method_25294(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | stack.toString().hashCode() & 0xFFFFFF);
  }

  public void method_51431(class_327 tr, class_1799 stack, int x, int y) {
    // Only the count is drawn; the game also draws durability bars.
    if (stack.method_7947() > 1) method_25303(tr, String.valueOf(stack.method_7947()), x + 17 - tr.method_1727(String.valueOf(stack.method_7947())), y + 9, 0xFFFFFFFF);
  }
}
