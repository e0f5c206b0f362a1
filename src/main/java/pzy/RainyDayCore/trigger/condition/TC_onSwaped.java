/*
 * Counts published swaps through a swap listener that it registers while attached.
 */
package pzy.RainyDayCore.trigger.condition;

import pzy.RainyDayCore.IL_RaiyDayCore_onItemSwaped;
import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.RainyDayCore;
import pzy.RainyDayCore.TriggerCondition;

/** Met once n swaps have been published since it was attached. */
public class TC_onSwaped extends TriggerCondition implements IL_RaiyDayCore_onItemSwaped
{
	int n, count;

	public TC_onSwaped(int n)
	{
		this.n = n;
	}

	@Override
	public void onAttachedToEngine(RainyDayCore rdc)
	{
		super.onAttachedToEngine(rdc);
		// Reset along with the satisfied flag, so each attachment counts from zero.
		count = 0;
		rdc.addListner_onItemSwaped(this);
	}

	@Override
	public void onRemovedFromEngine(RainyDayCore rdc)
	{
		// Unsubscribes on removal so that later swaps are not counted.
		rdc.removeListener_onItemMoveed(this);
	}

	@Override
	public void onItemMoveed(Item item1, Item item2)
	{
		// Every published swap counts, whatever follows it; with n of 3 the condition is met on
		// the third swap, and later swaps keep it met.
		if (++count >= n)
			setSatisfied();
	}
}
