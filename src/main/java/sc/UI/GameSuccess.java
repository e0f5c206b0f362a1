/*
 * Builds and animates the level-complete screen: a dimmed backdrop and a panel that starts 700
 * units above center and drops into place, showing the level number, the score, a three-star
 * rating and retry and next buttons. The constructor prepares the digit map, font and level
 * number, builds the node tree and schedules update(float) every frame, which rewrites the labels
 * and advances particle animations. Stars are revealed from background threads after fixed sleeps,
 * and each lit star gets a particle AnimePlayer. That player is appended to animePlayers through
 * synchronized add methods, so the list is shared with update. Each button handler stores the
 * score through LevelSystem and then switches to UI_CHOOSE_LEVEL.
 */
package sc.UI;

import com.aliclear.mms.R;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.HGEParticleLoader;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import dyk.subSystem.LevelSystem;

import java.util.ArrayList;

import pzy.libs.plib.PJavaToolCase.PThread;
import pzy.libs.plib.PWiyunToolCase.AnimePlayer;
import pzy.libs.plib.PWiyunToolCase.Anime_ParticleSystem;
import pzy.libs.plib.PWiyunToolCase.PAction.PAction_Elasticity;
import pzy.pApplication.uiManager.PUI;
import pzy.pApplication.uiManager.UIManager;

public class GameSuccess extends Node{
	//准备工作变量部分
		int currentscore=Scene_GameStart.lastInstance.getScore();
		Sprite score_bg;
		BitmapFontLabel CurrentScore;
		/**
		 * Every add method appends here, whichever star it attaches to, and update advances each
		 * entry once per frame.
		 */
		ArrayList<AnimePlayer> animePlayers=new ArrayList<AnimePlayer>();
		ArrayList<AnimePlayer> animePlayers_1=new ArrayList<AnimePlayer>();
		ArrayList<AnimePlayer> animePlayers_2=new ArrayList<AnimePlayer>();
		//准备部分,图片部分
		Layer game_Success_batch;
		/*
		屏幕窗口
		*/
		Sprite beijing;
		
