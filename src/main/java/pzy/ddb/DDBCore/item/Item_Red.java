/*
 * The red matching item: a DDBItem of ItemType.RED named red.
 */
package pzy.ddb.DDBCore.item;

import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

public class Item_Red extends DDBItem
{
	public Item_Red()
	{
		super(ItemType.RED, "red");
	}
}
