// Stand-in (stubs/) for the game's ClientPlayNetworkHandler: chat and commands are printed, as a server would receive them.
package net.minecraft;

public class class_634 {
  public void method_45729(String message) {
    System.out.println("[chat] " + message);
  }

  public void method_45730(String command) {
    System.out.println("[command] /" + command);
  }
}
