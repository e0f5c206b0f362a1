/*
 * Receives a single notice when the time of a timed level reaches zero.
 */
package pzy.RainyDayCore.timer;

public interface IL_Timer_onTimeOut
{
	public void onTimeOut();
}
