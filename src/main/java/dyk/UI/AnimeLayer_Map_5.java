package dyk.UI;

/**
 * 星星湖: the fifth and last map, as map 3 but with no next map.
 */
public class AnimeLayer_Map_5 extends AnimeLayer_Map_4 {
	public AnimeLayer_Map_5(boolean isVisible){
		// A null next name means no next-map button is made.
		super(5, "音乐森林", null);
	}
}
