/*
 * An action that a trigger runs once; rdc is set when the trigger is attached.
 */
package pzy.RainyDayCore;

public abstract class TriggerAction
{
	public RainyDayCore rdc;

	public abstract void onExcute();
}
