/*
 * The green matching item: a DDBItem of ItemType.GREEN named green.
 */
package pzy.ddb.DDBCore.item;

import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

public class Item_Green extends DDBItem
{
	public Item_Green()
	{
		super(ItemType.GREEN, "green");
	}
}
