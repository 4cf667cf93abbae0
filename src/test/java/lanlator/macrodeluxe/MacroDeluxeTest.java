package lanlator.macrodeluxe;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lanlator.macrodeluxe.Utils.ConfigManager;
import lanlator.macrodeluxe.Utils.RecordedMacro;
import standin.Main;

/** Each feature as a person uses it: a script run through the stand-in loader, so the mixins are in the path. */
class MacroDeluxeTest {
  static final String SETTINGS = "key 79\ntick\n";
  static final String EDITOR = SETTINGS + "click 150 65\nclick 150 65\n";
  static final String FAILSAFES = SETTINGS + "click 150 65\nclick 150 95\n";
  static final String RECORD = EDITOR + "click 300 40\nkey 87 down\ntick 3\nkey 87 up\ntick\nkey 296\ntick\n";
  /** Loads the first saved macro and plays it endlessly. */
  static final String PLAY = EDITOR + "click 20 40\nclick 390 65\nclick 300 65\ntick\n";
  static final int BACKGROUND = 0xFF5A7D9A;

  @TempDir
  Path dir;

  String run(String script) throws Exception {
    System.setProperty("standin.gameDir", dir.toString());
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true, UTF_8));
    try {
      Main.run(new StringReader(script));
    } finally {
      System.setOut(out);
    }
    return buf.toString(UTF_8);
  }

  static int count(String text, String part) {
    return text.split(Pattern.quote(part), -1).length - 1;
  }

  String shot(String png) {
    return "shot " + dir.resolve(png) + "\n";
  }

  int pixel(String png, int x, int y) throws Exception {
    return ImageIO.read(dir.resolve(png).toFile()).getRGB(x, y);
  }

  boolean hasColor(String png, int argb) throws Exception {
    var image = ImageIO.read(dir.resolve(png).toFile());
    for (int x = 260; x < 427; x++) for (int y = 0; y < 50; y++) if (image.getRGB(x, y) == argb) return true;
    return false;
  }

  @Test
  void settingsPagesOpenAndBackWalksBackToTheGame() throws Exception {
    String out = run(FAILSAFES + "click 300 65\nscreen\nclick 20 215\nclick 20 215\nclick 20 215\nscreen\nclick 20 215\nscreen\n");
    assertTrue(out.contains("Continue on GUI Close @143,60"));
    assertTrue(out.contains("[screen] SettingsScreen\n  Macro @143,60 140x20\n  GUI @143,88 140x20\n  Sound @143,116 140x20\n  Misc @143,144 140x20\n  Back @12,212 90x20\n  Discord @325,212 90x20"));
    assertTrue(out.endsWith("[screen] none\n"));
  }

  @Test
  void discordOpensTheLinkOnceConfirmed() throws Exception {
    String out = run(SETTINGS + "click 330 215\nclick 150 125\nscreen\n");
    assertTrue(out.contains("[open] https://discord.example/invite\n[screen] SettingsScreen"));
  }

  @Test
  void settingsAreKeptAcrossARestart() throws Exception {
    run(SETTINGS + "click 150 150\nclick 150 65\n");
    assertTrue(run(SETTINGS + "click 150 150\nscreen\n").contains("Mouse Ungrab on Start, on"));
  }

  @Test
  void unreadableConfigGivesTheDefaults() throws Exception {
    Files.createDirectories(dir.resolve("config"));
    Files.writeString(dir.resolve("config/macrodeluxe.json"), "{broken");
    System.setProperty("standin.gameDir", dir.toString());
    ConfigManager.load();
    assertEquals(1, ConfigManager.get().stopAlertSound);
  }

  @Test
  void testSoundPlaysTheChosenSoundTheGivenTimesOrUntilAKey() throws Exception {
    // Villager No at 95%, Specified Amount: "4x2" typed leaves 42, then 2; then Until User Action.
    String out = run(SETTINGS + "click 150 120\nclick 150 65\nclick 180 115\nclick 150 140\nclick 200 162\nkey 259\ntype 4x2\nscreen\n"
        + "key 259\nkey 259\ntype 2\nclick 200 186\ntick 15\nstate\nclick 150 140\nclick 200 162\ntick 25\nstate\nkey 65\ntick 25\n");
    String[] parts = out.split("\\[state]");
    assertTrue(out.contains("Times: 42"));
    assertEquals(2, count(parts[0], "[sound] minecraft:entity.villager.no volume 0.95"));
    assertTrue(count(parts[1], "[sound]") >= 3);
    assertEquals(0, count(parts[2], "[sound]"));
  }

  @Test
  void recordsAMacroAndPlaysItTwice() throws Exception {
    run(EDITOR + "click 300 40\nkey 87 down\ntick 3\nkey 87 up\nlook 100 0\ntick\nscroll 1\nchat hi\ncmd home\ntick 10\nkey 296\ntick\n");
    assertTrue(Files.exists(dir.resolve("config/macrodeluxe/macros/Macro 1 0_00_00.json")));
    String out = run(EDITOR + "click 20 40\nclick 350 68\nkey 259\ntype 2\nclick 300 65\ntick 20\nstate\ntick 20\nstate\n");
    assertEquals(2, count(out, "[chat] hi"));
    assertEquals(2, count(out, "[command] /home"));
    // The idle ticks recorded after the last action are played too.
    assertTrue(out.contains("macro PLAYING\n"));
    assertTrue(out.endsWith("yaw 30.0 pitch 0.0 world overworld keys [] grabbed true slot 7 macro IDLE\n"));
    assertFalse(out.contains("pos 0.00 0.00 0.00"));
  }

  @Test
  void applyViewTurnsToTheEditorsYawAndPitch() throws Exception {
    String out = run(EDITOR + "click 310 118\nkey 259\ntype 90\nclick 390 118\nkey 259\ntype -30\nclose\nkey 299\ntick\nstate\n");
    assertTrue(out.contains("yaw 90.0 pitch -30.0"));
  }

  @Test
  void blockMouseKeepsTheLookAndF7StopsEndlessPlayback() throws Exception {
    run(RECORD);
    String out = run(EDITOR + "click 300 143\nclick 20 40\nclick 390 65\nclick 300 65\nlook 100 0\ntick 8\nstate\nkey 296\ntick\nstate\n");
    assertTrue(out.matches("(?s).*yaw 0\\.0 pitch 0\\.0 [^\n]* macro PLAYING\n.*"));
    assertTrue(out.endsWith("macro IDLE\n"));
  }

  @Test
  void guiStopsPlaybackWithTheAlertAndARedCardUnlessTheFailsafeIsOff() throws Exception {
    run(RECORD);
    String out = run(PLAY + "gui\ntick 10\nstate\n" + shot("stop.png"));
    assertTrue(out.contains("[sound] minecraft:block.anvil.land volume 1.00\n[state]"));
    assertTrue(out.contains("macro IDLE"));
    assertTrue(hasColor("stop.png", 0xFFFF4444));
    run(FAILSAFES + "click 150 65\n");
    assertTrue(run(PLAY + "gui\ntick 5\nstate\n").contains("macro PLAYING"));
  }

  @Test
  void continueOnGuiClosePausesWithAYellowCardAndResumes() throws Exception {
    run(RECORD + FAILSAFES + "click 300 65\nclick 150 65\n");
    String out = run(PLAY + "gui\ntick 10\nstate\n" + shot("pause.png") + "close\ntick 2\nstate\n");
    assertTrue(out.contains("macro PAUSED"));
    assertTrue(hasColor("pause.png", 0xFFFFFF00));
    assertTrue(out.endsWith("macro PLAYING\n"));
  }

  @Test
  void teleportStopsButNotJustAfterTheMacrosCommandNorWithinAWorldWhenWorldOnly() throws Exception {
    run(RECORD);
    assertTrue(run(PLAY + "tp 100 0 0\ntick\nstate\n").contains("macro IDLE"));
    run(EDITOR + "click 300 40\ncmd home\ntick 2\nkey 296\ntick\n");
    assertTrue(run(EDITOR + "click 20 58\nclick 390 65\nclick 300 65\ntick\ntp 500 0 0\ntick\nstate\n").contains("macro PLAYING"));
    run(FAILSAFES + "click 300 93\nclick 150 65\n");
    String out = run(PLAY + "tp 100 0 0\ntick\nstate\nworld nether\ntick\nstate\n");
    assertTrue(out.contains("macro PLAYING"));
    assertTrue(out.endsWith("macro IDLE\n"));
  }

  @Test
  void aFullInventoryStopsPlayback() throws Exception {
    run(RECORD + FAILSAFES + "click 150 120\n");
    String out = run(PLAY + "give 35\ntick 2\nstate\ngive 1\ntick\nstate\n");
    assertTrue(out.contains("macro PLAYING"));
    assertTrue(out.endsWith("macro IDLE\n"));
  }

  @Test
  void mouseUngrabReleasesTheCursorWhenPlaybackStarts() throws Exception {
    run(RECORD + SETTINGS + "click 150 150\nclick 150 65\n");
    assertTrue(run(PLAY + "state\n").contains("grabbed false slot 0 macro PLAYING"));
  }

  @Test
  void overlaysAreDrawnWhereTheyWereMovedAfterARestart() throws Exception {
    run(RECORD + SETTINGS + "click 150 95\nclick 150 120\nclick 150 95\nclick 10 10 0 down\nclick 210 110 0 up\nclick 20 215\n"
        + "click 150 150\nclick 10 50 0 down\nclick 110 150 0 up\n");
    run("give 1\n" + PLAY + shot("hud.png"));
    assertNotEquals(BACKGROUND, pixel("hud.png", 309, 135));
    assertEquals(BACKGROUND, pixel("hud.png", 109, 35));
    assertEquals(0xFF000000 | "minecraft:cobblestone".hashCode() & 0xFFFFFF, pixel("hud.png", 108, 176));
  }

  @Test
  void loadRescalesTheSlotsOfAnotherSubTickRate() {
    RecordedMacro rec = new RecordedMacro();
    rec.subsPerTick = 32;
    RecordedMacro.Act act = new RecordedMacro.Act();
    act.type = "KEY";
    act.t = 2;
    act.s = 31;
    rec.actions.add(act);
    MacroManager.get().load(rec);
    MacroManager.Snapshot snap = MacroManager.get().snapshot();
    assertEquals(62, snap.actions().get(0).slot);
    assertEquals(3, snap.durationTicks());
  }
}
