/*
 * Trigger action that, when executed, casts rdc to DDBCore and passes its stored flag to
 * setUseTip.
 */
package pzy.ddb.DDBCore.trigger.action;

import pzy.RainyDayCore.TriggerAction;
import pzy.ddb.DDBCore.DDBCore;

public class TA_setUseTip  extends TriggerAction
{
	boolean useTip;
	public TA_setUseTip(boolean useTip)
	{
		this.useTip = useTip;
	}
	@Override
	public void onExcute()
	{
		DDBCore ddbc = (DDBCore) rdc;
		ddbc.setUseTip(useTip);
	}
}
