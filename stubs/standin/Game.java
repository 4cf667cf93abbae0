// Stand-in for the game's loop and the person at its keyboard (stubs/, not the game's code): runs the client
// entrypoint, then takes commands one a line (see README), with real 50 ms ticks and a frame drawn each tick.
package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Game {
  private static final long WINDOW = 1L;
  private final class_310 mc = new class_310();
  private final BufferedImage frame = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);

  public static void run(String entrypoint, Reader script) throws Exception {
    Game game = new Game();
    ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
    BufferedReader in = new BufferedReader(script);
    for (String line; (line = in.readLine()) != null; ) {
      String[] words = line.trim().split(" +", 2);
      if (words[0].isEmpty() || words[0].startsWith("#")) continue;
      try {
        game.command(words[0], words.length > 1 ? words[1] : "");
      } catch (Exception e) {
        System.out.println("[error] " + line + ": " + e);
      }
    }
  }

  private void command(String cmd, String arg) throws Exception {
    String[] a = arg.split(" +");
    class_746 player = mc.field_1724;
    switch (cmd) {
      case "key" -> {
        int key = Integer.parseInt(a[0]);
        if (!arg.endsWith("up")) mc.field_1774.method_1466(WINDOW, key, 0, 1, 0);
        if (!arg.endsWith("down")) mc.field_1774.method_1466(WINDOW, key, 0, 0, 0);
      }
      case "type" -> arg.codePoints().forEach(c -> mc.field_1774.method_1457(WINDOW, c, 0));
      case "click" -> {
        mc.field_1729.moveTo(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
        int button = a.length > 2 ? Integer.parseInt(a[2]) : 0;
        if (!arg.endsWith("up")) mc.field_1729.method_1601(WINDOW, button, 1, 0);
        if (!arg.endsWith("down")) mc.field_1729.method_1601(WINDOW, button, 0, 0);
      }
      case "look" -> mc.field_1729.move(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
      case "scroll" -> mc.field_1729.method_1598(WINDOW, 0, Double.parseDouble(a[0]));
      case "chat" -> mc.method_1562().method_45729(arg);
      case "cmd" -> mc.method_1562().method_45730(arg.startsWith("/") ? arg.substring(1) : arg);
      case "tick" -> {
        for (int i = arg.isEmpty() ? 1 : Integer.parseInt(a[0]); i > 0; i--) tick();
      }
      case "screen" -> printScreen();
      case "shot" -> ImageIO.write(frame, "png", new File(arg));
      case "gui" -> mc.method_1507(new class_437(class_2561.method_43470("Chest")) {});
      case "close" -> mc.method_1507(null);
      case "tp" -> player.method_5814(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
      case "aim" -> mc.field_1765 = new class_3965(
          new class_2338(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2])), class_2350.field_11036);
      case "world" -> mc.field_1687 = new class_638(arg);
      case "give" -> {
        class_1661 inventory = player.method_31548();
        for (int i = Integer.parseInt(a[0]); i > 0 && inventory.method_7376() >= 0; i--) {
          inventory.field_7547.set(inventory.method_7376(), new class_1799("minecraft:cobblestone", 64));
        }
      }
      case "state" -> printState();
      default -> System.out.println("[error] unknown command: " + cmd);
    }
  }

  /** One client tick as the game runs it, then a frame. */
  private void tick() throws Exception {
    long start = System.nanoTime();
    ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(mc);
    class_315 o = mc.field_1690;
    class_746 p = mc.field_1724;
    double forward = (o.field_1894.method_1434() ? 1 : 0) - (o.field_1881.method_1434() ? 1 : 0);
    double strafe = (o.field_1913.method_1434() ? 1 : 0) - (o.field_1849.method_1434() ? 1 : 0);
    double yaw = Math.toRadians(p.method_36454()), speed = o.field_1867.method_1434() ? 0.28 : 0.22;
    // Steps a fixed 0.22 blocks, or 0.28 with the sprint key held, with no collision or gravity,
    // and Y never changes, unlike the game's physics; for example, forward at yaw 0 adds 0.22 to z
    // and nothing to x.
    p.method_5814(p.method_23317() + (strafe * Math.cos(yaw) - forward * Math.sin(yaw)) * speed, p.method_23318(),
        p.method_23321() + (forward * Math.cos(yaw) + strafe * Math.sin(yaw)) * speed);
    while (o.field_1886.method_1436()) {
      // Only block hits are attacked, while the game also attacks entities and swings the hand.
      if (mc.field_1765 instanceof class_3965 hit) mc.field_1761.method_2910(hit.method_17777(), hit.method_17780());
    }
    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);

    mc.field_1729.method_1606();
    java.awt.Graphics2D g = frame.createGraphics();
    // A flat fill stands in for the world, which the game renders under the HUD.
    g.setColor(new java.awt.Color(0xFF5A7D9A));
    g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
    g.dispose();
    class_332 context = new class_332(frame);
    HudRenderCallback.EVENT.invoker().onHudRender(context, 0f);
    if (mc.field_1755 != null) mc.field_1755.method_25394(context, mc.field_1729.getX(), mc.field_1729.getY(), 0f);
    // Sleeps out the rest of the 50 ms, so a slow tick is never made up, while the game's timer
    // runs extra ticks to catch up.
    Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
  }

  private void printScreen() {
    class_437 screen = mc.field_1755;
    System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    if (screen == null) return;
    screen.method_25396().stream().distinct().filter(e -> e instanceof class_339).map(e -> (class_339) e).forEach(w ->
        System.out.println("  " + w.method_25360().getString() + " @" + w.method_46426() + "," + w.method_46427() + " "
            + w.method_25368() + "x" + w.method_25364() + (w.field_22763 ? "" : " inactive")));
  }

  private void printState() throws Exception {
    class_746 p = mc.field_1724;
    class_315 o = mc.field_1690;
    String held = Stream.of(o.field_1886, o.field_1904, o.field_1894, o.field_1881, o.field_1913, o.field_1849,
        o.field_1903, o.field_1832, o.field_1867).filter(class_304::method_1434).map(Object::toString).collect(Collectors.joining(","));
    Object macros = Class.forName("lanlator.macrodeluxe.MacroManager").getMethod("get").invoke(null);
    System.out.println(String.format(Locale.ROOT, "[state] pos %.2f %.2f %.2f yaw %.1f pitch %.1f world %s keys [%s] grabbed %b slot %d macro %s",
        p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(), mc.field_1687.name(), held,
        mc.field_1729.method_1613(), p.method_31548().field_7545, macros.getClass().getMethod("getState").invoke(macros)));
  }
}
