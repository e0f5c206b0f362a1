/*
 * Builds the 60 levels once, on the first getInstance call, from two tables. Each LEVELS row gives
 * a mission code, a limit, three star scores and an index into MAPS, and the MAPS string rows
 * become Integer grids. LevelSystem asks for a level by 0-based index and calls makeDDBLevel to
 * get a fresh DDBLevel to play. That DDBLevel carries only the pass score, and indexes 2 and 3
 * also get a tutorial attached.
 */
package dyk.subSystem;

import dyk.UI.Bt_level;

import pzy.ddb.DDBCore.DDBLevel;
import pzy.ddb.DDBCore.DDBLevel.MissionType;
import pzy.ddb.DDBCore.level.Tut_3;
import pzy.ddb.DDBCore.level.Tut_4;

/** The 60 levels. Level 3 teaches with Tut_3 and level 4 with Tut_4, which bring their own maps. */
public class Level_Library {
	/**
	 * Column 0 of LEVELS uses these codes, and each code is an index into MISSION_TYPES, so the
	 * two must stay in the same order.
	 */
	static final int S = 0, I = 1, C = 2, T = 3;
	static final MissionType[] MISSION_TYPES = { MissionType.Score, MissionType.Ice, MissionType.Coin,
			MissionType.Time };

	/**
	 * Screen layouts, row 0 on top: '-' no cell, '.' a cell, '1' and '2' a cell under one or two
	 * layers of ice, '8' a cell that starts with a coin.
	 */
	static final String[][] MAPS = {
			{ ".......", ".......", ".......", ".......", ".......", ".......", "......." },
			{ "........", "........", "........", "........", "........", "........", "........", "........" },
			{ "-.......-", ".........", ".........", ".........", ".........", ".........", ".........",
					"-.......-" },
			{ "........", "........", "..1111..", "..1221..", "..1221..", "..1111..", "........", "........" },
			{ "--.....--", "-.......-", "..11111..", "..12221..", "..12221..", "..11111..", ".........",
					"-.......-", "--.....--" },
			{ ".8....8.", "........", "........", "........", "........", "........", "........", "........" },
			{ "-.8.8.8.-", ".........", ".........", ".........", ".........", ".........", ".........",
					".........", "-.......-" },
			{ "---...---", "---...---", ".........", ".........", ".........", ".........", ".........",
					"---...---", "---...---" },
	};

	/** Mission, steps (seconds for a Time level), the three star scores, map. */
	static final int[][] LEVELS = {
			// levels 1-10
			{ S, 15, 1000, 2000, 3000, 0 }, { S, 15, 1300, 2600, 3900, 1 },
			{ S, 15, 1600, 3200, 4800, 2 }, { S, 16, 1900, 3800, 5700, 7 },
			{ S, 16, 2200, 4400, 6600, 0 }, { I, 21, 2000, 4000, 6000, 3 },
			{ S, 17, 2800, 5600, 8400, 1 }, { C, 22, 2000, 4000, 6000, 5 },
			{ T, 60, 3900, 7800, 11700, 1 }, { I, 23, 3000, 6000, 9000, 4 },
			// levels 11-20
			{ S, 18, 4000, 8000, 12000, 2 }, { I, 23, 3600, 7200, 10800, 3 },
			{ C, 24, 3000, 6000, 9000, 6 }, { S, 19, 4900, 9800, 14700, 7 },
			{ T, 70, 5700, 11400, 17100, 2 }, { I, 25, 4600, 9200, 13800, 4 },
			{ S, 20, 5800, 11600, 17400, 0 }, { C, 25, 4000, 8000, 12000, 5 },
			{ I, 26, 5300, 10600, 15900, 3 }, { T, 70, 7200, 14400, 21600, 0 },
			// levels 21-30
			{ I, 26, 5800, 11600, 17400, 4 }, { S, 22, 7300, 14600, 21900, 1 },
			{ C, 27, 5000, 10000, 15000, 6 }, { T, 80, 8400, 16800, 25200, 7 },
			{ S, 23, 8200, 16400, 24600, 2 }, { I, 28, 7000, 14000, 21000, 3 },
			{ C, 28, 5800, 11600, 17400, 5 }, { S, 24, 9100, 18200, 27300, 7 },
			{ T, 80, 9900, 19800, 29700, 1 }, { I, 29, 8000, 16000, 24000, 4 },
			// levels 31-40
			{ C, 30, 6600, 13200, 19800, 6 }, { S, 25, 10300, 20600, 30900, 0 },
			{ I, 30, 8800, 17600, 26400, 3 }, { T, 90, 11400, 22800, 34200, 2 },
			{ S, 26, 11200, 22400, 33600, 1 }, { C, 31, 7600, 15200, 22800, 5 },
			{ I, 32, 9800, 19600, 29400, 4 }, { S, 27, 12100, 24200, 36300, 2 },
			{ T, 90, 12900, 25800, 38700, 0 }, { C, 33, 8400, 16800, 25200, 6 },
			// levels 41-50
			{ S, 28, 13000, 26000, 39000, 7 }, { I, 33, 11000, 22000, 33000, 3 },
			{ C, 34, 9000, 18000, 27000, 5 }, { T, 100, 14400, 28800, 43200, 7 },
			{ I, 34, 11800, 23600, 35400, 4 }, { S, 30, 14500, 29000, 43500, 0 },
			{ C, 35, 9800, 19600, 29400, 6 }, { T, 100, 15600, 31200, 46800, 1 },
			{ I, 36, 12800, 25600, 38400, 3 }, { S, 31, 15700, 31400, 47100, 1 },
			// levels 51-60
			{ I, 36, 13300, 26600, 39900, 4 }, { C, 37, 10800, 21600, 32400, 5 },
			{ T, 110, 17100, 34200, 51300, 2 }, { S, 32, 16900, 33800, 50700, 2 },
			{ I, 38, 14300, 28600, 42900, 3 }, { C, 38, 11600, 23200, 34800, 6 },
			{ T, 110, 18300, 36600, 54900, 0 }, { S, 34, 18100, 36200, 54300, 7 },
			{ I, 39, 15300, 30600, 45900, 4 }, { C, 39, 12400, 24800, 37200, 5 },
	};

