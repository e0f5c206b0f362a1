/*
 * Trigger action that, when executed, passes its stored flag to the core's setCanUseProp; rdc must
 * be a DDBCore or the cast fails.
 */
package pzy.ddb.DDBCore.trigger.action;

import pzy.RainyDayCore.TriggerAction;
import pzy.ddb.DDBCore.DDBCore;

public class TA_setCanUseProp extends TriggerAction
{
	boolean canUseProp;
	public TA_setCanUseProp(boolean canUseProp)
	{
		this.canUseProp = canUseProp;
	}
	@Override
	public void onExcute()
	{
		DDBCore ddbc = (DDBCore) rdc;
		ddbc.setCanUseProp(canUseProp);
	}
}
