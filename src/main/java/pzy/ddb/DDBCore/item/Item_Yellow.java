/*
 * The yellow matching item: a DDBItem of ItemType.YELLOW named yellow.
 */
package pzy.ddb.DDBCore.item;

import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

public class Item_Yellow extends DDBItem
{
	public Item_Yellow()
	{
		super(ItemType.YELLOW, "yellow");
	}
}
