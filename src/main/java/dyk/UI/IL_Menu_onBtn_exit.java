/*
 * A listener whose no-argument callback Menu_StartLevel fires on Exit.
 */
package dyk.UI;

public interface IL_Menu_onBtn_exit {
	public void onBtn_exit();
}
