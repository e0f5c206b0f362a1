/*
 * Builds one map layer of the level strip, sized for an 800-high screen. The map image is scaled
 * to height 800, and the hero, the last and next buttons, a frame and a camera are laid over it.
 * The start, new-level and clear animations each run on a plain thread that sleeps, toggles flags
 * and writes LevelSystem's zone lists. A subclass passes null for nextName to leave out the next
 * button.
 */
package dyk.UI;

import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import dyk.subSystem.LevelSystem;

import pzy.libs.plib.PJavaToolCase.PThread;

/**
 * 音乐森林: the fourth map, as map 3 with its own image.
 */
public class AnimeLayer_Map_4 extends AnimeLayer {
	public AnimeLayer_Map_4(boolean isVisible){
		this(4, "风车田", "星星湖");
	}

	/** nextName is null on the last map, which has no next map. */
	protected AnimeLayer_Map_4(int mapNumber, String lastName, String nextName){
		MAP_NUMBER = mapNumber;
		Sprite map = Sprite.make(
				(Texture2D)Texture2D.make("dyk/ui/chooselevel/map1/map" + mapNumber + ".png").autoRelease());
		// The scale makes the image exactly 800 high: a 1600-high image gets 0.5, and the content
		// size and x centre use the scaled width.
		float scale = 800.0f / map.getHeight();
		super.setContentSize(map.getWidth()*scale,map.getHeight()*scale);
		map.setScale(scale);
		map.setPosition(map.getWidth()*scale/2, 800/2.0f);
		super.addChild(map);

		// MAP_NUMBER is 1-based while the zone lists are 0-based, so map 4 reads its own entry at
		// 3 and the next zone's entry at 4.
		boolean isPlayedClear = LevelSystem.getInstance().userData.isPlayedClearAnime.get(MAP_NUMBER-1);
		createProtagonist(isPlayedClear,WYPoint.make(300,130));
		if (nextName != null) {
			boolean isNextOpen = LevelSystem.getInstance().userData.isWarZonesOpen.get(MAP_NUMBER);
			createMapChangeNext(MAP_NUMBER,nextName,isNextOpen);
		}
		createMapChangeLast(MAP_NUMBER,lastName);
		Sprite mapBox = Sprite.make(
				(Texture2D)Texture2D.make("dyk/ui/chooselevel/map/mapBox.png").autoRelease());
		mapBox.setScale(scale);
		mapBox.setPosition(mapBox.getWidth()*scale/2, 800/2.0f);
		super.addChild(mapBox);
		// The camera is added last and starts at the screen centre, 240 by 400.
		createDCamera(WYPoint.make(480/2.0f,800/2.0f));
	}

	@Override
	public void onPlayAnimeStart() {
		LevelSystem.getInstance().userData.isPlayedStartAnime.set(MAP_NUMBER-1, true);
		camera.startFollow();
		new Thread(new Runnable(){
			@Override
			public void run() {
				STATUS_IS_PLAYING_ANIME = true;
				player.setVisible(false);
				PThread.sleep(2000);
				playSequentially();
				// While following, the camera moves from x 240 to 1112 in 2.25 s, which slides the
				// layer left. The 3-second sleep outlasts the move, and then the layer is put back
				// at the origin.
				camera.runAction(MoveTo.make(2.25f,480/2.0f,800/2.0f,
						1112.0f,800/2.0f));
				PThread.sleep(3000);
				camera.stopFollow();
				setPosition(0,0);
				player.setVisible(true);
				STATUS_IS_PLAYING_ANIME = false;
			};
		}).start();
	}

	@Override
	public void onPlayAnimeNewLevel(int index) {
		// Indexes that are multiples of 10 get no pause. For every other index the layer is
		// disabled for 2 seconds.
		if(index%10!=0){
			new Thread(new Runnable(){
				@Override
				public void run() {
					setEnabled(false);
					PThread.sleep(2000);
					setEnabled(true);
				};
			}).start();
		}
	}

	@Override
	public void onPlayAnimeClear() {
		LevelSystem.getInstance().userData.isPlayedClearAnime.set(MAP_NUMBER-1, true);
		STATUS_IS_PLAYING_ANIME = true;
		new Thread(new Runnable(){
			@Override
			public void run() {
				PThread.sleep(3000);
				STATUS_IS_PLAYING_ANIME = false;
				// The next zone opens only after the 3-second wait. If there is a next map, its
				// button unlocks and the strip scrolls to index MAP_NUMBER, so map 4 scrolls to 4
				// * width - 20.
				LevelSystem.getInstance().userData.isWarZonesOpen.set(MAP_NUMBER, true);
				if (btn_next != null) {
					setBtnNextNormal();
					onBtn_mapChangeNext(MAP_NUMBER,true);
				}
			};
		}).start();
	}
}
