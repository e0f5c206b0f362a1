package pzy.ddb.DDBCore.item;

import java.util.HashSet;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.RainyDayCore;
import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

/**
 * The magic item: it starts no match and takes no prop. Swapped with another item, it eats every
 * item of that item's type, or every item when both are magic.
 */
public class Item_Magic extends DDBItem
{
	/**
	 * The item last swapped with. It stays null until a swap, and then eating adds nothing.
	 */
	Item partner;

	public Item_Magic()
	{
		super(ItemType.MAGIC, "magic");
		canNotEat = true;
		canNotLaunchProp = true;
	}

	@Override
	public void onSwaped(Item other, boolean initiative)
	{
		super.onSwaped(other, initiative);
		partner = other;
	}

	@Override
	public HashSet<Item> onEat(RainyDayCore.EngineState_Clear clear)
	{
		HashSet<Item> more = new HashSet<Item>();
		if (partner != null)
			for (Item item : clear.rainyDayCore.getItems())
				if (partner instanceof Item_Magic || item.type == partner.type)
					more.add(item);
		return more;
	}
}
