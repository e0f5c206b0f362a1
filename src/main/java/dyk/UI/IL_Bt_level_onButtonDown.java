/*
 * A listener with one no-argument callback, onButtonDown, which Bt_level fires.
 */
package dyk.UI;

public interface IL_Bt_level_onButtonDown {
	public void onButtonDown();
}
