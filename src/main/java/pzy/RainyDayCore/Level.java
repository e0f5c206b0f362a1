package pzy.RainyDayCore;

import pzy.RainyDayCore.scoreConter.ScoreRule;
import pzy.libs.plib.PJavaToolCase.PConvert;

/**
 * A level as the engine plays it. The arrays are written as they look on screen (row 0 on top);
 * the getters turn them into [x][y] with y up.
 */
public class Level
{
	public Boolean[][] map;
	public Item[][] initalItems;
	public Terrain[][] terrain;
	public Trigger[] trigger;
	public ItemFactory itemFactory;
	public ScoreRule scoreRule;
	public int targetScore;
	public int stepLimit;
	/** Seconds; 0 when the level has no time limit. */
	public float timeLimit;

	public Boolean[][] getMapData_InGLLocation()
	{
		return PConvert.arrayToGL(map);
	}

	public int getMapWidth()
	{
		// Rows are screen lines, so width is the row length and height the row count; map needs at
		// least one row.
		return map[0].length;
	}

	public int getMapHeight()
	{
		return map.length;
	}

	public Item[][] getInitalItem_InGLLocation()
	{
		return PConvert.arrayToGL(initalItems);
	}

	public Terrain[][] getTerrain_InGLLocation()
	{
		return PConvert.arrayToGL(terrain);
	}
}
