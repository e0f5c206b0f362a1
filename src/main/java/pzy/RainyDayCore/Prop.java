package pzy.RainyDayCore;

import java.util.HashSet;

/** The special power an item carries; it goes off when the item is eaten. */
public abstract class Prop
{
	/** Returns the further items to eat. */
	public abstract HashSet<Item> onLaunch(Item owner, RainyDayCore.EngineState_Clear clear);
}
