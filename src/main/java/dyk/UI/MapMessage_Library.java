package dyk.UI;

import com.wiyun.engine.types.WYPoint;

/**
 * The centres of the 60 level buttons in the scroll layer: 12 on each of the five maps (1000
 * wide, each placed at 1000 * i - 20 as Scene_ChooseLevel lays them out), along a wave from left
 * to right.
 */
public class MapMessage_Library {
	private static MapMessage_Library _instance;

	public static MapMessage_Library getInstance() {
		if (_instance == null)
			_instance = new MapMessage_Library();
		return _instance;
	}

	/** A new point each call. */
	public WYPoint getPosition(int index) {
		int map = index / 12;
		// For index 25: map 2 and mapX 1980, so x = 1980 + 60 + 80 = 2120. y = 330 + 170 *
		// sin(25π/4), about 450. The wave repeats every 8 levels, with y between 160 and 500.
		float mapX = map == 0 ? 0 : map * 1000 - 20;
		return WYPoint.make(mapX + 60 + index % 12 * 80,
				330 + 170 * (float) Math.sin(index * Math.PI / 4));
	}

	public static void offsetPosition(WYPoint point, float dx, float dy) {
		point.x += dx;
		point.y += dy;
	}
}
