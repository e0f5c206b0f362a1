package pzy.ddb.DDBCore;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.ItemFactory;
import pzy.RainyDayCore.Level;
import pzy.RainyDayCore.Terrain;
import pzy.RainyDayCore.Trigger;
import pzy.ddb.DDBCore.item.Item_Coin;
import pzy.ddb.DDBCore.terrain.Ter_Ice;

/**
 * A level of the game. map is written as it looks on screen: -1 a hole, 0 a cell, 1 and 2 a cell
 * under ice of that thickness, 8 a cell that starts with a coin.
 */
public class DDBLevel
{
	public enum MissionType
	{
		Score, Ice, Coin, Time
	}

	public Integer[][] map;
	public Trigger[] trigger;
	public ItemFactory itemFactory;
	/** The score that passes the level. */
	public int targetScore;
	public MissionType missionType = MissionType.Score;
	public int stepLimit;
	/** Seconds, for Time levels. */
	public float timeLimit;

	/**
	 * Builds the engine's level. map needs at least one row, and every row is read with the first
	 * row's width. terrain and initalItems stay null unless some cell needs them.
	 */
	public Level toLevel()
	{
		Level level = new Level();
		int h = map.length, w = map[0].length;
		level.map = new Boolean[h][w];
		for (int r = 0; r < h; r++)
			for (int c = 0; c < w; c++)
			{
				// Every cell must be non-null, since unboxing a null Integer throws.
				int code = map[r][c];
				level.map[r][c] = code != -1;
				if (code == 1 || code == 2)
				{
					if (level.terrain == null)
						level.terrain = new Terrain[h][w];
					level.terrain[r][c] = new Ter_Ice(code);
				}
				else if (code == 8)
				{
					if (level.initalItems == null)
						level.initalItems = new Item[h][w];
					level.initalItems[r][c] = new Item_Coin();
				}
			}
		level.trigger = trigger;
		// Without an item factory the sample one is used. The score rule is always the sample one.
		level.itemFactory = itemFactory != null ? itemFactory : DDBCore.makeSampleItemFactory();
		level.scoreRule = DDBCore.makeSampleScoreRule();
		level.targetScore = targetScore;
		level.stepLimit = stepLimit;
		level.timeLimit = timeLimit;
		return level;
	}
}
