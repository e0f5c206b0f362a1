/*
 * Receives the two items of a swap that the engine publishes.
 */
package pzy.RainyDayCore;

public interface IL_RaiyDayCore_onItemSwaped
{
	public void onItemMoveed(Item item1, Item item2);
}
