package pzy.RainyDayCore;

import pzy.PEntityEngine.Entity;

/** Flies over the board; the engine tells it each frame which item lies under it. */
public abstract class Bullet extends Entity
{
	/**
	 * Null until the bullet is added to the engine.
	 */
	protected RainyDayCore rdc;

	public void onAddedToEngine(RainyDayCore rdc)
	{
		this.rdc = rdc;
	}

	public void onRemovedFromEngine()
	{
	}

	public abstract void onUpdateInsetedItem(Item item);
}
