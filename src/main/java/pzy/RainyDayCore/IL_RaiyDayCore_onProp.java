/*
 * Receives a prop that went off and the item that carried it.
 */
package pzy.RainyDayCore;

public interface IL_RaiyDayCore_onProp
{
	public void onEaten(Prop prop, Item item);
}
