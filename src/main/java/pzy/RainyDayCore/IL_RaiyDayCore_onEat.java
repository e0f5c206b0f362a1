/*
 * Receives the items eaten together in one group and the combo count.
 */
package pzy.RainyDayCore;

import java.util.ArrayList;

public interface IL_RaiyDayCore_onEat
{
	public void onEat(ArrayList<Item> eaten, int combo);
}
