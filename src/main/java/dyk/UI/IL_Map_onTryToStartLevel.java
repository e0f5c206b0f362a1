/*
 * A listener whose callback takes a level index, fired by AnimeLayer.
 */
package dyk.UI;

public interface IL_Map_onTryToStartLevel {
	public void onTryToStartLevel(int index);
}
