package lanlator.macrodeluxe.Utils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import lanlator.macrodeluxe.MacroManager;

/**
 * Saved macros, one JSON file each in config/macrodeluxe/macros. A macro's id is its file name without
 * .json: its name with every character that some OS refuses in a file name replaced by '_'.
 */
public final class MacroIO {
  private MacroIO() {
  }

  private static Path dir() {
    return FabricLoader.getInstance().getConfigDir().resolve("macrodeluxe").resolve("macros");
  }

  private static String idOf(String name) {
    return name.replaceAll("[^A-Za-z0-9 ._-]", "_");
  }

  public static void saveCurrent(String name) throws IOException {
    MacroManager.Snapshot snap = MacroManager.get().snapshot();
    RecordedMacro rec = new RecordedMacro();
    rec.name = name;
    rec.subsPerTick = MacroManager.getSubsPerTick();
    rec.durationTicks = snap.durationTicks();
    rec.stringPool.addAll(snap.pool());
    for (MacroManager.Action a : snap.actions()) {
      RecordedMacro.Act x = new RecordedMacro.Act();
      x.type = a.type.name();
      x.t = a.tick;
      x.s = a.slot;
      x.a = a.a; x.b = a.b; x.c = a.c; x.d = a.d; x.e = a.e;
      x.i1 = a.i1; x.i2 = a.i2; x.poolIndex = a.strIndex; x.scan = a.scan;
      rec.actions.add(x);
    }
    Files.createDirectories(dir());
    Files.writeString(dir().resolve(idOf(name) + ".json"), ConfigManager.GSON.toJson(rec));
  }

  /** The ids of the saved macros, sorted. */
  public static List<String> ids() {
    if (!Files.isDirectory(dir())) return List.of();
    try (Stream<Path> files = Files.list(dir())) {
      return files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json"))
          .map(n -> n.substring(0, n.length() - 5)).sorted().toList();
    } catch (IOException e) {
      return List.of();
    }
  }

  public static RecordedMacro load(String id) throws IOException {
    try (Reader r = Files.newBufferedReader(dir().resolve(id + ".json"))) {
      return ConfigManager.GSON.fromJson(r, RecordedMacro.class);
    }
  }
}
