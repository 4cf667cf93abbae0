// Stand-in (stubs/) for Fabric's Loader's FabricLoader: the config dir is config/ under the game dir, the system property standin.gameDir or else the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
  static FabricLoader getInstance() {
    // A new loader is made on each call; Fabric keeps one instance.
    return () -> Path.of(System.getProperty("standin.gameDir", "")).toAbsolutePath().resolve("config");
  }

  Path getConfigDir();
}
