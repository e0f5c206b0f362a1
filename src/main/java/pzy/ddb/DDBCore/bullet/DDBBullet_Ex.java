package pzy.ddb.DDBCore.bullet;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashSet;

import pzy.RainyDayCore.Bullet;
import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.Prop;

/** Flies across the board at its velocity per frame and eats every item it passes. */
public class DDBBullet_Ex extends Bullet
{
	/**
	 * Items already eaten, so an item passed over for several frames is eaten only once.
	 */
	HashSet<Item> hit = new HashSet<Item>();

	public DDBBullet_Ex(Texture2D texture, Class<? extends Prop> exProp)
	{
		super.addChild(Sprite.make(texture));
	}

	@Override
	public void onUpdateInsetedItem(Item item)
	{
		if (item != null && hit.add(item))
			rdc.eatItem(item);
	}
}
