/*
 * Builds the first map of the level chooser from several sprites: a background scaled so its
 * height fills 800 units, a rotating sun button, a drifting cloud button and a frame sprite, then
 * a camera starting at (240,400). Field initializers run before the constructor body, so the
 * sprites and the scale factor already exist when the constructor positions them. The three anime
 * callbacks record progress in LevelSystem's user data, then run timed sequences on new threads
 * that use the inherited camera, player and status fields. A listener list lets outside code
 * subscribe to a cloud event, and that event is published to a snapshot copy of the list.
 */
package dyk.UI;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import dyk.subSystem.LevelSystem;

import java.util.ArrayList;

import pzy.libs.plib.PJavaToolCase.PThread;
import pzy.libs.plib.PJavaToolCase.PTimeEngine;

/**
 * 1-10关地图
 * */
public class AnimeLayer_Map_1 extends AnimeLayer {
	Button boss;
	
	
	Sprite map1 = Sprite.make(
			(Texture2D)Texture2D.make("dyk/ui/chooselevel/map1/map1.png").autoRelease());
	/**
	 * Maps the texture height onto 800 units, so a 1600-high texture gives 0.5. Every sprite and
	 * button on this layer uses the same factor.
	 */
	float scale = 800.0f / map1.getHeight();
	
	Texture2D mapTexture2d = (Texture2D)Texture2D.make("dyk/ui/chooselevel/map/mapBox.png").autoRelease();
	Sprite mapBox = Sprite.make(mapTexture2d);
	
	
	int titleClickCount = 0;
	/**
	 * Created with 0; onTime puts titleClickCount back to 0 and stops this engine.
	 */
	PTimeEngine timeEngine = new PTimeEngine(0);

	/**
	 * An ArrayList keeps listeners in the order they were added and allows duplicates; remove
	 * drops only the first equal entry.
	 */
	ArrayList<IL_Map1_onClickClondTenTimes> l_onClickClondTenTimes= new ArrayList<IL_Map1_onClickClondTenTimes>();
	
	ArrayList<Button> buttons_normal= new ArrayList<Button>();

	ArrayList<Button> buttons_locked= new ArrayList<Button>();

	public AnimeLayer_Map_1(boolean isVisible){
		MAP_NUMBER = 1;
		// The layer's size is the scaled map texture, so it covers the whole map image rather than
		// one screen.
		super.setContentSize(map1.getWidth()*scale,map1.getHeight()*scale); 
		super.setPosition(0,0);
		
		// 创建地图背景图
		createMap();
		createSun();
		// The cloud starts 30 units left of and 50 below the sun anchor, with a time factor of 1,
		// giving a 6-second loop.
		createCloud(scale, WYPoint.make(Positions_UI.WYP_SUN.x-30, Positions_UI.WYP_SUN.y-50), 1);
		
		// 创建地图界面框
		createMapBox();

		// The camera starts at the centre of a 480 by 800 frame, which is also the start point of
		// the camera move in onPlayAnimeStart.
		createDCamera(WYPoint.make(480/2.0f,800/2.0f));
	}
	
	private void createMap(){
		map1.setScale(scale);
		// x is half the scaled width and y is the middle of 800. For example, a 2000-wide texture
		// at scale 0.5 sits at (500,400).
		map1.setPosition(map1.getWidth()*scale/2, 800/2.0f);
		super.addChild(map1);
	}
	/**
	 * 创建小框框布局
	 * */
	private void createMapBox(){
		mapBox.setScale(scale);
		mapBox.setPosition(mapBox.getWidth()*scale/2, 800/2.0f);
		// Added last in the constructor, after the map, sun and cloud, so it is the final child of
		// the layer.
		super.addChild(mapBox);
	}
	
