package lanlator.macrodeluxe.Utils;

/** Every kept setting, written by ConfigManager as JSON; the values here are the defaults. */
public class MacroConfig {
  public int editorYaw = 0;
  public int editorPitch = 0;

  public boolean failsafeStopOnGui = true;
  public boolean failsafeContinueOnGuiClose = false;
  public boolean failsafeStopOnTeleport = true;
  public boolean failsafeStopOnTeleportWorldOnly = false;
  public boolean failsafeInventoryFull = false;

  /** 1 Anvil, 2 Villager No, 3 Bell, 4 Level Up, 5 XP Pickup. */
  public int stopAlertSound = 1;
  public float alertSoundVolume = 1.0f;
  /** 0 once, 1 failsafeSoundRepeatCount times, 2 until the user presses a key or a mouse button. */
  public int failsafeSoundRepeatMode = 0;
  public int failsafeSoundRepeatCount = 3;

  public boolean mouseUngrabOnStart = false;

  public boolean showOverlay = true;
  public int hudX = 4;
  public int hudY = 4;
  public boolean miniInvEnabled = false;
  public int miniInvX = 4;
  public int miniInvY = 44;
}
