/*
 * Makes a new item for board cell x, y, which is used to fill empty cells.
 */
package pzy.RainyDayCore;

public interface ItemFactory
{
	public Item makeRandom(int x, int y);
}
