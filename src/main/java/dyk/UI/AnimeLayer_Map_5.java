package dyk.UI;

import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import dyk.subSystem.LevelSystem;

import pzy.libs.plib.PJavaToolCase.PThread;

/**
 * 星星湖: the fifth and last map, as map 3 but with no next map.
 */
public class AnimeLayer_Map_5 extends AnimeLayer {
	Sprite map5 = Sprite.make(
			(Texture2D)Texture2D.make("dyk/ui/chooselevel/map1/map5.png").autoRelease());
	float scale = 800.0f / map5.getHeight();

	public AnimeLayer_Map_5(boolean isVisible){
		MAP_NUMBER = 5;
		super.setContentSize(map5.getWidth()*scale,map5.getHeight()*scale);
		map5.setScale(scale);
		map5.setPosition(map5.getWidth()*scale/2, 800/2.0f);
		super.addChild(map5);

		boolean bb = LevelSystem.getInstance().userData.isPlayedClearAnime.get(MAP_NUMBER-1);
		createProtagonist(bb,WYPoint.make(300,130));
		// The last map: there is no map after it.
		createMapChangeLast(MAP_NUMBER,"音乐森林");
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
				LevelSystem.getInstance().userData.isWarZonesOpen.set(MAP_NUMBER, true);
			};
		}).start();
	}
}
