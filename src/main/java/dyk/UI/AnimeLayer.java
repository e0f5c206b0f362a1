package dyk.UI;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

/**
 * One map of the choose-level strip. Scene_ChooseLevel places map i at width * i - 20 in its
 * scroll layer; the map-change buttons scroll that layer to the neighbouring map.
 */
public abstract class AnimeLayer extends Layer {
	protected int MAP_NUMBER;
	DCamera camera;
	Sprite player;
	/**
	 * Volatile: the map's animation threads set it, and other threads read it.
	 */
	volatile boolean STATUS_IS_PLAYING_ANIME = false;
	Button btn_next, btn_nextLocked;

	/**
	 * Listeners are called in the order they were added.
	 */
	ArrayList<IL_Map_onTryToStartLevel> l_onTryToStartLevel = new ArrayList<IL_Map_onTryToStartLevel>();

	public abstract void onPlayAnimeStart();

	public abstract void onPlayAnimeNewLevel(int index);

	public abstract void onPlayAnimeClear();

	protected void createDCamera(WYPoint point) {
		camera = new DCamera(this);
		camera.setPosition(point);
		super.addChild(camera);
	}

	/** The map's own hero, shown once the map's clear animation has played. */
	protected void createProtagonist(boolean isPlayedClear, WYPoint point) {
		player = Sprite.make((Texture2D) Texture2D.make("dyk/ui/chooselevel/map/player.png").autoRelease());
		player.setPosition(point);
		player.setVisible(isPlayedClear);
		super.addChild(player);
	}

	/** The button to the next map, showing its name; it stays locked until the next zone is open. */
	protected void createMapChangeNext(int map, String nextName, boolean isNextOpen) {
		// The next-map button sits 70 from the right edge. The last-map button sits 70 from the
		// left.
		btn_next = createMapChangeButton("btn_mapChange.png", "onBtn_next", nextName, getWidth() - 70);
		// The locked button has no handler method, so a touch on it starts nothing.
		btn_nextLocked = createMapChangeButton("btn_mapChange_locked.png", null, nextName, getWidth() - 70);
		btn_next.setVisible(isNextOpen);
		btn_nextLocked.setVisible(!isNextOpen);
	}

	protected void createMapChangeLast(int map, String lastName) {
		createMapChangeButton("btn_mapChange.png", "onBtn_last", lastName, 70);
	}

	private Button createMapChangeButton(String texture, String method, String name, float x) {
		Sprite sp = Sprite.make((Texture2D) Texture2D.make("dyk/ui/chooselevel/map/" + texture).autoRelease());
		Button button = Button.make(sp, null, null, null, this, method);
		Label label = Label.make(name);
		label.setFontSize(20);
		label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
		button.addChild(label);
		button.setPosition(x, 50);
		super.addChild(button);
		return button;
	}

	public void setBtnNextNormal() {
		btn_nextLocked.setVisible(false);
		btn_next.setVisible(true);
	}

	public void onBtn_next() {
		// MAP_NUMBER counts from 1, so map n has index n - 1, and index n is the next map.
		onBtn_mapChangeNext(MAP_NUMBER, false);
	}

	public void onBtn_last() {
		// MAP_NUMBER - 2 is the previous map's index: map 4 scrolls to index 2.
		scrollToMap(MAP_NUMBER - 2);
	}

	/** Scrolls to the map after map number map (the map with index map). */
	public void onBtn_mapChangeNext(int map, boolean isAfterClear) {
		scrollToMap(map);
	}

	/**
	 * Uses the places Scene_ChooseLevel gives the maps, e.g. width 1000 and index 3 give 2980. The
	 * parent must be a ScrollableLayer.
	 */
	private void scrollToMap(int index) {
		((ScrollableLayer) getParent()).setOffsetX(index == 0 ? 0 : getWidth() * index - 20);
	}

	/** This map has no intro animations of its own. */
	protected void playSequentially() {
	}

	public void addListner_onTryToStartLevel(IL_Map_onTryToStartLevel listner) {
		l_onTryToStartLevel.add(listner);
	}

	public void publishEvent_onTryToStartLevel(int index) {
		@SuppressWarnings("unchecked")
		final ArrayList<IL_Map_onTryToStartLevel> copy = (ArrayList<IL_Map_onTryToStartLevel>) l_onTryToStartLevel.clone();
		for (IL_Map_onTryToStartLevel listener : copy) {
			listener.onTryToStartLevel(index);
		}
	}
}