		/**
		 * Root layer of the screen; it holds the backdrop and the dropping panel and is the child
		 * that createGameSuccessLayer adds to this node.
		 */
		ScrollableLayer Game_Success;
		Sprite banner;
		/**
		 * Created hidden over the gray stars; EvaluateStar makes them visible one by one.
		 */
		Sprite litStarMiddle,litStarRight,litStarLeft;


		
		Sprite label_levels;
		/**
		 * Maps each digit character to a rectangle of the passNum texture so the AtlasLabel can
		 * draw the level number.
		 */
		CharMap numMap;
	 	AtlasLabel number;
	 	Texture2D passNum;
	    BitmapFontLabel level;
	    
	   
	 	/**
	 	 * Star count copied from Scene_GameStart.Estimate on the reveal thread, 800 ms after the
	 	 * layer is built.
	 	 */
	 	int Evaluate;//通关评价
	 	/*
	 	System参数部分
	 	*/
	    PUI pui;
		WYSize s;
		BitmapFont font;
		/**
		 * One-based for display: a current level index of 0 shows as "1".
		 */
		int levelNumber;//当前关卡编号
		boolean isSucces;
	    //游戏通关页面
	    public GameSuccess(PUI pui) {
			this.pui=pui;
			s=Director.getInstance().getWindowSize();
			CreateNumber();
			font=BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt",false,1,Director.getDefaultInDensity());
			levelNumber=LevelSystem.getInstance().getCurrentLevelIndex() +1 ;
	    	createGameSuccessLayer();
	    	if(UserSetting.isBg_MusON)AudioManager.playBackgroundMusic(R.raw.outro1,1,-1);
	    	// Registers update(float) by name, so the string must keep matching that method's
	    	// signature if it is renamed.
	    	schedule(new TargetSelector(this, "update(float)",
					new Object[] { 0.0F }));
	    	isSucces=false;
		}

		
		//创建关卡数字的字符映射
		public void CreateNumber()
		{
			numMap=CharMap.make();
			numMap.autoRelease();
			// Rectangles are in dp, converted with resolveDp for the screen density; they must
			// match where each digit sits in the pass_Numer image, and a digit without a mapping
			// has no glyph.
			numMap.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '0');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(29), 0, ResolutionIndependent.resolveDp(25),ResolutionIndependent.resolveDp(23)), '1');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(56), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '2');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(84), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '3');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(112), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '4');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(145), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '5');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(174), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '6');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(203), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '7');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(232), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '8');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(261), 0, ResolutionIndependent.resolveDp(29),ResolutionIndependent.resolveDp(23)), '9');
	    	
			// Texture whose regions numMap describes; it is handed to the AtlasLabel in
			// createGameSuccessLayer.
			passNum=Texture2D.make("dyk/ui/chooselevel/startLevelMenu/pass_Numer.png");
	    }
      
	    
	    //通关界面画面加载部分
	    private void createGameSuccessLayer()
	    {
	    	Game_Success=new TouchInterceptLayer();
	        Sprite bg_black=Sprite.make(Texture2D.make("sc.UI/main/b13.png"));
	        bg_black.setPosition(s.width/2, s.height/2);
	        Game_Success.addChild(bg_black);
	        
        	game_Success_batch=Layer.make();
				//背景图片
				Sprite bg=Sprite.make((Texture2D) Texture2D.make("sc.UI/gamesuccess/ui-helpPanel.png").autoRelease());
				// Placed 700 above center so that the MoveBy of -700 in seq0 lands the panel at
				// center; change both values together.
				bg.setPosition(s.width/2, s.height/2+700);
				game_Success_batch.addChild(bg);
				/*
				 * 
				 标签关卡
				 */

				    label_levels= Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/pass_Numer_bg.png"));
				    // Children of bg are positioned in bg's local space, so the level tag, stars,
				    // score and buttons all fall with the panel.
				    label_levels.setPosition(bg.getWidth()/2, bg.getHeight()-10);
				    bg.addChild(label_levels);
				    
					// Text comes from the int levelNumber, so it holds only digits, which are the
					// only characters numMap covers.
					number= AtlasLabel.make(String.valueOf(levelNumber),passNum, numMap);
					number.setPosition(label_levels.getWidth()/2,label_levels.getHeight()/2);
					number.setScale(0.8f);
					label_levels.addChild(number);
				
				final Sprite ali=Sprite.make((Texture2D) Texture2D.make("sc.UI/gamesuccess/gamesucess_ali.png").autoRelease());
				ali.setPosition(bg.getWidth()/2, bg.getHeight()/2+40);
				bg.addChild(ali);
				
				//创建星级之间的丝带
				banner=Sprite.make((Texture2D) Texture2D.make("sc.UI/gamesuccess/starsilk.png").autoRelease());
				banner.setPosition(bg.getWidth()/2, bg.getHeight()/2+110);
				bg.addChild(banner);
				//星星、左
				Sprite grayStarLeft=Sprite.make((Texture2D) Texture2D.make("sc.UI/game/ui-stargray.png").autoRelease());
				// Gray stars sit at -80, 0 and +80 from the banner center; the lit stars use the
				// same x offsets, two units lower.
				grayStarLeft.setPosition(banner.getWidth()/2-80,banner.getHeight()/2+20);
				grayStarLeft.scale(0.8f);
				banner.addChild(grayStarLeft);
				//星星，中
					Sprite grayStarMiddle=Sprite.make((Texture2D) Texture2D.make("sc.UI/game/ui-stargray.png").autoRelease());
					grayStarMiddle.setPosition(banner.getWidth()/2,banner.getHeight()/2+20);
					grayStarMiddle.scale(0.8f);
					banner.addChild(grayStarMiddle);
				
				//星星，右
					Sprite grayStarRight=Sprite.make((Texture2D) Texture2D.make("sc.UI/game/ui-stargray.png").autoRelease());
					grayStarRight.setPosition(banner.getWidth()/2+80,banner.getHeight()/2+20);
					grayStarRight.scale(0.8f);
					banner.addChild(grayStarRight);
				
				
				//星星，左
				litStarLeft=Sprite.make((Texture2D) Texture2D.make("sc.UI/game/ui-star.png").autoRelease());
				litStarLeft.setPosition(banner.getWidth()/2-80,banner.getHeight()/2+18);
				litStarLeft.scale(0.8f);
				litStarLeft.setVisible(false);
				banner.addChild(litStarLeft);
				//星星，中
				litStarMiddle=Sprite.make((Texture2D) Texture2D.make("sc.UI/game/ui-star.png").autoRelease());
				litStarMiddle.setPosition(banner.getWidth()/2,banner.getHeight()/2+18);
				litStarMiddle.scale(0.8f);
				litStarMiddle.setVisible(false);
				banner.addChild(litStarMiddle);
				//星星，右
				litStarRight=Sprite.make((Texture2D) Texture2D.make("sc.UI/game/ui-star.png").autoRelease());
				litStarRight.setPosition(banner.getWidth()/2+80,banner.getHeight()/2+18);
				litStarRight.scale(0.8f);
				litStarRight.setVisible(false);
				banner.addChild(litStarRight);
				
				// Waits 800 ms off the render thread, then reads the rating and reveals stars;
				// EvaluateStar and the add methods therefore run on this thread.
				new Thread(new Runnable() {
					
					
					public void run() {
						PThread.sleep(800);
						Evaluate=Scene_GameStart.Estimate;
						EvaluateStar(Evaluate);
					}
				}).start();
				//成绩显示
				score_bg=Sprite.make((Texture2D) Texture2D.make("dyk/ui/chooselevel/startLevelMenu/ui_com_bg3.png").autoRelease());
				score_bg.setPosition(bg.getWidth()/2, bg.getHeight()/2-50);
				bg.addChild(score_bg);
		        BitmapFontLabel current_score=new BitmapFontLabel(font, "得分");
		        current_score.setPosition(score_bg.getWidth()/2, score_bg.getHeight()/2+12);
		        current_score.setColor(WYColor3B.make(255, 215, 0));
		        score_bg.addChild(current_score);
		 		// Starts at "0", but updatenumber replaces it with currentscore on each frame.
		 		CurrentScore=new BitmapFontLabel(font, "0");
			    CurrentScore.setPosition(score_bg.getWidth()/2, score_bg.getHeight()/2-15);
			    // Turns green only when the score is strictly above the target; a score equal to
			    // the target keeps the default color.
			    if(Scene_GameStart.lastInstance.getScore()>Scene_GameStart.lastInstance.getTargetScore())
			    CurrentScore.setColor(WYColor3B.make(20, 255, 20));
			    score_bg.addChild(CurrentScore);
		 	    
			    //创建一个重来一次的按钮
				    Button retryButton=Button.make(Sprite.make(Texture2D.make("button_r.png")), Sprite.make(Texture2D.make("button_r_0.png")), null, null, this, "onSuccessreClicked");
			        retryButton.setPosition(bg.getWidth()/2-70, bg.getHeight()/2-120);
			        bg.addChild(retryButton);
			        
				//创建一个下一关的按钮
			        Button nextButton=Button.make(Sprite.make(Texture2D.make("button_g.png")), Sprite.make(Texture2D.make("button_g_0.png")), null, null, this, "onSuccessnextClicked");
			        nextButton.setPosition(bg.getWidth()/2+70, bg.getHeight()/2-120);
			        bg.addChild(nextButton);
				
		        	        
		        //移动动作的播放
			IntervalAction Dt=DelayTime.make(0.1f);
			IntervalAction Down=(IntervalAction)MoveBy.make(0.2f, 0, -700).autoRelease();
			Sequence ela=PAction_Elasticity.make(true);
			Sequence drop=Sequence.make(Down, ela);
	        IntervalAction seq0 = Sequence.make(Dt,drop);

	        game_Success_batch.runAction(seq0);
	        // The constructor also starts this track; this thread starts it again one second later
	        // when music is on.
	        new Thread(new Runnable() {
				
				
				public void run() {
					PThread.sleep(1000);
					if(UserSetting.isBg_MusON)AudioManager.playBackgroundMusic(R.raw.outro1,1,-1);
				}
			}).start();
	    	Game_Success.addChild(game_Success_batch);
	    	Game_Success.setEnabled(true);
	    	super.addChild(Game_Success);
	    }
	    
		/**
		 * Synchronized on this, like the add and remove methods, so the reveal threads cannot
		 * append to animePlayers while this loop walks it.
		 */
		public synchronized void update(float delta)
		{
			updatenumber();	
			for(AnimePlayer anime:animePlayers)//update粒子效果
			{
				anime.onUpdate(delta);
			}
			 ArrayList<AnimePlayer> copy = (ArrayList)animePlayers.clone();
			 for(AnimePlayer anime:copy)
			 {
			 }
		}

		public void updatenumber()
		{
			// Both labels are rewritten every frame from levelNumber and currentscore, so the
			// values shown always follow those fields.
			number.setText(""+levelNumber);
			CurrentScore.setText(String.valueOf(currentscore));
		}
	    //估计评星
		private void EvaluateStar(int num)
		{
			System.out.println("num is "+num);
			// A rating of zero lights no star.
			if(num == 0)
				return;
			// Any nonzero rating lights the left star with a particle burst here; the switch then
			// picks the sound and the later stars, so a value outside 1 to 3 lights only the left
			// star, silently.
			litStarLeft.setVisible(true);
			 ParticleSystem	particleSystem=HGEParticleLoader.load("sc.UI/anime.psi", 200, (Texture2D)Texture2D.make("sc.UI/small_star.png").autoRelease());
	        // The player becomes a child of litStarLeft, so this local position centers the burst
	        // on that star.
	        particleSystem.setPosition(litStarLeft.getWidth()/2, litStarLeft.getHeight()/2);
	        addAnimePlayer(new AnimePlayer(new Anime_ParticleSystem(particleSystem)));
			switch(num)
			{
			case 0:
				break;
			case 1:
				if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.star_1);
				break;
			case 2:
				litStarRight.setVisible(false);
				litStarLeft.setVisible(true);
				if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.star_1);
				// With a rating of 2 the middle star and its burst appear 400 ms after the left
				// one.
				new Thread(new Runnable() {
					
					
					public void run() {
						PThread.sleep(400);
						if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.star_2);
						litStarMiddle.setVisible(true);
						litStarLeft.setVisible(true);
						 ParticleSystem	particleSystem=HGEParticleLoader.load("sc.UI/anime.psi", 200, Texture2D.make("sc.UI/small_star.png"));
						 particleSystem.setPosition(litStarMiddle.getWidth()/2, litStarMiddle.getHeight()/2);
						 addAnimePlayer_1(new AnimePlayer(new Anime_ParticleSystem(particleSystem)));
					}
				}).start();
				break;
			case 3:
				litStarLeft.setVisible(true);
				if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.star_1);
				// With a rating of 3 the middle star appears after 400 ms and the right one 600 ms
				// after that, so about one second after the left star.
				new Thread(new Runnable() {
					
					
					public void run() {
						
						PThread.sleep(400);
						if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.star_2);
						litStarMiddle.setVisible(true);
						 ParticleSystem	particleSystem_1=HGEParticleLoader.load("sc.UI/anime.psi", 200, Texture2D.make("sc.UI/small_star.png"));
						 particleSystem_1.setPosition(litStarMiddle.getWidth()/2, litStarMiddle.getHeight()/2);
						 addAnimePlayer_1(new AnimePlayer(new Anime_ParticleSystem(particleSystem_1)));
						 
						// Each star plays its own sound, star_1 to star_3, so the sounds rise with
						// the count.
						PThread.sleep(600);
						if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.star_3);
						litStarRight.setVisible(true);
						 ParticleSystem	particleSystem=HGEParticleLoader.load("sc.UI/anime.psi", 200, Texture2D.make("sc.UI/small_star.png"));
						 particleSystem.setPosition(litStarRight.getWidth()/2, litStarRight.getHeight()/2);
						 addAnimePlayer_2(new AnimePlayer(new Anime_ParticleSystem(particleSystem)));
					}
				}).start();
				break;		 
			}
		}

		//结束游戏，返回选择关卡界面

		public void onSuccessQuitClicked() {
			 if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.button_press);
		     LevelSystem.getInstance().setStarAndHighScore(currentscore);
		      UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
		}		
		
		/**
		 * Same path as quitting: the current index is set to its own value and the score is stored
		 * before switching to UI_CHOOSE_LEVEL.
		 */
		public void onSuccessreClicked() {
			if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.button_press);
		  		LevelSystem.getInstance().setCurrentLevelIndex(LevelSystem.getInstance().getCurrentLevelIndex());
				LevelSystem.getInstance().setStarAndHighScore(currentscore);

			      UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
		}		
		/**
		 * The score is stored before setGoToNextLevel advances the level.
		 */
		public void onSuccessnextClicked() {
			if(UserSetting.is_SouON)AudioManager.playEffect(R.raw.button_press);
			LevelSystem.getInstance().setStarAndHighScore(currentscore);
		  		LevelSystem.getInstance().setGoToNextLevel();
		  		
		  		// When isBackChooseLevelScene is true the switch happens only if pui is non-null;
		  		// otherwise it always happens, and both paths lead to UI_CHOOSE_LEVEL.
		  		if(LevelSystem.getInstance().isBackChooseLevelScene())
		  		{
		  			if(pui!=null){
		  			 UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
		  			}
	  		      
		  		}
		  		else
			      UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
		}	
		/**
		 * Puts the player in animePlayers so update advances it, and under litStarLeft so it draws
		 * centered on that star; removeAnimePlayer undoes both steps.
		 */
		public synchronized void addAnimePlayer(AnimePlayer animePlayer)
		{
			animePlayers.add(animePlayer);
			litStarLeft.addChild(animePlayer);
		}
		public synchronized void removeAnimePlayer(AnimePlayer animePlayer)
		{
			animePlayers.remove(animePlayer);
			litStarLeft.removeChild(animePlayer, true);
		}
		/**
		 * Attaches under the middle star but keeps the player in the same animePlayers list as the
		 * left star's, so one update loop drives all bursts.
		 */
		public synchronized void addAnimePlayer_1(AnimePlayer animePlayer)
		{
			animePlayers.add(animePlayer);
			litStarMiddle.addChild(animePlayer);
		}
		public synchronized void removeAnimePlayer_1(AnimePlayer animePlayer)
		{
			animePlayers.remove(animePlayer);
			litStarMiddle.removeChild(animePlayer, true);
		}
		/**
		 * Same as the other add methods, with the right star as parent; removeAnimePlayer_2
		 * detaches it from litStarRight.
		 */
		public synchronized void addAnimePlayer_2(AnimePlayer animePlayer)
		{
			animePlayers.add(animePlayer);
			litStarRight.addChild(animePlayer);
		}
		public synchronized void removeAnimePlayer_2(AnimePlayer animePlayer)
		{
			animePlayers.remove(animePlayer);
			litStarRight.removeChild(animePlayer, true);
		}

	    
	    
}
