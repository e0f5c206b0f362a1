/*
 * A prop that, when launched, returns every item in the column at its owner's cell x.
 */
package pzy.ddb.DDBCore.prop;

import java.util.HashSet;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.Prop;
import pzy.RainyDayCore.RainyDayCore;
import pzy.libs.plib.PJavaToolCase.PPoint2D;

/** Eats its item's column. */
public class Prop_Shu extends Prop
{
	@Override
	public HashSet<Item> onLaunch(Item owner, RainyDayCore.EngineState_Clear clear)
	{
		PPoint2D p = clear.rainyDayCore.chessBoard.getItemCellLocation(owner);
		// The result is null when the owner has no cell. Otherwise the column is copied into a new
		// set.
		return p == null ? null : new HashSet<Item>(clear.rainyDayCore.chessBoard.getVertical((int) p.x));
	}
}