	private void createSun(){
		Sprite sun1 = Sprite.make(
				(Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/sun1.png").autoRelease());
		Sprite sun2 = Sprite.make(
				(Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/sun2.png").autoRelease());

		sun1.setPosition(sun1.getWidth()/2.0f,sun1.getHeight()/2.0f);
		sun2.setPosition(sun1.getWidth()/2.0f,sun1.getHeight()/2.0f);
		
		Sprite sp = Sprite.make(
				(Texture2D) Texture2D.make("dyk/null.png").autoRelease());
		// The button's normal image is the null.png sprite; the visible sun is sun1, added as a
		// child before sizeToFit runs.
		Button bt_Sun = Button.make(sp, null, null, null);
		bt_Sun.setScale(scale);
		bt_Sun.setClickScale(scale*1.10f);
		bt_Sun.addChild(sun1);
		bt_Sun.sizeToFit();
		// Offset from WYP_SUN by sun1's full width and half its height, measured in unscaled
		// texture units.
		bt_Sun.setPosition(Positions_UI.WYP_SUN.x-sun1.getWidth(),Positions_UI.WYP_SUN.y-sun1.getHeight()/2.0f);
		
		// Turns 45 degrees each second, forever, so one full turn takes 8 seconds. Only sun1
		// spins; the button holding it stays still.
		Action action = (Action) RotateBy.make(1, 45).autoRelease();
		Action actionForever = (Action) RepeatForever.make((FiniteTimeAction) action).autoRelease();
		sun1.runAction(actionForever);
		super.addChild(bt_Sun);
	}
	
	private void createCloud(float scale,WYPoint position,float time){
		Sprite cloud = Sprite.make(
				(Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/cloud.png").autoRelease());
		// Clicks are routed by the method name "onCloudButton" on this layer, so that string must
		// match the public method below.
		Button bt_cloud = Button.make(cloud, null, null, null,this,"onCloudButton");
		bt_cloud.setScale(scale);
		bt_cloud.setClickScale(scale*1.10f);
		

		Action action ;
		{
			// Moves to (x+12,y-9), then to (x,y-9), then back to (x,y), over 2.5t, 2.0t and 1.5t
			// seconds, for 6t in total. It ends where it started, so the repeat has no jump.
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
	 * Same button, path and timing as createCloud, but drawn with the cloud2.png texture.
	 */
	private void createCloud1(float scale,WYPoint position,float time){
		Sprite cloud = Sprite.make(
				(Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/cloud2.png").autoRelease());
		Button bt_cloud = Button.make(cloud, null, null, null,this,"onCloudButton");
		bt_cloud.setScale(scale);
		bt_cloud.setClickScale(scale*1.10f);
		
		
		Action action ;
		{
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
	
	public void onCloudButton(){
		
	}
	
	public void onTime(float delta) {
		titleClickCount = 0;
		timeEngine.stop();
	}
	

	// 事件机制，给外部添加监听器
	public void addListner_onClickClondTenTimes(IL_Map1_onClickClondTenTimes listner){
		l_onClickClondTenTimes.add(listner);
	}
	// 移除监听器
	public void removeListener_onClickClondTenTimes(IL_Map1_onClickClondTenTimes listener){
		l_onClickClondTenTimes.remove(listener);
	}
	// 移除所有监听器
	public void removeAllListener_onClickClondTenTimes(){
		l_onClickClondTenTimes.clear();
	}
	// 发布事件
	public void publishEvent_onClickClondTenTimes() {
		@SuppressWarnings("unchecked")
		final ArrayList<IL_Map1_onClickClondTenTimes> copy = (ArrayList<IL_Map1_onClickClondTenTimes>)l_onClickClondTenTimes.clone();
		for (IL_Map1_onClickClondTenTimes listener : copy){  
			listener.onClickClondTenTimes();
        }  
	}

	@Override
	public void onPlayAnimeStart() {
		// The flag index is MAP_NUMBER-1, which is 0 for map 1. It is set on the caller's thread
		// before the sequence starts.
		LevelSystem.getInstance().userData.isPlayedStartAnime.set(MAP_NUMBER-1, true);
		camera.startFollow();
		new Thread(new Runnable(){
			@Override
			public void run() {
				// After a 2-second wait, the camera moves from (240,400) to (1112,400) in 2.25 s.
				// The 3-second sleep outlasts that move, so following stops only after it ends;
				// then the layer goes back to the origin and the player is shown.
				STATUS_IS_PLAYING_ANIME = true;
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
		// When index is a multiple of 10, such as 10 or 20, nothing is done; any other index
		// disables the layer for 2 seconds.
		if(index%10==0){
			
		}else{
			new Thread(new Runnable(){
				@Override
				public void run() {
					setEnabled(false);
					System.out.println("日日日日日日"+index);
					PThread.sleep(2000);
					System.out.println("日日日日日日"+index);
					setEnabled(true);
				};
			}).start();
			
		}
		
	}

	@Override
	public void onPlayAnimeClear() {
		LevelSystem.getInstance().userData.isPlayedClearAnime.set(MAP_NUMBER-1, true);
		// Set on the calling thread before the worker starts, so the status reads true at once and
		// stays true for the 3 seconds of sleeps.
		STATUS_IS_PLAYING_ANIME = true;
		new Thread(new Runnable(){
			@Override
			public void run() {
				PThread.sleep(500);
				PThread.sleep(2500);
				STATUS_IS_PLAYING_ANIME = false;
				// Index MAP_NUMBER is the next map, index 1 for map 1. Only after this flag is set
				// does the code turn the next-map button to normal and switch maps.
				LevelSystem.getInstance().userData.isWarZonesOpen.set(MAP_NUMBER, true);
				
				setBtnNextNormal();
				
				onBtn_mapChangeNext(MAP_NUMBER,true);
			};
		}).start();
	}

	
}
