package pzy.RainyDayCore.trigger.action;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.TriggerAction;

/** Every item on the board can no longer be selected. */
public class TA_FreezenAllItem extends TriggerAction
{
	@Override
	public void onExcute()
	{
		// Items made later start selectable, since canBeSelected defaults to true.
		for (Item item : rdc.getItems())
			item.canBeSelected = false;
	}
}
