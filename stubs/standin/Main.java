// Stand-in for Fabric Loader (stubs/, not Fabric's code): reads fabric.mod.json, applies the mod's mixins for real
// with Mixin (sponge-mixin from Maven Central), then starts the game stand-in, which calls the client entrypoint.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public final class Main {
  private static final ClassLoader PARENT = Main.class.getClassLoader();
  private static IMixinTransformer transformer;
  private static GameLoader current;
  private static boolean booted;

  public static void main(String[] args) throws Exception {
    run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
  }

  /** Runs one game, in a class loader of its own, on the script's commands. */
  public static synchronized void run(Reader script) throws Exception {
    JsonObject mod;
    try (Reader r = new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
      mod = JsonParser.parseReader(r).getAsJsonObject();
    }
    if (!booted) {
      MixinBootstrap.init();
      // Only this mod's mixin configs are registered, while Fabric Loader registers those of every
      // mod, Fabric API included.
      mod.getAsJsonArray("mixins").forEach(m -> Mixins.addConfiguration(m.getAsString()));
      MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
      Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
      gotoPhase.setAccessible(true);
      gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
      gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
      booted = true;
    }
    current = new GameLoader();
    // Only the first client entrypoint is used, while Fabric Loader calls every one listed.
    String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
    current.loadClass("standin.Game").getMethod("run", String.class, Reader.class).invoke(null, entrypoint, script);
  }

  private static byte[] bytes(String className) throws ClassNotFoundException {
    try (InputStream in = PARENT.getResourceAsStream(className.replace('.', '/') + ".class")) {
      if (in == null) throw new ClassNotFoundException(className);
      return in.readAllBytes();
    } catch (IOException e) {
      throw new ClassNotFoundException(className, e);
    }
  }

  /** Loads the game, the Fabric API and the mod itself, passing the game's and the mod's classes through Mixin. */
  private static final class GameLoader extends ClassLoader {
    GameLoader() {
      super(PARENT);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
      boolean game = name.startsWith("net.minecraft.") || name.startsWith("lanlator.");
      if (!game && !name.startsWith("net.fabricmc.fabric.") && !name.startsWith("standin.Game")) {
        return super.loadClass(name, resolve);
      }
      synchronized (getClassLoadingLock(name)) {
        Class<?> c = findLoadedClass(name);
        if (c == null) {
          byte[] b = bytes(name);
          if (game) b = transformer.transformClassBytes(name, name, b);
          c = defineClass(name, b, 0, b.length);
        }
        return c;
      }
    }
  }

  /** The Mixin service of this loader, found through META-INF/services. */
  public static final class Service extends MixinServiceAbstract
      implements IClassProvider, IClassBytecodeProvider, ITransformerProvider, IClassTracker {
    @Override public String getName() { return "standin"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return this; }
    @Override public IClassTracker getClassTracker() { return this; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
    @Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }

    @Override
    public void offer(IMixinInternal internal) {
      super.offer(internal);
      if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
    }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, current); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, PARENT); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
      ClassNode node = new ClassNode();
      new ClassReader(bytes(name.replace('/', '.'))).accept(node, readerFlags);
      return node;
    }

    @Override public Collection<ITransformer> getTransformers() { return List.of(); }
    @Override public Collection<ITransformer> getDelegatedTransformers() { return List.of(); }
    @Override public void addTransformerExclusion(String name) {}
    @Override public void registerInvalidClass(String className) {}
    /**
     * Always false, while Fabric's own service asks its class loader.
     */
    @Override public boolean isClassLoaded(String className) { return false; }
    @Override public String getClassRestrictions(String className) { return ""; }
  }

  /** Mixin's global properties, kept in a map. */
  public static final class Properties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> values = new HashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(key, defaultValue); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(values.getOrDefault(key, defaultValue)); }
  }
}
