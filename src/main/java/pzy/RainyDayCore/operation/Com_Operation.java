/*
 * A component that the engine calls to refill holes on the board.
 */
package pzy.RainyDayCore.operation;

import pzy.RainyDayCore.ChessBoard;
import pzy.RainyDayCore.Component;

/** Fills the board's empty cells from the level's item factory. */
public class Com_Operation extends Component
{
	public void createRandomItemAtNull()
	{
		ChessBoard chessBoard = rdc.chessBoard;
		// Scans every cell, column by column, and adds a fresh item only where the cell is valid
		// and empty, so existing items stay.
		for (int x = 0; x < chessBoard.getXCellCount(); x++)
			for (int y = 0; y < chessBoard.getYCellCount(); y++)
				if (chessBoard.isValid(x, y) && chessBoard.getItem(x, y) == null)
					rdc.addItem(x, y, rdc.level.itemFactory.makeRandom(x, y), true);
	}
}
