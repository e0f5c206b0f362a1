/*
 * Receives a level message with its untyped parameter, as trigger actions publish it.
 */
package pzy.RainyDayCore;

public interface IL_RainyDayCore_onLevelMessage
{
	public void onLevelMessage(String msg, Object param);
}
