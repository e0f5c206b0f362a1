/*
 * A prop that, when launched, finds its owner's cell and returns the items in the block around it
 * for the clear to eat.
 */
package pzy.ddb.DDBCore.prop;

import java.util.HashSet;

import pzy.RainyDayCore.ChessBoard;
import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.Prop;
import pzy.RainyDayCore.RainyDayCore;
import pzy.libs.plib.PJavaToolCase.PPoint2D;

/** Eats the 3 x 3 cells around its item. */
public class Prop_Boom extends Prop
{
	@Override
	public HashSet<Item> onLaunch(Item owner, RainyDayCore.EngineState_Clear clear)
	{
		ChessBoard board = clear.rainyDayCore.chessBoard;
		PPoint2D p = board.getItemCellLocation(owner);
		// An owner with no cell launches nothing, and the result is null rather than an empty set.
		if (p == null)
			return null;
		HashSet<Item> ret = new HashSet<Item>();
		// The loop covers the owner's own cell too. Cells where getItemEx gives null are skipped.
		for (int x = (int) p.x - 1; x <= p.x + 1; x++)
			for (int y = (int) p.y - 1; y <= p.y + 1; y++)
				if (board.getItemEx(x, y) != null)
					ret.add(board.getItemEx(x, y));
		return ret;
	}
}
