/*
 * The blue matching item: a DDBItem of ItemType.BLUE named blue.
 */
package pzy.ddb.DDBCore.item;

import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

public class Item_Blue extends DDBItem
{
	public Item_Blue()
	{
		super(ItemType.BLUE, "blue");
	}
}
