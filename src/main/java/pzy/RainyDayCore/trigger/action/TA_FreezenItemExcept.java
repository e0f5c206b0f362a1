/*
 * Freezes the whole board, then unfreezes the items on the listed cells.
 */
package pzy.RainyDayCore.trigger.action;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.TriggerAction;
import pzy.libs.plib.PJavaToolCase.PPoint2D;

/** Only the items on the given cells can be selected. */
public class TA_FreezenItemExcept extends TriggerAction
{
	PPoint2D[] cells;

	public TA_FreezenItemExcept(PPoint2D... cells)
	{
		this.cells = cells;
	}

	@Override
	public void onExcute()
	{
		// Freezing everything first means items outside the list stay frozen, even ones unfrozen
		// earlier.
		for (Item item : rdc.getItems())
			item.canBeSelected = false;
		for (PPoint2D p : cells)
		{
			// Cell coordinates are truncated to int, and a cell with no item is skipped.
			Item item = rdc.chessBoard.getItemEx((int) p.x, (int) p.y);
			if (item != null)
				item.canBeSelected = true;
		}
	}
}
