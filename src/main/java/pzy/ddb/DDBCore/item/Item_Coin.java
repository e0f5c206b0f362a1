package pzy.ddb.DDBCore.item;

import pzy.RainyDayCore.ChessBoard;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.ItemType;

/**
 * A coin: it matches nothing and takes no prop. Once it has fallen onto the lowest cell of its
 * column during a clear, it is collected (eaten) in the clear that follows.
 */
public class Item_Coin extends DDBItem
{
	public Item_Coin()
	{
		super(ItemType.COIN, "coin");
		canNotEat = true;
		canNotLaunchProp = true;
	}

	@Override
	public void onUpdate(float delta)
	{
		super.onUpdate(delta);
		// Only checked during a clear and while the coin is at rest. A coin already listed is not
		// added again.
		if (rdc == null || isMoving || rdc.state != rdc.STATE_CLEAR || rdc.STATE_CLEAR.var_extraList.contains(this))
			return;
		ChessBoard board = rdc.chessBoard;
		PPoint2D p = board.getItemCellLocation(this);
		if (p == null)
			return;
		// Any valid cell below it, at a lower y, means it has not reached the bottom yet.
		for (int y = 0; y < p.y; y++)
			if (board.isValid((int) p.x, y))
				return;
		rdc.STATE_CLEAR.var_extraList.add(this);
	}
}