	/**
	 * Holds one level and is not changed after the constructor fills it. Every DDBLevel made from
	 * it gets the same map grid object.
	 */
	public static class LevelData {
		public Bt_level.Bt_LevelType bt_LevelType;
		/** The scores of one, two and three stars; the first is the pass score. */
		public int[] targetScore;
		public MissionType missionType;
		/** Steps, or seconds for a Time level. */
		public int limit;
		public Integer[][] map;
		int index;

		/** A new DDBLevel each call: a tutorial's item factory keeps its own place. */
		public DDBLevel makeDDBLevel() {
			DDBLevel level = new DDBLevel();
			// This assigns the same array, not a copy, so a change to one DDBLevel's map changes
			// this level's data and every later DDBLevel.
			level.map = map;
			level.missionType = missionType;
			// Only the one-star score goes to the DDBLevel; LevelSystem works out the stars later
			// from all three scores.
			level.targetScore = targetScore[0];
			// A Time level's limit is in seconds: level 9 sets timeLimit to 60, and every other
			// mission sets stepLimit.
			if (missionType == MissionType.Time)
				level.timeLimit = limit;
			else
				level.stepLimit = limit;
			// index is 0-based, so 2 and 3 are levels 3 and 4. Each call attaches a new tutorial
			// object.
			if (index == 2)
				new Tut_3().attachToLevel(level);
			else if (index == 3)
				new Tut_4().attachToLevel(level);
			return level;
		}
	}

	private static Level_Library _instance;

	public static Level_Library getInstance() {
		if (_instance == null)
			_instance = new Level_Library();
		return _instance;
	}

	/**
	 * The array is sized from LEVELS, and LevelSystem's LEVEL_COUNT of 60 must equal that row
	 * count.
	 */
	LevelData[] levels = new LevelData[LEVELS.length];

	private Level_Library() {
		for (int i = 0; i < LEVELS.length; i++) {
			int[] row = LEVELS[i];
			// For example, the sixth row { I, 21, 2000, 4000, 6000, 3 } gives index 5, Ice, 21
			// steps, stars at 2000, 4000 and 6000, and the iced layout 3.
			LevelData level = new LevelData();
			level.index = i;
			level.missionType = MISSION_TYPES[row[0]];
			level.limit = row[1];
			level.targetScore = new int[] { row[2], row[3], row[4] };
			// toMap builds new arrays on each call, so levels that share a layout do not share a
			// grid.
			level.map = toMap(MAPS[row[5]]);
			// the last level of each zone wears the yellow egg
			level.bt_LevelType = i % 10 == 9 ? Bt_level.Bt_LevelType.Yellow : Bt_level.Bt_LevelType.Purple;
			levels[i] = level;
		}
	}

	private static Integer[][] toMap(String[] rows) {
		Integer[][] map = new Integer[rows.length][];
		// Rows may differ in length, since each row array takes its string's length: map 2's
		// "-.......-" gives 9 cells.
		for (int y = 0; y < rows.length; y++) {
			map[y] = new Integer[rows[y].length()];
			for (int x = 0; x < map[y].length; x++) {
				char c = rows[y].charAt(x);
				// '-' becomes -1, '.' becomes 0, and a digit becomes its value, so "..1221.."
				// gives 0,0,1,2,2,1,0,0. Any other character gives its code minus that of '0'.
				map[y][x] = c == '-' ? -1 : c == '.' ? 0 : c - '0';
			}
		}
		return map;
	}

	public LevelData getLevel(int index) {
		// index is 0-based, and anything past 59 throws ArrayIndexOutOfBoundsException.
		return levels[index];
	}
}
