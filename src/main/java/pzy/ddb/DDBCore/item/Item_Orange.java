/*
 * The orange matching item: a DDBItem of ItemType.ORANGE named orange.
 */
package pzy.ddb.DDBCore.item;

import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

public class Item_Orange extends DDBItem
{
	public Item_Orange()
	{
		super(ItemType.ORANGE, "orange");
	}
}
