package pzy.RainyDayCore;

import java.util.HashSet;

import pzy.PEntityEngine.Entity;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.libs.plib.PWiyunToolCase.Anime;

/** A piece on the board; items of the same type match. */
public class Item extends Entity
{
	public int type;
	public Prop prop;
	public boolean isMoving;
	boolean done;
	public boolean canNotEat;
	public boolean canAssociatedEatable;
	public boolean canNotLaunchProp;
	/** False while a tutorial has frozen the item. */
	public boolean canBeSelected = true;
	protected RainyDayCore rdc;

	public void onAddedToEngine(RainyDayCore rdc)
	{
		this.rdc = rdc;
	}

	public void onRemovedFromEngine()
	{
	}

	/** Selects this item unless it is frozen or is not a neighbour of the item picked first. */
	public void onPlayerTrySelect(RainyDayCore.EngineState_PlayerControl pc)
	{
		// Taken from pc, so selection works even before onAddedToEngine.
		rdc = pc.rainyDayCore;
		if (!canBeSelected)
			return;
		if (pc.pickedItem != null)
		{
			PPoint2D a = rdc.chessBoard.getItemCellLocation(pc.pickedItem);
			PPoint2D b = rdc.chessBoard.getItemCellLocation(this);
			// Only orthogonal neighbours pass: cells (2,3) and (2,4) are distance 1, diagonals are
			// 2. Items without a cell are refused.
			if (a == null || b == null || Math.abs(a.x - b.x) + Math.abs(a.y - b.y) != 1)
				return;
		}
		pc.selectItem(this);
	}

	public void onPlayerTryLinkTo(RainyDayCore.EngineState_PlayerControl pc, Item other)
	{
	}

	public void onSelected(RainyDayCore.EngineState_PlayerControl pc)
	{
	}

	public void onReleasSelected(RainyDayCore.EngineState_PlayerControl pc)
	{
	}

	public void onSwaped(Item other, boolean initiative)
	{
	}

	public boolean onTryEat(RainyDayCore.EngineState_Clear clear)
	{
		return true;
	}

	/** Launches the item's prop, if it has one: the items the prop hits are eaten too. */
	public HashSet<Item> onEat(RainyDayCore.EngineState_Clear clear)
	{
		// Stays null, not an empty set, when the item has no prop.
		HashSet<Item> more = null;
		if (prop != null)
		{
			more = prop.onLaunch(this, clear);
			// Published after the launch, so listeners see its result already applied.
			clear.rainyDayCore.publishEvent_Prop(prop, this);
		}
		return more;
	}

	public boolean onLastQuestion()
	{
		return true;
	}

	/**
	 * Null means the item has no burst animation.
	 */
	public Anime getAnimetion_Burst()
	{
		return null;
	}

	public Anime getAnimetion_Burst_Unimportant()
	{
		return null;
	}
}
