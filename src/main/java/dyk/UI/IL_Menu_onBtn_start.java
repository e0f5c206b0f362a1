/*
 * A listener whose callback receives the level number when Start is pressed.
 */
package dyk.UI;

public interface IL_Menu_onBtn_start {
	public void onBtn_start(int levelNumber);
}
