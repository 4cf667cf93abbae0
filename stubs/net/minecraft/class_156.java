// Stand-in (stubs/) for the game's Util: opening a link is printed.
package net.minecraft;

public class class_156 {
  public enum class_158 {
    field_1133;

    public void method_670(String url) {
      System.out.println("[open] " + url);
    }
  }

  public static class_158 method_668() {
    // Always this constant here; the game detects the host system.
    return class_158.field_1133;
  }
}
