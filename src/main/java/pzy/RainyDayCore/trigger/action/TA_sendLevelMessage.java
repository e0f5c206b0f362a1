/*
 * Holds a message and a parameter and publishes them through the engine when the trigger runs.
 */
package pzy.RainyDayCore.trigger.action;

import pzy.RainyDayCore.TriggerAction;
import pzy.libs.plib.PJavaToolCase.PPoint2D;

/** Publishes a level message with its parameter, unchanged. */
public class TA_sendLevelMessage extends TriggerAction
{
	String msg;
	Object param;

	public TA_sendLevelMessage(String msg, Object param)
	{
		this.msg = msg;
		this.param = param;
	}

	public TA_sendLevelMessage(String msg, PPoint2D... points)
	{
		// The cast picks the Object constructor, so the whole PPoint2D array becomes the single
		// parameter; without it the call would resolve to this constructor.
		this(msg, (Object) points);
	}

	@Override
	public void onExcute()
	{
		rdc.publishEvent_onLevelMessage(msg, param);
	}
}
