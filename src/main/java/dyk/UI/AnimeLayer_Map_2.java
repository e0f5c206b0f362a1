/*
 * Builds the second map layer: a scaled background, the frame sprite, and one small cloud button
 * drifting at half scale, then a camera at (240,400). Its start, new-level and clear callbacks
 * follow the same timed flow as the first map. The opening sequence hides the player until the
 * camera move ends.
 */
package dyk.UI;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import dyk.subSystem.LevelSystem;

import pzy.libs.plib.PJavaToolCase.PThread;

public class AnimeLayer_Map_2 extends AnimeLayer {
	Button boss;
	
	
	Sprite map2 = Sprite.make(
			(Texture2D)Texture2D.make("dyk/ui/chooselevel/map1/map2.png").autoRelease());
	/**
	 * Fits the map2 texture height to 800 units. For example, a 1000-high texture gives 0.8.
	 */
	float scale = 800.0f / map2.getHeight();
	
	Texture2D mapTexture2d = (Texture2D)Texture2D.make("dyk/ui/chooselevel/map/mapBox.png").autoRelease();
	Sprite mapBox = Sprite.make(mapTexture2d);
	
	public AnimeLayer_Map_2(boolean isVisible){
		MAP_NUMBER = 2;
		// The content size here comes from the scaled mapBox texture, not from the map sprite.
		super.setContentSize(mapBox.getWidth()*scale,mapBox.getHeight()*scale); 
		
		// 创建地图背景图
		createMap();
		
		// 创建地图界面框
		createMapBox();
		// Half the map scale, placed at (900,620). A time factor of 0.8 gives legs of 2.0, 1.6 and
		// 1.2 seconds, a 4.8-second loop.
		createCloud(0.50f*scale, WYPoint.make(900,620), 0.8f);
		createDCamera(WYPoint.make(480/2.0f,800/2.0f));
	}
	
	private void createMap(){
		map2.setScale(scale);
		map2.setPosition(map2.getWidth()*scale/2, 800/2.0f);
		super.addChild(map2);
	}
	
	private void createCloud(float scale,WYPoint position,float time){
		Sprite cloud = Sprite.make(
				(Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/smalCloud.png").autoRelease());
		Button bt_cloud = Button.make(cloud, null, null, null,this,"onCloudButton");
		bt_cloud.setScale(scale);
		bt_cloud.setClickScale(scale*1.10f);
		
		
		Action action ;
		{
			// Moves to (x+12,y-9), to (x,y-9), and back to (x,y), so each repeat starts where the
			// last one ended.
			FiniteTimeAction action1 = (FiniteTimeAction) MoveTo.make(2.5f*time,
					position.x,position.y,
					position.x+12,position.y-9).autoRelease();
			FiniteTimeAction action2 = (FiniteTimeAction) MoveTo.make(2.0f*time,
					position.x+12,position.y-9,
					position.x,position.y-9).autoRelease();
			FiniteTimeAction action3 = (FiniteTimeAction) MoveTo.make(1.5f*time,
					position.x,position.y-9,
					position.x,position.y).autoRelease();
			action = (Action) Sequence.make(action1,action2,action3).autoRelease();
		}
		
		RepeatForever actionForever = (RepeatForever) RepeatForever.make((Sequence)action).autoRelease();
		bt_cloud.runAction(actionForever);
		super.addChild(bt_cloud);
	}
	
	/**
	 * 创建小框框布局
	 * */
	private void createMapBox(){
		mapBox.setScale(scale);
		mapBox.setPosition(mapBox.getWidth()*scale/2, 800/2.0f);
		super.addChild(mapBox);
	}
	
	
	
	@Override
	public void onPlayAnimeStart() {
		LevelSystem.getInstance().userData.isPlayedStartAnime.set(MAP_NUMBER-1, true);
		camera.startFollow();
		new Thread(new Runnable(){
			@Override
			public void run() {
				STATUS_IS_PLAYING_ANIME = true;
				// The player is hidden before the 2-second wait and shown again only after the
				// camera stops following.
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
		// Multiples of 10 skip the 2-second disable; every other index gets it.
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
		// Set before the thread starts, so the status is already true while the 3 seconds of
		// sleeps run.
		STATUS_IS_PLAYING_ANIME = true;
		new Thread(new Runnable(){
			@Override
			public void run() {
				PThread.sleep(500);
				PThread.sleep(2500);
				STATUS_IS_PLAYING_ANIME = false;
				// Opens index 2, the map after this one, before the next-map button and the map
				// change are triggered.
				LevelSystem.getInstance().userData.isWarZonesOpen.set(MAP_NUMBER, true);
				
				setBtnNextNormal();
				
				onBtn_mapChangeNext(MAP_NUMBER,true);
			};
		}).start();
	}

	
}
