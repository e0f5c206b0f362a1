package dyk.UI;

import com.wiyun.engine.types.WYPoint;

/**
 * Screen points in the 480 x 800 layout the UIs share.
 */
public class Positions_UI {
	/** The sun on map 1, top left. */
	public static WYPoint WYP_SUN = WYPoint.make(150, 730);
}
