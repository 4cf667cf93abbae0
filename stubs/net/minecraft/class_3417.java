// Stand-in (stubs/) for the game's SoundEvents.
package net.minecraft;

public class class_3417 {
  public static final class_3414 field_14833 = new class_3414("minecraft:block.anvil.land");
  public static final class_3414 field_15008 = new class_3414("minecraft:entity.villager.no");
  public static final class_3414 field_17265 = new class_3414("minecraft:block.bell.use");
  public static final class_3414 field_14709 = new class_3414("minecraft:entity.player.levelup");
  public static final class_3414 field_14627 = new class_3414("minecraft:entity.experience_orb.pickup");
}
