package pzy.RainyDayCore.trigger.action;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.TriggerAction;

/** Every item on the board can be selected again. */
public class TA_UnfreezenAllItem extends TriggerAction
{
	@Override
	public void onExcute()
	{
		// Undoes both freezing actions for every item the engine holds.
		for (Item item : rdc.getItems())
			item.canBeSelected = true;
	}
}
