package lanlator.macrodeluxe.Utils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.loader.api.FabricLoader;

/** Keeps MacroConfig in macrodeluxe.json in the config dir; a missing or unreadable file gives the defaults. */
public final class ConfigManager {
  static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  private static MacroConfig config;

  private ConfigManager() {
  }

  private static Path file() {
    return FabricLoader.getInstance().getConfigDir().resolve("macrodeluxe.json");
  }

  public static MacroConfig get() {
    if (config == null) load();
    return config;
  }

  public static void load() {
    try (Reader r = Files.newBufferedReader(file())) {
      config = GSON.fromJson(r, MacroConfig.class);
    } catch (Exception e) {
      config = null;
    }
    if (config == null) config = new MacroConfig();
  }

  public static void save() {
    try {
      Files.createDirectories(file().getParent());
      Files.writeString(file(), GSON.toJson(get()));
    } catch (IOException e) {
      System.err.println("[macrodeluxe] could not save the config: " + e);
    }
  }
}
