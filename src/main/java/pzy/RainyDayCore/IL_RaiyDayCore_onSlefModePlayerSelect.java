/*
 * Receives the single item the player selected in this mode.
 */
package pzy.RainyDayCore;

public interface IL_RaiyDayCore_onSlefModePlayerSelect
{
	public void onSlefModePlayerSelect(Item item);
}
