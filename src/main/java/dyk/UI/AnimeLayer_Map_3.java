/*
 * Builds the third map layer: a background, a protagonist whose setup depends on whether this
 * map's clear anime has played, buttons to the next and previous maps, and a frame sprite added
 * last. The constructor reads two progress flags from LevelSystem. The anime callbacks later
 * update those flags in the same way as the other map layers.
 */
package dyk.UI;

import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import dyk.subSystem.LevelSystem;

import pzy.libs.plib.PJavaToolCase.PThread;

public class AnimeLayer_Map_3 extends AnimeLayer {
	Button boss;
	
	
	Sprite map3 = Sprite.make(
			(Texture2D)Texture2D.make("dyk/ui/chooselevel/map1/map3.png").autoRelease());
	float scale = 800.0f / map3.getHeight();
	
	Texture2D mapTexture2d = (Texture2D)Texture2D.make("dyk/ui/chooselevel/map/mapBox.png").autoRelease();
	Sprite mapBox = Sprite.make(mapTexture2d);

	public AnimeLayer_Map_3(boolean isVisible){
		MAP_NUMBER = 3;
		super.setContentSize(mapBox.getWidth()*scale,mapBox.getHeight()*scale); 
		
		// 创建地图背景图
		createMap();
		
		// Index MAP_NUMBER-1 is 2 for map 3; its value and the position (300,130) go to
		// createProtagonist.
		boolean isPlayedClear = LevelSystem.getInstance().userData.isPlayedClearAnime.get(MAP_NUMBER-1);
		createProtagonist(isPlayedClear,WYPoint.make(300,130));
		
		// Index 3, the next map, sets the next button's state. onPlayAnimeClear sets this same
		// entry to true.
		boolean isNextOpen = LevelSystem.getInstance().userData.isWarZonesOpen.get(MAP_NUMBER);
		
		
		// The two strings are the display names passed for the next and previous maps.
		createMapChangeNext(MAP_NUMBER,"音乐森林",isNextOpen);
		createMapChangeLast(MAP_NUMBER,"背带坡");
		// 创建地图界面框
		createMapBox();

		createDCamera(WYPoint.make(480/2.0f,800/2.0f));
	}
	
	private void createMap(){
		map3.setScale(scale);
		map3.setPosition(map3.getWidth()*scale/2, 800/2.0f);
		super.addChild(map3);
	}
	/**
	 * 创建小框框布局
	 * */
	private void createMapBox(){
		mapBox.setScale(scale);
		mapBox.setPosition(mapBox.getWidth()*scale/2, 800/2.0f);
		// Added after the map, protagonist and map-change buttons, so it is the final child of the
		// layer.
		super.addChild(mapBox);
	}
	
	
	@Override
	public void onPlayAnimeStart() {
		// Marks index 2 on the caller's thread before the timed sequence begins.
		LevelSystem.getInstance().userData.isPlayedStartAnime.set(MAP_NUMBER-1, true);
		camera.startFollow();
		new Thread(new Runnable(){
			@Override
			public void run() {
				STATUS_IS_PLAYING_ANIME = true;
				player.setVisible(false);
				PThread.sleep(2000);
				playSequentially();
				// Moves the camera from (240,400) to (1112,400) in 2.25 s, inside the following
				// 3-second sleep.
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
		if(index%10==0){
			
		}else{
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
		// Set before the worker starts, so the status is true throughout the 3-second wait.
		STATUS_IS_PLAYING_ANIME = true;
		new Thread(new Runnable(){
			@Override
			public void run() {
				PThread.sleep(500);
				PThread.sleep(2500);
				STATUS_IS_PLAYING_ANIME = false;
				// Sets index 3, the entry the constructor reads to choose the next button's state.
				LevelSystem.getInstance().userData.isWarZonesOpen.set(MAP_NUMBER, true);
				
				setBtnNextNormal();
				
				onBtn_mapChangeNext(MAP_NUMBER,true);
			};
		}).start();
	}

	
}
