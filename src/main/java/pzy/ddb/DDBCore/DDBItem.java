package pzy.ddb.DDBCore;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ZwoptexManager;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.RainyDayCore;
import pzy.ddb.DDBCore.anime.AnimeFactory;
import pzy.ddb.DDBCore.item.Item_Magic;
import pzy.ddb.DDBCore.prop.Prop_Boom;
import pzy.ddb.DDBCore.prop.Prop_Heng;
import pzy.libs.plib.PWiyunToolCase.Anime;

/**
 * An item drawn from the sprite sheet "0" (frame item_NAME.png, power frame power_NAME.png), with
 * the look of the prop it carries. Swapped by the player with a magic item, or carrying a prop
 * while the other item carries one too, it is eaten in the clear that follows.
 */
public abstract class DDBItem extends Item
{
	String name;
	Sprite propSprite;
	Class<?> propShown;

	protected DDBItem(int type, String name)
	{
		this.type = type;
		this.name = name;
		super.addChild(ZwoptexManager.makeSprite("item_" + name + ".png"));
	}

	public String getPower()
	{
		return "power_" + name + ".png";
	}

	public Texture2D getBulletTexture()
	{
		return Texture2D.make("rainy_day_core/bullet.png");
	}

	@Override
	public void onUpdate(float delta)
	{
		// Super runs first, so position is set before the prop look is checked.
		super.onUpdate(delta);
		// Prop classes are compared, not instances, so a new prop of the same class keeps its
		// sprite.
		Class<?> propClass = prop == null ? null : prop.getClass();
		if (propClass != propShown)
		{
			propShown = propClass;
			// The old sprite goes first, so at most one prop sprite is a child.
			if (propSprite != null)
				removeChild(propSprite, true);
			// Any prop other than Heng or Boom shows the shu frame.
			propSprite = prop == null ? null : ZwoptexManager.makeSprite(prop instanceof Prop_Heng ? "prop_heng.png"
					: prop instanceof Prop_Boom ? "prop_boom.png" : "prop_shu.png");
			if (propSprite != null)
			{
				// Drawn at 0.4 scale over the item sprite added in the constructor.
				propSprite.setScale(0.4f);
				super.addChild(propSprite);
			}
		}
	}

	@Override
	public void onSelected(RainyDayCore.EngineState_PlayerControl pc)
	{
		setScale(1.2f);
	}

	@Override
	public void onReleasSelected(RainyDayCore.EngineState_PlayerControl pc)
	{
		setScale(1);
	}

	@Override
	public void onSwaped(Item other, boolean initiative)
	{
		// A null rdc, before the item is added to the engine, skips this. The && binds tighter
		// than ||, so the state check covers all three cases.
		if (rdc != null && rdc.STATE_SWAP.var_targetState == rdc.STATE_CLEAR
				&& (this instanceof Item_Magic || other instanceof Item_Magic || prop != null && other.prop != null))
			rdc.STATE_CLEAR.var_extraList.add(this);
	}

	@Override
	public Anime getAnimetion_Burst()
	{
		// A fresh sprite each call, placed at the logical location, so the burst does not depend
		// on this item's node.
		Anime burst = AnimeFactory.makeBurst(ZwoptexManager.makeSprite("item_" + name + ".png"));
		burst.setPosition(location.x, location.y);
		return burst;
	}
}
