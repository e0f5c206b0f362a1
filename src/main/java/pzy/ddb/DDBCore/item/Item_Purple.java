/*
 * The purple matching item: a DDBItem of ItemType.PURPLE named purple.
 */
package pzy.ddb.DDBCore.item;

import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

public class Item_Purple extends DDBItem
{
	public Item_Purple()
	{
		super(ItemType.PURPLE, "purple");
	}
}
