/*
 * A listener with one no-argument callback, onClickClondTenTimes.
 */
package dyk.UI;

public interface IL_Map1_onClickClondTenTimes {
	public void onClickClondTenTimes();
}
