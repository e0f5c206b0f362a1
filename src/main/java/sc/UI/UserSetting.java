package sc.UI;

/** Sound and music switches (on by default) and the screen the settings are opened from. */
public class UserSetting {
	/**
	 * Static: every screen reads and flips the same switches.
	 */
	public static boolean is_SouON = true;
	public static boolean isBg_MusON = true;
	public static boolean is_Onend;
	/** 1: choose level, 2: in game. */
	public static int setOnbutton;
}
