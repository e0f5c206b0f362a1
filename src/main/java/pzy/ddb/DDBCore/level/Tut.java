package pzy.ddb.DDBCore.level;

import pzy.ddb.DDBCore.DDBLevel;

/** A tutorial: it gives a level its map, triggers and item factory. */
public abstract class Tut
{
	/**
	 * Called with the level to fill in, and changes it in place.
	 */
	public abstract void attachToLevel(DDBLevel level);
}
