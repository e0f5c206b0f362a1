/*
 * Receives a notice, with no arguments, when new items have finished falling.
 */
package pzy.RainyDayCore;

public interface IL_RaiyDayCore_onNewItemFallDone
{
	public void onNewItemFallDone();
}
