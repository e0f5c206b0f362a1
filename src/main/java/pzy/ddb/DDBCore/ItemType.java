package pzy.ddb.DDBCore;

/** The item types: six colours that match, then the coin (8) and the magic item. */
public class ItemType
{
	public static final int BLUE = 1, GREEN = 2, ORANGE = 3, PURPLE = 4, RED = 5, YELLOW = 6;
	public static final int COIN = 8, MAGIC = 9;

	/**
	 * True for the six colours only. COIN and MAGIC give false.
	 */
	public static boolean isNormalItem(int type)
	{
		return type >= BLUE && type <= YELLOW;
	}
}
