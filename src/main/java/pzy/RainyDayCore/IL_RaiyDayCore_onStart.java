/*
 * Receives a notice when the engine starts; the counters reset here.
 */
package pzy.RainyDayCore;

public interface IL_RaiyDayCore_onStart
{
	public void onStart();
}
