/*
 * Runs the play screen for one level of a match-three board: the constructor lays out a top bar on
 * rightLayer and the board plus prop bar on leftLayer, with both layers one screen width
 * off-screen. It then creates the DDBCore board and wires its listeners to sounds, flying sprites,
 * hint markers, masks and messages. Each frame, update slides both layers in once after 0.3 s,
 * drives and prunes the AnimePlayer list, and copies the steps or seconds left, the coin count and
 * the prop counts into labels. When the slide ends, the level goal is shown and lunchProcess is
 * passed on as its callback. The board's end event leads to win, which adds GameSuccess, or to
 * Failure, which pauses the board and offers more steps.
 */
package sc.UI;

import android.view.KeyEvent;

import com.aliclear.mms.R;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import dyk.dlibs.customWYNodes.DNode_ScoreToStar;
import dyk.subSystem.LevelSystem;

import java.util.ArrayList;

import pzy.PEntityEngine.IL_PEntityEngine_StateChanged;
import pzy.PEntityEngine.StateNode;
import pzy.RainyDayCore.IL_RainyDayCore_onLevelMessage;
import pzy.RainyDayCore.IL_RaiyDayCore_onEat;
import pzy.RainyDayCore.IL_RaiyDayCore_onItemSwaped;
import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.scoreConter.IL_ScoreCounter_onScoreChanged;
import pzy.RainyDayCore.stepConter.IL_StepCounter_onStep;
import pzy.RainyDayCore.timer.IL_Timer_onTimeLost;
import pzy.ddb.DDBCore.DDBCore;
import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.DDBLevel;
import pzy.ddb.DDBCore.IL_DDBCore_onConfirm;
import pzy.ddb.DDBCore.IL_DDBCore_onEnd;
import pzy.ddb.DDBCore.IL_DDBCore_onPlayAnime;
import pzy.ddb.DDBCore.IL_DDBCore_onPropDone;
import pzy.ddb.DDBCore.IL_DDBCore_onPropItemAppear;
import pzy.ddb.DDBCore.IL_DDBCore_onTip;
import pzy.ddb.DDBCore.IL_DDBCore_onUIMessage;
import pzy.ddb.DDBCore.anime.AnimeFactory;
import pzy.ddb.DDBCore.prop.EAnimeType;
import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.libs.plib.PJavaToolCase.PPoint2DInt;
import pzy.libs.plib.PJavaToolCase.PThread;
import pzy.libs.plib.PWiyunToolCase.Anime;
import pzy.libs.plib.PWiyunToolCase.AnimePlayer;
import pzy.libs.plib.PWiyunToolCase.Anime_Action;
import pzy.libs.plib.PWiyunToolCase.GameBuyIn;
import pzy.libs.plib.PWiyunToolCase.IAnimePool;
import pzy.libs.plib.PWiyunToolCase.PAction.PAction_Elasticity;
import pzy.libs.plib.PWiyunToolCase.PNodeManager.NM_Slide;
import pzy.libs.ui.MessageBox;
import pzy.pApplication.PApplicationSystem;
import pzy.pApplication.uiManager.PUI;
import pzy.pApplication.util.PappScene;

/**
 * Also acts as the IAnimePool for its own effects: addAnimePlayer puts a player both in
 * animePlayers, which update drives, and into the scene. removeAnimePlayer undoes both, so the two
 * always change together.
 */
public class Scene_GameStart extends PappScene implements IAnimePool 
{
	/**
	 * Set by setMissionType and only read back by getMissionType; the label choice it drives is
	 * made inside setMissionType itself.
	 */
	private DDBLevel.MissionType _missionTyoe;
	private int				_highestScore;
	private int				_throughScore;
	
	/**
	 * Holds the steps left in step mode or the whole seconds left otherwise, truncated from the
	 * timer's float. The step/timer listeners write it, and update rewrites it every frame before
	 * setUIStep_Time shows it.
	 */
	int  Step_Time;
	
	protected int Step_Time_0;
	
	AtlasLabel lb_boomCount;
	AtlasLabel lb_twCount;
	AtlasLabel lb_killCount;
	
	AtlasLabel  lb_stepCountLabel;
	AtlasLabel  lb_timeCountLabel;
	
	BitmapFontLabel lb_targetCion;
	BitmapFontLabel lb_targetScore;
	/**
	 * Points at the most recently constructed scene, because the constructor assigns it before
	 * anything else runs.
	 */
	public static Scene_GameStart lastInstance=null;
	private int            currentScore =0;
	static IL_DDBCore_onConfirm.IConfirmCallBack callConfirm;
	float coutScale;
	Texture2D textNumber;
	Texture2D textNumberKill;

	int currentbadge;
	Sprite top;
	
	Sprite topbg;
	
	ScrollableLayer GameLayer;
	Layer leftLayer;
	Layer rightLayer;
	AtlasLabel current_Step_Time;
	
	AtlasLabel lb_killMum;
	 
	float change_hp  = 0;
	/**
	 * One-based index of the current level, computed by the field initializer before the
	 * constructor body runs; addPropButton shows locked placeholders instead of prop buttons when
	 * it is below 4.
	 */
	int passNUm=LevelSystem.getInstance().getCurrentLevelIndex()+1;
	
	BitmapFontLabel current_Score;
	Course_Finger course_Finger;
	DNode_ScoreToStar dNode_ScoreToStar;
	
	boolean onstar;
	boolean onstar1;
	boolean onstar2;
	
	public int CionCount;
	
    int Score_change;
	
	Sprite Target_step,Target_Time;
	
    boolean isTnt = true;
	
    /**
     * Starts at -1 so the first setUIScore call with any real score differs and writes the label.
     */
    int lastScore = -1;
	
	String scoreString;
	
    /**
     * Starts at -1 for the same reason, so the first step or time value is always written to
     * current_Step_Time.
     */
    int lastStep = -1;
	float addstar;
	Sprite score;
	/**
	 * Seconds accumulated from update's delta since the scene was scheduled; only compared against
	 * the 0.3 s move-in delay.
	 */
	float pastTime = 0;
	boolean notMoveIn = true;
	
	 DDBCore ddbc;

	/**
	 * Effects currently being played; update advances each one and removes those that report
	 * isDisabled.
	 */
	ArrayList<AnimePlayer> animePlayers = new ArrayList<AnimePlayer>();
	PUI pui;
    /**
     * isWin and isFail make wyKeyDown swallow the back key, so the pause panel cannot open over
     * the win or retry panel.
     */
    boolean isWin;
	
	boolean isFail;
	
	WYSize s;

	DDBLevel ddbLevel;

	private int targetScore;
	/**
	 * Star estimate from 0 to 3 written by addstarcount; it is static, so it keeps the value from
	 * the last scene that computed it.
	 */
	static int Estimate;
	
	BitmapFont font2;
	BitmapFont font;
	
	/**
	 * Holds only the pulsing hint markers that the onTip listener adds and removes.
	 */
	Layer tipLayer;
	
	GameSuccess gameSuccess;
    /**
     * Six masks made together by createMask on the first "prop" level message; sp_mask is index 0
     * and sp_mask1 to sp_mask5 are indexes 1 to 5 for showMask.
     */
    Sprite sp_mask;
	Sprite sp_mask1;
	Sprite sp_mask2;
	Sprite sp_mask3;
	Sprite sp_mask4;
	Sprite sp_mask5;
	
	/**
	 * The order of construction matters: the number maps must exist before createGameLayer builds
	 * labels from them, createGameLayer must run before createGameCore, and the score and mission
	 * setters must come after both, since they write labels and read the board.
	 */
	public Scene_GameStart(PUI pui) 
	{
		this.pui = pui;
		lastInstance = this;
		isWin = false;
		isFail = false;
		
		// CreateNumber and CreateNumberKill make the character maps and textures that
		// createCountLabel and addstep_time use, so they come first.
		CreateNumber();
		CreateNumberKill();
		
		UserSetting.setOnbutton =2;
		// The window size s is read by createGameLayer and ShowUIMessage for placement, so it is
		// fetched before any layout.
		s = Director.getInstance().getWindowSize();
		ddbLevel = LevelSystem.getInstance().getCurrntDDBLevel();
		font2 = BitmapFont.loadFont("sc.UI/hobo_std.fnt", false, 1, AdaptManager.getInstance().getDensity());
		font = BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity());
		this.setKeyEnabled(true);
		// createGameCore adds the board to leftLayer and its score listener feeds
		// dNode_ScoreToStar, both of which createGameLayer creates.
		createGameLayer();
		createGameCore();
		
		tipLayer = Layer.make();
		super.addChild(tipLayer);
		
		// The message box starts hidden; the "msg" level message later shows or hides it through
		// nm_slide_messageBox, built here with the numbers 240 and 660 and speed 960.
		messageBox = new MessageBox("");
		messageBox.setVisible(false);
		this.addChild(messageBox);
		nm_slide_messageBox = new NM_Slide(messageBox,240, 660);
		nm_slide_messageBox.setSpeed(960);
		addstep_time(Step_Time);
		
		// Each buy panel starts hidden with its batch layer at x = -480, one design width to the
		// left. The matching prop button shows it and moves the batch layer to x = -s.width/2 in
		// 0.1 s, for example -240 on a 480-wide window.
		extra_Move_L = new Ctrl_BuyProp_ExtraMove();
		extra_Move_L.extra_Move_batchLayer.setPosition(-480,0);
		extra_Move_L.extra_Move.setVisible(false);
		this.addChild(extra_Move_L);
		
		extra_Move_Mum = new Ctrl_BuyProp_Mum();
		extra_Move_Mum.extra_Move_batchLayer.setPosition(-480,0);
		extra_Move_Mum.extra_Move.setVisible(false);
		this.addChild(extra_Move_Mum);
		
		super_Eaten_E = new Ctrl_BuyProp_Kill();
		super_Eaten_E.Super_Eaten_batchLayer.setPosition(-480,0);
		super_Eaten_E.Super_Eaten.setVisible(false);
		this.addChild(super_Eaten_E);
		
		prop_TW = new Ctrl_BuyProp_TW();
		prop_TW.Prop_TW_batchLayer.setPosition(-480,0);
		prop_TW.Prop_TW.setVisible(false);
		this.addChild(prop_TW);
		
		prop_TNT = new Ctrl_BuyProp_TNT();
		prop_TNT.Prop_TNT_batchLayer.setPosition(-480,0);
		prop_TNT.Prop_TNT.setVisible(false);
		this.addChild(prop_TNT);
		
		// createGameCore already made the finger, so this call only resets its script to null.
		createCourseFinger(null);
		
		// setScore(0) writes "0" because lastScore is still -1. Then the high score, pass score,
		// aim score, coin count and mission type are pushed into fields and labels made earlier.
		setScore(0);
		setHighestScore(LevelSystem.getInstance().getCurrentHighScore());
		setThroughScore(ddbLevel.targetScore);
		setTargetScore(LevelSystem.getInstance().getCurrentAimScore());
		setCion(ddbc.getCoinCount());
		setMissionType(ddbLevel.missionType);
		AudioManager.stopBackgroundMusic();
		
		 if (UserSetting.isBg_MusON) 
		 {
			 AudioManager.playBackgroundMusic(R.raw.loop1, 1, -1);
		}
	
		// Schedules update(float) on this scene, so from here on update receives the time since
		// its previous call.
		schedule(new TargetSelector(this, "update(float)", new Object[] { 0.0f }));
	}
	
	    /**
	     * Flipped on every back-key press in wyKeyDown, even when the press is then swallowed
	     * because the level was won or lost.
	     */
	    boolean isGamePause;
	
		GamePause gamePause;
	
		/**
		 * Buy panels shown when the matching prop button is pressed with none of that prop left;
		 * each is added to the scene hidden and off-screen.
		 */
		Ctrl_BuyProp_ExtraMove extra_Move_L;
		Ctrl_BuyProp_Mum extra_Move_Mum;
		Ctrl_BuyProp_Kill super_Eaten_E;
		Ctrl_BuyProp_TW prop_TW;				
		Ctrl_BuyProp_TNT prop_TNT;
		

		/**
		 * Builds six digit labels from the narrower kill-number map. Five of them go in a row on
		 * leftLayer at y = 55 (x = 65, 150, 243, 326, 412). The anchor (0.5, 0) makes each
		 * position the bottom centre of its text, so a two-digit count stays centred on the same x
		 * as a one-digit one.
		 */
		private void createCountLabel() {  
			
		        lb_killMum = AtlasLabel.make("", textNumberKill , numMapKill);
		        lb_boomCount = AtlasLabel.make("", textNumberKill, numMapKill);
    	    	lb_stepCountLabel = AtlasLabel.make("", textNumberKill, numMapKill);
    	    	lb_timeCountLabel = AtlasLabel.make("", textNumberKill, numMapKill);
    	    	lb_killCount = AtlasLabel.make("", textNumberKill, numMapKill);
    	    	lb_twCount = AtlasLabel.make("", textNumberKill, numMapKill);
    	    	 
		        lb_killMum.setPosition(65,55);
    	    	lb_killMum.setAnchor(0.5f, 0);
    	      
    	    	lb_boomCount.setPosition(150,55);
    	    	lb_boomCount.setAnchor(0.5f, 0);
    	    	
    	    	lb_twCount.setPosition(243,55);
    	    	lb_twCount.setAnchor(0.5f, 0);
    	    	
    	    	lb_stepCountLabel.setPosition(326,55);
    	    	lb_stepCountLabel.setAnchor(0.5f, 0);
    	    	
    	    	lb_killCount.setPosition(412, 55);
    	    	lb_killCount.setAnchor(0.5f, 0);
    	    	
    	    	leftLayer.addChild(lb_killMum);
    	    	leftLayer.addChild(lb_boomCount);
    	    	leftLayer.addChild(lb_killCount);
    	    	leftLayer.addChild(lb_stepCountLabel);
    	    	leftLayer.addChild(lb_twCount);
}
		
		/**
		 * Called every frame from update. It reads each prop count from PropManager and writes it
		 * as text, then colours the label one way when the count is above 0 and another way at 0
		 * or below. For example, three held boom props show "3" in the first colour.
		 */
		private void update_LabelCount()
		{
			lb_killMum.setText(""+PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_EATE_ALL));
    		lb_boomCount.setText(""+PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_CHANGE_TO_BOOM));
    		lb_timeCountLabel.setText(""+PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_ADD_TIME));
    		lb_stepCountLabel.setText(""+PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_ADD_STEP));
    		lb_killCount.setText(""+PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_EATE_A_ITEM));
    		lb_twCount.setText(""+PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_TW));
    	    
    		if (PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_EATE_ALL)>0) 
    		{
    			lb_killMum.setColor(WYColor3B.make(0,237,255));	
			}
    		else
    		{
				lb_killMum.setColor(WYColor3B.make(255,243,0));	
			}
    		
    		if (PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_CHANGE_TO_BOOM)>0) 
    		 	{
    		 		lb_boomCount.setColor(WYColor3B.make(0,237,255));
				}
    		 	else
    		 	{
    		 		lb_boomCount.setColor(WYColor3B.make(255,243,0));
				}
    		 
    		if (PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_ADD_TIME)>0) 
    		{
    			lb_timeCountLabel.setColor(WYColor3B.make(0,237,255));
    		}
    		else
    		{
				lb_timeCountLabel.setColor(WYColor3B.make(255,243,0));
			}
    		if (PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_ADD_STEP)>0) 
    		{
    			lb_stepCountLabel.setColor(WYColor3B.make(0,237,255));
    		}
    		else
    		{
				lb_stepCountLabel.setColor(WYColor3B.make(255,243,0));
			}
    		if (PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_EATE_A_ITEM)>0) 
    		{
    			lb_killCount.setColor(WYColor3B.make(0,237,255));
    		}
    		else
    		{
				lb_killCount.setColor(WYColor3B.make(255,243,0));
			}
    		if (PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_TW)>0) 
    		{
    			lb_twCount.setColor(WYColor3B.make(0,237,255));
    		}
    		else
    		{
				lb_twCount.setColor(WYColor3B.make(255,243,0));
			}
}
		
		/**
		 * Creates the board, places it at (240, 355) with scale 1.06 and starts it. Adding it to
		 * leftLayer makes it slide in with the bottom bar. The rest registers listeners that turn
		 * board events into UI effects.
		 */
		private void createGameCore()
		{
			ddbc = new DDBCore();
			ddbc.setPosition(240, 355);
			ddbc.setDDBLevel(ddbLevel);
			ddbc.setScale(1.06f);
			ddbc.start();
			
			leftLayer.addChild(ddbc);
			
			// Each score change stores the new total, refreshes the score label, and passes the
			// same new total, not the difference, to the star bar.
			ddbc.com_ScoreCounter.addListner_onScoreChanged(new IL_ScoreCounter_onScoreChanged() 
			{
					
					@Override
					public void onScoreChanged(int oldScore, int newScore) 
					{
						setScore(newScore);
						
						Score_change = newScore;
						dNode_ScoreToStar.setIncraseScore(Score_change);
						
					}
			});
			
			
            // Only one of the step or timer listeners is registered, depending on isStepMode at
            // this moment. Both only refresh Step_Time, which update also recomputes every frame.
            // For example, a rest time of 12.7 s becomes 12.
            if(isStepMode)
			{
            
		      ddbc.com_StepCounter.addListner_onStep(new IL_StepCounter_onStep() 
			  {
					@Override
					public void onStep(int oldStepCount, int newStepCount,int stepLimit) 
					{
						Step_Time= ddbc.com_StepCounter.getLeftStep();
					}
				});
			  Step_Time= ddbc.com_StepCounter.getLeftStep();
			}
			else
			{
			
				ddbc.com_timer.addListner_onTimeLost(new IL_Timer_onTimeLost() 
				{
					@Override
					public void onTimeLost(float lostTime, float timeLimit,float restTime)
					{
					    Step_Time = (int) ddbc.com_timer.getRestTime();
					   
				    }
			    });
				
				Step_Time = (int) ddbc.com_timer.getRestTime();
			}
				
			
			// A win stops the music before win() starts its delayed success panel; a loss goes
			// straight to Failure, which pauses the board.
			ddbc.addListner_onEnd(new IL_DDBCore_onEnd() {
				
				@Override
				public void onEnd(boolean win) 
				{
					if(win)
					{
						AudioManager.stopBackgroundMusic();
						win();
					}
					else
					{
						Failure();
					}
				}
			});
			
			ddbc.addListner_ItemEaten(new IL_RaiyDayCore_onEat() 
			{
					// Maps combos 1 to 6 to combo_sound4 to combo_sound9. Any other value,
					// including 0, negatives and 7 or more, falls through to combo_sound10. For
					// example, combo 3 gives combo_sound6.
					int getSoundId(int combo)
					{
						if(combo == 1)
							return R.raw.combo_sound4;
						else if(combo == 2)
							return R.raw.combo_sound5;
						else if(combo == 3)
							return R.raw.combo_sound6;
						else if(combo == 4)
							return R.raw.combo_sound7;
						else if(combo == 5)
							return R.raw.combo_sound8;
						else if(combo == 6)
							return R.raw.combo_sound9;
						return R.raw.combo_sound10;
					}
					@Override
					public void onEat(ArrayList<Item> eaten, int combo) 
					{
						// The sound is chosen before the empty check, but an empty list returns
						// before any sound plays.
						int sound = getSoundId(combo);
						int count = eaten.size();
						if(count == 0)
						{
							return;
						}
						
						for (int i = 0; i < count; i++) 
						{
			                Item item = eaten.get(i);
			                
			                
			                PPoint2D location = item.location;
			                
			                DDBItem ddbItem = (DDBItem)item;
			                int type = ddbItem.type;
						    
				   			// Places a burst sprite over each eaten item by scaling its board
				   			// location by 53/50 and adding (240, 400). For example, location (50,
				   			// 100) gives (240 + 53, 200 + 106 + 200) = (293, 506).
				   			Sprite e_score= Sprite.make((Texture2D) Texture2D.make("aDDB/item_burst/1.png").autoRelease());
							e_score.setPosition(240+location.x*53/50,200+location.y*53/50+200);
							
	                        // The effect is played once per eaten item, so a match of four plays
	                        // it four times.
	                        if (UserSetting.is_SouON) 
	                        {
	                        	AudioManager.playEffect(sound);
							}
				            // The burst flies from the item's position to (100, 700) over 0.8 s.
				            IntervalAction up = MoveTo.make(0.8f,240+ location.x*53/50,200+location.y*53/50+200,100,700);
				            IntervalAction fadeIn=FadeIn.make(0.05f);
				            IntervalAction time= DelayTime.make(0.05f);
				            IntervalAction fadeOut =fadeIn.reverse();
				           
                            Sequence fade=Sequence.make(fadeIn,time,fadeOut);
				            
				            Spawn   sequence = Spawn.make(up, fade);
				            e_score.runAction(up);	
				            
				            // Wrapping the sprite in an AnimePlayer puts it in animePlayers, so
				            // update drives it and removes it once it reports isDisabled.
				            Anime anime= new Anime_Action(e_score);

						    addAnimePlayer(new AnimePlayer(anime));
						}
					}
			});
			
			ddbc.addListner_StateChanged(new IL_PEntityEngine_StateChanged() 
			{
					
					@Override
					public void onStateChanged(StateNode.EngineState oldState, StateNode.EngineState newState) 
					{
						// Leaving the player-control state clears UserSetting.is_Onend; other
						// state changes are ignored.
						if(oldState == ddbc.STATE_PLAYER_CONTROL)
						{
							UserSetting.is_Onend = false;
						}
						
					}
			});
			
			ddbc.addListner_onUIMessage(new IL_DDBCore_onUIMessage() {
				
				@Override
				public void onUIMessage(String msg) 
				{
					ShowUIMessage(msg);
					
				}
			});
			
			ddbc.addListner_onPlayAnime(new IL_DDBCore_onPlayAnime() 
			{
					
					@Override
					public void onPlayAnime(EAnimeType animeType,final IL_DDBCore_onPlayAnime.IPlayAnimeCallBack callBack) 
					{
						// For the DongDongBao type it adds the action node at (0, 200), and a
						// worker thread calls onAnimeDone after 2000 ms, so the callback runs off
						// the engine thread. For any other type this listener does not call the
						// callback.
						if(animeType == EAnimeType.DongDongBao)
						{
							Action_dongdongbao action_dongdongbao = new Action_dongdongbao(0, 200);
							addChild(action_dongdongbao);
							new Thread(new Runnable() {
								
								@Override
								public void run() 
								{
									PThread.sleep(2000);
									callBack.onAnimeDone();
								}
							}).start();
						}
					}
			});
			
			ddbc.addListner_onPropDone(new IL_DDBCore_onPropDone() 
			{
					@Override
					public void onPropDone(PropManager.PropType propType) {
						
						
						// Turns a finished prop into a sound code for onPropEffect. Eat-all,
						// eat-one and TW use 2, boom uses 0, add-time uses 3, which plays nothing,
						// and add-step uses 1.
						switch (propType) 
						{
						case GAMING_EATE_ALL:
							onPropEffect(2);
							break;
						case GAMING_CHANGE_TO_BOOM:
							onPropEffect(0);
							break;
							
						case GAMING_ADD_TIME:
							onPropEffect(3);
							break;
							
						case GAMING_ADD_STEP:
							{
								onPropEffect(1);
								
									// Add-step also plays a power effect built from two star
									// sprites, placed near the top at (240, 740) and scaled by 4,
									// driven through the AnimePlayer list.
									String starFrame = "ani-ccbParticleStars.png";
									 Sprite swellStar = ZwoptexManager.makeSprite(starFrame);
									 Sprite spinStar = ZwoptexManager.makeSprite(starFrame);
									 Anime anime  = AnimeFactory.makePower(swellStar, spinStar);
									 anime.setPosition(240, 740);
									 anime.setScale(4.f);
									 addAnimePlayer(new AnimePlayer(anime));
							}
							break;
							
						case GAMING_EATE_A_ITEM:
							onPropEffect(2);
							break;
							
						case GAMING_TW:
							onPropEffect(2);
							break;
							
						default:
							
							break;
						}
						
					}
			});
			
			ddbc.addListner_onItemSwaped(new IL_RaiyDayCore_onItemSwaped() 
			{
					
					@Override
					public void onItemMoveed(Item item1, Item item2) 
					{
						if (UserSetting.is_SouON) 
						{
                        	AudioManager.playEffect(R.raw.swoosh_ut);
						}
						
					}
			});
			
			ddbc.addListner_onPropItemAppear(new IL_DDBCore_onPropItemAppear() 
			{
					@Override
					public void onPropItemAppear(Item item) 
					{
					   if (UserSetting.is_SouON) 
                        {
							AudioManager.playEffect(R.raw.energy_jelly_created1);

						  }
					}
			});
			
			
			
			
			// Handles the scripted level messages "hand", "msg" and "prop", compared without
			// regard to case; other messages are ignored.
			ddbc.addListner_onLevelMessage(new IL_RainyDayCore_onLevelMessage() 
			{
					@Override
					public void onLevelMessage(String msg, Object param)
					{
						if(msg.equalsIgnoreCase("hand"))
						{
							if(param != null)
							{
								// The param is an array of cell coordinates, converted in place to
								// scene coordinates, so the caller's array is changed. For
								// example, cell x 2 with cell width 53, board left-bottom x -200
								// and board x 240 gives 2*53 - 200 + 240 = 146.
								PPoint2D[] p = (PPoint2D[]) param;
								int cx = ddbc.chessBoard.getCellCx();
								int cy = ddbc.chessBoard.getCellCy();
								PPoint2D chessBoardLeftBottom = ddbc.getChessBoardLeftBottom();
								for (PPoint2D pp : p) 
								{
									pp.x = pp.x*cx + chessBoardLeftBottom.x + ddbc.getPositionX();
									pp.y = pp.y*cy + chessBoardLeftBottom.y + ddbc.getPositionY();
								}
								
								if(course_Finger == null)
								{
									createCourseFinger(p);
								}
								else
								{
									course_Finger.setScript(p);
								}
								course_Finger.setVisible(true);
							}
							else
							{
								// A null param hides the finger.
								course_Finger.setVisible(false);
							}
						}
						else if(msg.equalsIgnoreCase("msg"))
						{
							if(param == null)
							{
								// A null param slides the message box away; any other param is
								// shown through its toString.
								nm_slide_messageBox.hide();
							}
							else
							{
								messageBox.setText(param.toString());
								nm_slide_messageBox.show();
							}
						}
						else if(msg.equalsIgnoreCase("prop"))
						{
							// "allShow"/"allHide" drive mask 0, and "nShow"/"nHide" drive mask n
							// for n from 1 to 5. Any other string does nothing.
							if(param.equals("allShow"))
							{
								lazyShowMask(0, true);
							}
							else if(param.equals("allHide"))
							{
								lazyShowMask(0, false);
							}
							else if(param.equals("1Show"))
							{
								lazyShowMask(1, true);
							}
							else if(param.equals("1Hide"))
							{
								lazyShowMask(1, false);
							}
							else if(param.equals("2Show"))
							{
								lazyShowMask(2, true);
							}
							else if(param.equals("2Hide"))
							{
								lazyShowMask(2, false);
							}
							else if(param.equals("3Show"))
							{
								lazyShowMask(3, true);
							}
							else if(param.equals("3Hide"))
							{
								lazyShowMask(3, false);
							}
							else if(param.equals("4Show"))
							{
								lazyShowMask(4, true);
							}
							else if(param.equals("4Hide"))
							{
								lazyShowMask(4, false);
							}
							else if(param.equals("5Show"))
							{
								lazyShowMask(5, true);
							}
							else if(param.equals("5Hide"))
							{
								lazyShowMask(5, false);
							}
						}
					}
			});
			
			ddbc.addListner_onTip(new IL_DDBCore_onTip() 
			{
				// spList lives as long as this listener, so each tip call can remove the markers
				// placed by the previous one.
				ArrayList<Sprite> spList = new ArrayList<Sprite>();
					@Override
					public void onTip(PPoint2DInt[] tip) 
					{
						// Old markers are always removed first, so a null tip simply clears the
						// hints.
						for (Sprite sp : spList) 
						{
							tipLayer.removeChild(sp, true);
						}
						spList.clear();
						
						if(tip == null)
						{
							return;
						}
						
						for (PPoint2DInt p : tip) 
						{
							
							
							System.out.println(p);
							// Cells with no item get no marker.
							Item item = ddbc.chessBoard.getItemEx(p.x, p.y);
							if(item != null)
							{
								Sprite sp = Sprite.make(Texture2D.make("aim.png"));
								// The marker sits at the board position plus the item location
								// scaled by 53/50. For example, an item at (100, 50) is offset by
								// (106, 53).
								int dx = (int) ddbc.getPositionX();
								int dy = (int) ddbc.getPositionY();
								int lx = (int) (item.location.x*53f/50);
								int ly = (int) (item.location.y*53f/50);
								sp.setPosition(dx + lx, dy + ly);
								System.out.println(sp.getPositionX() + ", " + sp.getPositionY());
								// The opacity goes from 25 up to 255 over 3 s and back over 3 s,
								// repeating until the marker is removed.
								FadeTo fade1 = FadeTo.make(3f,25, 255);
								FadeTo fade2 = FadeTo.make(3f,255, 25);
								Sequence pulse = Sequence.make(fade1,fade2);
								RepeatForever repeat = RepeatForever.make(pulse);
								sp.runAction(repeat);
								spList.add(sp);
								
								tipLayer.addChild(sp);
							}
						}
					}
			});
			
			createCourseFinger(null);
		}
		
		
		
		/**
		 * Only sp_mask is checked because createMask builds all six masks at once.
		 */
		private void lazyShowMask(int index,boolean show)
		{
			if(sp_mask == null)
			{
				createMask();
			}
			showMask(index, show);
		}
		
		/**
		 * Indexes 0 to 5 choose a mask, and any other index is ignored. Showing makes the mask
		 * visible and fades it in over 1 s. Hiding only fades it out over 1 s and leaves it
		 * visible at zero opacity.
		 */
		private void showMask(int index,boolean show)
		{
			
			Sprite target = null;
			if(index == 0)
			{
				target = sp_mask;
			}
			else if(index == 1)
			{
				target = sp_mask1;
			}
			
			else if(index == 2)
			{
				target = sp_mask2;
			}
			
			else if(index == 3)
			{
				target = sp_mask3;
			}
			else if(index == 4)
			{
				target = sp_mask4;
			}
			else if(index == 5)
			{
				target = sp_mask5;
			}
			
			
			
			if(target != null)
			{
				
				if(show)
				{
					target.setVisible(true);
					FadeIn fadeIn = FadeIn.make(1);
					target.runAction(fadeIn);
				}else 
				{
					FadeOut fadeOut = FadeOut.make(1);
					target.runAction(fadeOut);
				}
			}
		}
		
		/**
		 * Every mask is centred at (240, 400), scaled by 4 and hidden. Each is added straight to
		 * the scene after the existing children.
		 */
		private void createMask()
		{
			sp_mask = Sprite.make(Texture2D.make("mask.png"));
			sp_mask.setPosition(240, 400);
			sp_mask.setScale(4);
			sp_mask.setVisible(false);
			
			sp_mask1 = Sprite.make(Texture2D.make("mask1.png"));
			sp_mask1.setPosition(240, 400);
			sp_mask1.setVisible(false);
			sp_mask1.setScale(4);
			
			sp_mask2 = Sprite.make(Texture2D.make("mask2.png"));
			sp_mask2.setPosition(240, 400);
			sp_mask2.setVisible(false);
			sp_mask2.setScale(4);
			
			sp_mask3 = Sprite.make(Texture2D.make("mask3.png"));
			sp_mask3.setPosition(240, 400);
			sp_mask3.setVisible(false);
			sp_mask3.setScale(4);
			
			sp_mask4 = Sprite.make(Texture2D.make("mask4.png"));
			sp_mask4.setPosition(240, 400);
			sp_mask4.setVisible(false);
			sp_mask4.setScale(4);
			
			sp_mask5 = Sprite.make(Texture2D.make("mask5.png"));
			sp_mask5.setPosition(240, 400);
			sp_mask5.setVisible(false);
			sp_mask5.setScale(4);
			
			
			

			super.addChild(sp_mask);
			super.addChild(sp_mask1);
			super.addChild(sp_mask2);
			super.addChild(sp_mask3);
			super.addChild(sp_mask4);
			super.addChild(sp_mask5);
		}
		

		
		protected  ArrayList<PPoint2D> point2ds;
		
		/**
		 * Stores the score and writes it to the label; the label update is skipped when the value
		 * equals lastScore.
		 */
		public void setScore(int score)
		{
   			currentScore = score;
			setUIScore(currentScore);
		}
		
		public int getScore()
		{
		   return currentScore;	
		}
		
		/**
		 * The aim score also sets the colour rule in setUIScore, so it should be set before scores
		 * reach it.
		 */
		public void setTargetScore(int score)
		{
			targetScore = score;
			setUITargetScore(targetScore);
		}
		
		public int getTargetScore()
		{
		   return targetScore;	
		}
		
		/**
		 * update calls this every frame with the board's coin count, so the coin label always
		 * follows the board.
		 */
		public void setCion(int count)
		{
			CionCount = count;
		    setUIBadge(CionCount);
		}
		
		public int getCion()
		{
			return CionCount;
		}
		
		/**
		 * The target-score and coin labels share one spot in the top bar, so exactly one is made
		 * visible. Coin missions show the coin label, and every other type, including Ice, Score,
		 * Time and anything unlisted, shows the target score.
		 */
		public void setMissionType(DDBLevel.MissionType missionType)
		{
			_missionTyoe = missionType;
			
			if(missionType == DDBLevel.MissionType.Ice ||
				missionType == DDBLevel.MissionType.Score||
				missionType == DDBLevel.MissionType.Time	)
			{
				lb_targetScore.setVisible(true);
				lb_targetCion.setVisible(false);
			}
			else if(missionType == DDBLevel.MissionType.Coin)
			{
				lb_targetScore.setVisible(false);
				lb_targetCion.setVisible(true);
			}
			else
			{
				lb_targetScore.setVisible(true);
				lb_targetCion.setVisible(false);
			}
		}
		
		public DDBLevel.MissionType getMissionType()
		{
			return _missionTyoe;
		}
		
		/**
		 * The finger is created once, without a script, and added to the scene; later calls only
		 * replace its script.
		 */
		protected void createCourseFinger(PPoint2D[] p)
		{
			if(course_Finger == null)
			{
				course_Finger=new Course_Finger(null);
				addChild(course_Finger);
			}
			
			course_Finger.setScript(p);
		}
		
		protected void ShowUIMessage(String msg) 
		{
			// Only the newest message stays on screen: the previous label is removed before the
			// new one is added.
			if(lastLabel != null)
			{
				super.removeChild(lastLabel, true);
			}
			

			// Each message fades in for 0.2 s, holds for 3 s and fades out for 2 s. That is 5.2 s
			// in total, which is why the worker thread has the engine's thread remove the label
			// after 5200 ms. A newer message removes it at once.
			final Label label=Label.make(msg);
			// The label is centred 200 units below the top of the window, its font is enlarged by
			// 10 percent and it is coloured red.
			label.setPosition(s.width/2, s.height-200);
			label.setFontSize((float) (label.getFontSize()*1.1));
			label.setColor(WYColor3B.make(230, 26, 26));
			super.addChild(label);
			IntervalAction fadeIn = FadeIn.make(0.2f);
			 DelayTime dt = DelayTime.make(3f);
			IntervalAction fadeOut = FadeOut.make(2f);
			IntervalAction seq = Sequence.make(fadeIn,dt,fadeOut);
			
			label.runAction(seq);
			new Thread(new Runnable() 
			{
				@Override
				public void run() {
					PThread.sleep(5200);
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run() {
							removeChild(label, true);
						}
					});
					
					
				}
			}).start();
			lastLabel = label;
		}
		
		Label lastLabel;
		NM_Slide nm_slide_messageBox;
	    MessageBox messageBox;
	    
		/**
		 * Builds the scaled background, the top bar with its titles, labels and star bar, and the
		 * bottom bar with the prop buttons. The top bar goes on rightLayer and the bottom bar on
		 * leftLayer. Both layers end one screen width off to opposite sides.
		 */
		private void createGameLayer() 
		{
			GameLayer=ScrollableLayer.make();
			leftLayer = Layer.make();
			rightLayer = Layer.make();
			
			Sprite bg=Sprite.make(Texture2D.make("sc.UI/game/ui-bg1.png"));
			bg.setPosition(s.width/2,s.height/2);
			bg.setScaleX(1.25f);
			bg.setScaleY(1.4f);
			
			GameLayer.addChild(bg);
			
			//brow
			top=Sprite.make(Texture2D.make("sc.UI/game/ui-brow.png"));
			// The top bar is centred horizontally and pushed up so its top edge meets the top of
			// the window; its backdrop takes the same position.
			top.setPosition(s.width/2, s.height-top.getHeight()/2);
			
			topbg=Sprite.make(Texture2D.make("sc.UI/game/ui-browbg.png"));
			topbg.setPosition(s.width/2, s.height-top.getHeight()/2);
			
				    Sprite Target = Sprite.make((Texture2D) Texture2D.make("sc.UI/game/PicTarget.png").autoRelease());
					Target.setColor(WYColor3B.make(255, 215, 0));
	            	Target.setPosition(top.getWidth()/2+ top.getWidth()/6+25,top.getHeight()/2+12);
	            	top.addChild(Target);
	            	
	        		// The step and time titles are both placed at the same spot; the mission check
	        		// at the end of this method makes only one visible.
	        		Target_step = Sprite.make((Texture2D) Texture2D.make("sc.UI/game/title_step.png").autoRelease());
	        		Target_step.setPosition(top.getWidth()/2, top.getHeight()/2+ Target_step.getHeight()/2);
	        		top.addChild(Target_step);

	        		Target_Time = Sprite.make((Texture2D) Texture2D.make("sc.UI/game/title_Time.png").autoRelease());
	        		Target_Time.setPosition(top.getWidth()/2, top.getHeight()/2+Target_Time.getHeight()/2);
	        		top.addChild(Target_Time);
			
	            	
	        		// Both labels are made here at the same position; setMissionType later picks
	        		// which one shows.
	        		addHighestScore();
	            	addCionCount();
	            	
            
	            	rightLayer.addChild(topbg);
	            	rightLayer.addChild(top);

			// The star bar is built from the current level's target score thresholds and fed each
			// new score by the score listener.
			dNode_ScoreToStar = new DNode_ScoreToStar(LevelSystem.getInstance().getCurrentLevel().targetScore);
			dNode_ScoreToStar.setPosition(20, top.getHeight()/2-10);
			dNode_ScoreToStar.setStarsScale(1.0f);
			dNode_ScoreToStar.setScoreBarScale(0.98f);
			top.addChild(dNode_ScoreToStar);
			//score
			score=Sprite.make(Texture2D.make("sc.UI/game/ui-target.png"));
			score.setPosition(s.width/2, score.getHeight()/2);
			addCurrentScore();
			leftLayer.addChild(score);
			//brow end
			createCountLabel();
			
			addPropButton();
			
			
			// leftLayer starts at x = -480 and rightLayer at x = 480; moveIn shifts each by 480
			// toward 0.
			leftLayer.setPosition(-480, 0);
			rightLayer.setPosition(480, 0);
			
			
			GameLayer.addChild(rightLayer);
			GameLayer.addChild(leftLayer);

			// At this point getScore() is still 0, so with a positive first threshold this only
			// sets Estimate to 0.
			addstarcount();
			
			// Time missions show the time title over the counter, and all other missions show the
			// step title.
			if(ddbLevel.missionType == DDBLevel.MissionType.Time)
			{
				Target_step.setVisible(false);
				Target_Time.setVisible(true);
			}
			else
			{
			    Target_step.setVisible(true);
			    Target_Time.setVisible(false);
			}

			addChild(GameLayer);
		}
		
		/**
		 * Named as the callback when the goal popup is shown, so the board's process starts only
		 * after the player has seen the goal.
		 */
		public void lunchProcess()
		{
			ddbc.lunchProcess();
		}

		/**
		 * Expects at least three ascending thresholds. For example, with {1000, 3000, 5000} a
		 * score of 3200 gives 2 stars and 5000 or more gives 3. Every call that reaches 3 stars
		 * grants 5 physical strength and saves the subsystems again.
		 */
		private void addstarcount() 
		{
			int[] targetScore = LevelSystem.getInstance().getCurrentLevel().targetScore;
			
            if (getScore()<targetScore[0]) 
            {
            	Estimate = 0;
			}
            else if (getScore()>=targetScore[0]&&getScore()<targetScore[1]) 
            {
            	Estimate = 1;
			}
            else if (getScore()>=targetScore[1]&&getScore()<targetScore[2])
            {
            	Estimate = 2;
			}
            else
            {
				Estimate = 3;
				//三星送5个体力
				int strength = 5;
				ActivationManager.getInstance().changedPhysicalStrength(strength);
			    PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
			}

		
		}
		
		/**
		 * Adds five prop buttons to the bottom bar, whose selectors name this class's onButton
		 * methods. A locked "luck" button with no selector sits at each button's spot. For
		 * example, with 80-wide buttons the x positions are 70, 150, 235, 315 and 395.
		 */
		private void addPropButton() 
		{
			Sprite prop_Mun = Sprite.make(Texture2D.make("sc.UI/prop/skill_ali.png"));
			Sprite prop_Mun1 = Sprite.make(Texture2D.make("sc.UI/prop/skill_ali1.png"));
			Button button_MUM = Button.make(prop_Mun, prop_Mun1 , null, null, this, "onButton_TNTMUM");
			button_MUM.setPosition(150-button_MUM.getWidth(),score.getHeight()/2-10);
			score.addChild(button_MUM);
			
			//mum luck
			Sprite prop_Munluck = Sprite.make(Texture2D.make("sc.UI/prop/luck1.png"));
			Sprite prop_Munluck1 = Sprite.make(Texture2D.make("sc.UI/prop/luck2.png"));
			Button button_MUMluck = Button.make(prop_Munluck, prop_Munluck1 , null, null, this,null);
			button_MUMluck.setPosition(150-button_MUMluck.getWidth(),score.getHeight()/2-10);
			score.addChild(button_MUMluck);
			
			//TNT
			Sprite prop_TNT = Sprite.make(Texture2D.make("sc.UI/prop/skill_boss1.png"));
			Sprite prop_TNT1 = Sprite.make(Texture2D.make("sc.UI/prop/skill_boss.png"));
			Button button_TNT = Button.make(prop_TNT, prop_TNT1 , null, null, this, "onButton_TNTClick");
			button_TNT.setPosition(150,score.getHeight()/2-10);
			score.addChild(button_TNT);
			
			//TNT luck
			Sprite prop_TNTLuck = Sprite.make(Texture2D.make("sc.UI/prop/luck1.png"));
			Sprite prop_TNTLuck1 = Sprite.make(Texture2D.make("sc.UI/prop/luck2.png"));
			Button button_TNTLuck = Button.make(prop_TNTLuck, prop_TNTLuck1, null, null, this, null);
			button_TNTLuck.setPosition(150,score.getHeight()/2-10);
			score.addChild(button_TNTLuck);
			
			//TW
			Sprite prop_TW = Sprite.make(Texture2D.make("sc.UI/prop/skill_cai1.png"));
			Sprite prop_TW1 = Sprite.make(Texture2D.make("sc.UI/prop/skill_cai2.png"));
			Button bt_TW = Button.make(prop_TW, prop_TW1 , null, null, this, "onButton_TWClick");
			bt_TW.setPosition(150+bt_TW.getWidth()+5,score.getHeight()/2-10);
			score.addChild(bt_TW);
			
			// TW luck
			Sprite prop_TWLuck = Sprite.make(Texture2D.make("sc.UI/prop/luck1.png"));
			Sprite prop_TWLuck1 = Sprite.make(Texture2D.make("sc.UI/prop/luck2.png"));
			Button bt_TWLuck = Button.make(prop_TWLuck, prop_TWLuck1, null, null, this, null);
			bt_TWLuck.setPosition(150+bt_TWLuck.getWidth()+5,score.getHeight()/2-10);
			score.addChild(bt_TWLuck);
			
			//Move
			Sprite prop_Move = Sprite.make(Texture2D.make("sc.UI/prop/skill_step1.png"));
			Sprite prop_Move1 = Sprite.make(Texture2D.make("sc.UI/prop/skill_step2.png"));
			Button button_Move = Button.make(prop_Move, prop_Move1, null, null, this, "onButton_MoveClick");
			// In Time missions the add-step button is disabled, though it still shows on level 4
			// and later.
			if(ddbLevel.missionType==DDBLevel.MissionType.Time)
			button_Move.setEnabled(false);
			
			button_Move.setPosition(bt_TW.getPositionX()+button_Move.getWidth(),score.getHeight()/2-10);
		    score.addChild(button_Move);
		    
		    //Move Luck
		    Sprite prop_MoveLuck = Sprite.make(Texture2D.make("sc.UI/prop/luck1.png"));
		    Sprite prop_MoveLuck1 = Sprite.make(Texture2D.make("sc.UI/prop/luck2.png"));
		    Button button_MoveLuck = Button.make(prop_MoveLuck, prop_MoveLuck1, null, null, this, null);
		    button_MoveLuck.setPosition(bt_TWLuck.getPositionX()+button_MoveLuck.getWidth(),score.getHeight()/2-10);
		    score.addChild(button_MoveLuck);
		    
		    //Super
		    Sprite prop_super = Sprite.make(Texture2D.make("sc.UI/prop/clearItem1.png"));
		    Sprite prop_super1 = Sprite.make(Texture2D.make("sc.UI/prop/clearItem2.png"));
		    Button button_super = Button.make(prop_super, prop_super1, null, null, this, "onButton_SuperClick");
		    button_super.setPosition(button_Move.getPositionX()+prop_super.getWidth(),score.getHeight()/2-10);
		    score.addChild(button_super);
		    
		    //SuperLuck
		    Sprite prop_superLuck = Sprite.make(Texture2D.make("sc.UI/prop/luck1.png"));
		    Sprite prop_superLuck1 = Sprite.make(Texture2D.make("sc.UI/prop/luck2.png"));
		    Button button_superLuck = Button.make(prop_superLuck, prop_superLuck1, null, null, this, null);
		    button_superLuck.setPosition(button_MoveLuck.getPositionX()+prop_superLuck.getWidth(),score.getHeight()/2-10);
		    score.addChild(button_superLuck);
		    

			// Levels 1 to 3 show only the locked buttons and hide the counts; later levels show
			// the real buttons and counts.
			if(passNUm<4) 
			{
				button_super.setVisible(false);
				button_Move.setVisible(false);
				bt_TW.setVisible(false);
				button_TNT.setVisible(false);
				button_MUM.setVisible(false);
				
				button_superLuck.setVisible(true);
				button_MoveLuck.setVisible(true);
				bt_TWLuck.setVisible(true);
				button_TNTLuck.setVisible(true);
				button_MUMluck.setVisible(true); 	
				
				lb_killMum.setVisible(false);
				lb_boomCount.setVisible(false);
				lb_timeCountLabel.setVisible(false);
				lb_stepCountLabel.setVisible(false);
				lb_killCount.setVisible(false);
				lb_twCount.setVisible(false);
				
			}
		   else{
				button_super.setVisible(true);
				button_Move.setVisible(true);
				bt_TW.setVisible(true);
				button_TNT.setVisible(true);
				button_MUM.setVisible(true);
				
				button_superLuck.setVisible(false);
				button_MoveLuck.setVisible(false);
				bt_TWLuck.setVisible(false);
				button_TNTLuck.setVisible(false);
				button_MUMluck.setVisible(false); 	
				
				lb_killMum.setVisible(true);
				lb_boomCount.setVisible(true);
				lb_timeCountLabel.setVisible(true);
				lb_stepCountLabel.setVisible(true);
				lb_killCount.setVisible(true);  
				lb_twCount.setVisible(true);
				
			}
		}

		/**
		 * When at least one eat-all prop is held, the board uses it. Otherwise the board is paused
		 * and the eat-all buy panel slides in over 0.1 s. The same pattern holds for the other
		 * prop buttons below.
		 */
		public void onButton_TNTMUM()
		{
			if(UserSetting.is_SouON)
			{
				 AudioManager.playEffect(R.raw.button_press);
			}
			//检查是否有道具
						
						int count = PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_EATE_ALL);
						if(count>0)
						{
							ddbc.useProp_eatAllItem();
						}
						else
						{
							// The pause keeps the board from taking input while the buy panel is
							// on screen.
							ddbc.setPause(true);
							extra_Move_Mum.extra_Move.setVisible(true);
							IntervalAction moveInt = MoveTo.make(0.1f, -s.width/2, 0, 0, 0);			
							extra_Move_Mum.extra_Move_batchLayer.runAction(moveInt);
							
						}
		}

		public void onButton_TNTClick()
		{
			
			if(UserSetting.is_SouON)
			{
				 AudioManager.playEffect(R.raw.button_press);
			}
			//检查是否有道具
			
			int count = PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_CHANGE_TO_BOOM);
			if(count>0)
			{
				ddbc.useProp_changeToBoom();
			}
			else
			{
				
				ddbc.setPause(true);
				prop_TNT.Prop_TNT.setVisible(true);
				
				IntervalAction moveInt = MoveTo.make(0.1f, -s.width/2, 0, 0, 0);			
				prop_TNT.Prop_TNT_batchLayer.runAction(moveInt);
			}
		}
		
		public void onButton_TWClick() 
		{
			if(UserSetting.is_SouON)
			{
				 AudioManager.playEffect(R.raw.button_press);
			}
			
			//检查是否有道具
			int count = PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_TW);
			if(count>0)
			{
				ddbc.useProp_changeToTW();
			}
			else
			{
				ddbc.setPause(true);
				prop_TW.Prop_TW.setVisible(true);
				
				IntervalAction moveInt = MoveTo.make(0.1f, -s.width/2, 0, 0, 0);			
				prop_TW.Prop_TW_batchLayer.runAction(moveInt);
				// Unlike the other buttons, TW also calls the panel's buy handler right after
				// sliding it in.
				prop_TW.onButtonBuy_MoveClicked();
			}
		}
		
		 public void onButton_SuperClick()
			{
				if(UserSetting.is_SouON)
				{
					 AudioManager.playEffect(R.raw.button_press);
				}
				//检查是否有道具
				
			
				
				int count = PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_EATE_A_ITEM);
				if(count>0)
				{
					ddbc.useProp_eatAItem();
				}
				else
				{
					ddbc.setPause(true);
					super_Eaten_E.Super_Eaten.setVisible(true);
					
					IntervalAction moveInt = MoveTo.make(0.1f, -s.width/2, 0, 0, 0);			
					super_Eaten_E.Super_Eaten_batchLayer.runAction(moveInt);
					
				}
			}

		public void onButton_MoveClick() 
		{
			if(UserSetting.is_SouON)
			{
				 AudioManager.playEffect(R.raw.button_press);
			}
			//检查是否有道具
			int count = PropManager.getInstance().getPorpCount(PropManager.PropType.GAMING_ADD_STEP);
			if(count>0)
			{
				ddbc.useProp_addStep();
			}
			else
			{
				ddbc.setPause(true);
				extra_Move_L.extra_Move.setVisible(true);
				IntervalAction moveInt = MoveTo.make(0.1f, -s.width/2, 0, 0, 0);			
				extra_Move_L.extra_Move_batchLayer.runAction(moveInt);
				
			}
		}

		/**
		 * The counter starts as "0", centred in the top bar; setUIStep_Time replaces the text from
		 * the first update.
		 */
		private void addstep_time(int stepTime) 
		{
			current_Step_Time = AtlasLabel.make("0", textNumber,numMap);
			current_Step_Time.setPosition(top.getWidth()/2, top.getHeight()/2-6);
			top.addChild(current_Step_Time);
		}

		
		/**
		 * Maps the digits onto a strip in which each digit is 22 dp wide and 24 dp high, so digit
		 * d starts at x = 22*d dp; for example, '3' starts at 66. It also loads the textures for
		 * both counters.
		 */
		public void CreateNumber()
		{

			numMap = CharMap.make();
			numMap.autoRelease();
			numMap.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '0');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(22), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '1');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(44), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '2');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(66), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '3');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(88), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '4');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(110), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '5');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(132), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '6');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(154), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '7');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(176), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '8');
			numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(198), 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(24)), '9');

			textNumber = Texture2D.make("sc.UI/game/setpNum.png");
			textNumberKill = Texture2D.make("sc.UI/game/kill_num.png");
		}
		CharMap numMap;
		CharMap numMapKill;
		
		/**
		 * Here digits start every 19 dp and are 19 or 18 dp wide; for example, '7' starts at 133
		 * with width 18.
		 */
		public void CreateNumberKill()
		{

			numMapKill = CharMap.make();
			numMapKill.autoRelease();
			numMapKill.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(19), ResolutionIndependent.resolveDp(24)), '0');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(19), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '1');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(38), 0, ResolutionIndependent.resolveDp(19), ResolutionIndependent.resolveDp(24)), '2');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(57), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '3');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(76), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '4');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(95), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '5');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(114), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '6');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(133), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '7');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(152), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '8');
			numMapKill.mapChar(WYRect.make(ResolutionIndependent.resolveDp(171), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(24)), '9');

			
			textNumberKill = Texture2D.make("sc.UI/game/kill_num.png");
		}


		/**
		 * The score label starts from currentScore, which is 0 at construction, and is placed at a
		 * quarter of the backdrop width near the top of the bar.
		 */
		private void addCurrentScore() 
		{
			scoreString = String.valueOf(currentScore);
			current_Score=BitmapFontLabel.make(font,scoreString);
			
         current_Score.setPosition(topbg.getWidth()/4,top.getHeight()-22);
		    top.addChild(current_Score);

		}

		
		/**
		 * The label is only rewritten when the value changes. A score at or above a non-zero
		 * target takes the "reached" colour, and a target of 0 never counts as reached. For
		 * example, target 5000 and score 5000 give the reached colour.
		 */
		public void setUIScore(int score)
		{
			if(score != lastScore)
			{
				current_Score.setText(score+"");
				lastScore = score;
				
				if(score>=targetScore&&targetScore!=0)
				{
					current_Score.setColor(WYColor3B.make(186,255,0));
				}
				else 
				{
					current_Score.setColor(WYColor3B.make(255,240,0));
				}
			}
		}
		
        
        
		/**
		 * Step mode warns at 5 steps or fewer, so 5 is red and 6 is normal. Time mode warns at 10
		 * seconds or fewer. Both branches share lastStep, so an unchanged value rewrites nothing.
		 */
		public void setUIStep_Time(int stepTime)
		{
			if(stepTime != lastStep&&isStepMode)
			{
				if(stepTime != lastStep)
				{
					current_Step_Time.setText(stepTime+"");
					lastStep = stepTime;
					
					
					if(stepTime<=5)
					{
						current_Step_Time.setColor(WYColor3B.make(238,61,17));
						
					}
					else
					{
						current_Step_Time.setColor(WYColor3B.make(255,243,0));
					}
				}
				
			}
			
			if(stepTime != lastStep&&!isStepMode)
			{
				current_Step_Time.setText(stepTime+"");
				lastStep = stepTime;
			
				
				if(stepTime<=10)
				{
					current_Step_Time.setColor(WYColor3B.make(238,61,17));
				}
				else
				{
					current_Step_Time.setColor(WYColor3B.make(255,243,0));
				}
			}
		}


		/**
		 * The label first shows the high score, but the constructor's later setTargetScore call
		 * overwrites it with the aim score.
		 */
		private void addHighestScore() 
		{
			
			String highestScoreString = String.valueOf(getHighestScore());
			lb_targetScore = BitmapFontLabel.make(font,highestScoreString);
			lb_targetScore.setPosition(top.getWidth()/2+ top.getWidth()/3+10,top.getHeight()/2+10);
			lb_targetScore.setScale(0.9f);
			lb_targetScore.setColor(WYColor3B.make(247, 199, 9));
			top.addChild(lb_targetScore);
			
		}
		
		public void addCionCount() 
		{
			lb_targetCion=BitmapFontLabel.make(font,String.valueOf(CionCount));
			lb_targetCion.setPosition(top.getWidth()/2+ top.getWidth()/3+10,top.getHeight()/2+10);
			lb_targetCion.scale(0.9f);
			lb_targetCion.setColor(WYColor3B.make(247, 199, 9));
			top.addChild(lb_targetCion);
			
		}

		/**
		 * Shows the goal popup for this level's mission, with lunchProcess as the popup's
		 * callback.
		 */
		public void moveIn_showPassCondition()
		{
			onPassCondition(ddbLevel.missionType, "lunchProcess");
		}

		/**
		 * Slides leftLayer right by 480 and rightLayer left by 480 over 0.4 s, each followed by an
		 * elastic action. Only rightLayer's sequence ends with the named callback, so the callback
		 * fires when the top bar has settled.
		 */
		public  void moveIn(String doneCallBack)
		{

			IntervalAction right= MoveBy.make(0.4f, 480, 0);
			Sequence ela = PAction_Elasticity.make(false);

			IntervalAction seq = Sequence.make(right, ela);

			leftLayer.runAction(seq);
			
			IntervalAction leftMove= MoveBy.make(0.4f, -480, 0);
			Sequence leftEla = PAction_Elasticity.make(false);

			IntervalAction rightSeq;
			
			if(doneCallBack != null)
			{
				CallFunc done=CallFunc.make(this, doneCallBack);
				rightSeq = Sequence.make(leftMove, leftEla,done);
			}
			else
			{
				rightSeq = Sequence.make(leftMove, leftEla);
			}
			
			
            rightLayer.runAction(rightSeq);
			
		}

		
		public void update(float delta) 
		{
			
			// On the first frame at or after 0.3 s the layers start sliding in, and notMoveIn
			// makes sure that happens only once.
			pastTime += delta;
			
			if(notMoveIn && pastTime >=0.3)
			{
				moveIn("moveIn_showPassCondition");
				notMoveIn = false;
			}
			

			for (AnimePlayer anime : animePlayers) 
			{
				anime.onUpdate(delta);
			}
			
			// Disabled players are removed while iterating a clone, because removeAnimePlayer
			// changes animePlayers, which cannot be changed while it is being iterated.
			@SuppressWarnings("unchecked")
			ArrayList<AnimePlayer> copy = (ArrayList<AnimePlayer>) animePlayers.clone();

			for (AnimePlayer anime : copy) 
			{
				if(anime.isDisabled())
				{
					removeAnimePlayer(anime);
				}
			}
			
		
			if(isStepMode)
			{
				Step_Time =ddbc.com_StepCounter.getLeftStep();
			}
			else if(!isStepMode)
			{
				Step_Time = (int) ddbc.com_timer.getRestTime();
				 System.out.println("Step_Time is "+Step_Time);
			}
			setUIStep_Time(Step_Time);
			
			setCion(ddbc.getCoinCount());
			update_LabelCount();
        
		}

		/**
		 * Writes the coin count into the coin label, whether or not it is visible.
		 */
		private void setUIBadge(int badge)
		{
			lb_targetCion.setText(badge+"");
		}

		
		private void setUITargetScore(int score)
		{
			lb_targetScore.setText(score+"");
		}

		@Override
		public void addAnimePlayer(AnimePlayer animePlayer) 
		{
			animePlayers.add(animePlayer);
			super.addChild(animePlayer);
		}

		@Override
		public void removeAnimePlayer(AnimePlayer animePlayer) 
		 {
			animePlayers.remove(animePlayer);
			super.removeChild(animePlayer, true);
		}
		
		public void win() 
		{
			// The win sequence waits 250 ms on a worker thread, then runs on the engine's thread.
			// GameSuccess is built once and reused. Each win costs 1 physical strength, and the star
			// estimate is recomputed before the panel is added.
			new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					PThread.sleep(250);

					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run() {
							LevelSystem.getInstance().onUIWin();
					
							if(gameSuccess == null)
							{
								gameSuccess = new GameSuccess(pui);
							}
							ActivationManager.getInstance().changedPhysicalStrength(-1);
							isWin = true;
							// addstarcount uses the final score here. On three stars its +5
							// strength and the -1 above give a net gain of 4.
							addstarcount();
							Scene_GameStart.super.addChild(gameSuccess);
						}
					});
				}
			}).start();
			
		}

		/**
		 * The board is paused before the fail is reported, and the retry panel is added on top. A
		 * purchase only resumes play when the add-step prop is actually used, raising the step
		 * limit by 5. Declining clears isFail but leaves the board paused.
		 */
		public void Failure() 
		{
			
			ddbc.setPause(true);
			isFail = true;
			LevelSystem.getInstance().onUIFail();
		
		
		GameNewLife gameNewlife = new GameNewLife(pui, new GameBuyIn() 
		{
			@Override
			public void buyOk() 
			{
				
				if(PropManager.getInstance().useProp(PropManager.PropType.GAMING_ADD_STEP))
				{
					isFail = false;
					ddbc.setPause(false);
					ddbc.com_StepCounter.stepLimit += 5;
				}
			}

			@Override
			public void buyFali() 
			{
			   isFail = false;
			}
		});
		
   	 super.addChild(gameNewlife);
		}
		/**
		 * Always reports the back button as handled; back-key presses are handled in wyKeyDown
		 * instead.
		 */
		@Override
		protected boolean onBackButton() 
		{

			return true;
		}
		

		/**
		 * The back key toggles isGamePause first, then does nothing more after a win or loss. The
		 * GamePause panel is created and added on first use. While that panel reports isPause, the
		 * key is swallowed; otherwise the panel is shown or hidden to match isGamePause. Other
		 * keys go to the superclass.
		 */
		@Override
		public boolean wyKeyDown(KeyEvent event) 
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && pui!=null)
			{  
		    	isGamePause=!isGamePause;

				if (isWin||isFail)
				{
					return true;
				}
				if (gamePause==null) 
		    	{
		 		   gamePause  = new GamePause(pui);
		 		  super.addChild(gamePause);
					
				}
				if (gamePause.isPause) 
				{
					return true;
				}
				gamePause.isshow(isGamePause);
		   }
		    return super.wyKeyDown(event);
			
		}
		
		/**
		 * Codes 0, 1 and 2 each play one prop sound when sound is on; code 3 and any other code
		 * play nothing.
		 */
		public void onPropEffect(int effect)
		{
			switch (effect) {
			case 0:
				if (UserSetting.is_SouON) 
	             {
	 				AudioManager.playEffect(R.raw.energy_jelly_blast);
	            }
				break;
			case 1:
				if (UserSetting.is_SouON) 
	             {
	 				AudioManager.playEffect(R.raw.energy_jelly_created);
	            }
				break;
				
			case 2:
				if (UserSetting.is_SouON) 
	             {
	 				AudioManager.playEffect(R.raw.energy_jelly_created1);
	            }
				break;
			case 3:
				break;
			default:
				break;
			}
		}
		
		/**
		 * Each of the four mission types shows a goal popup, stores a failure condition and sets
		 * the counting mode. Score uses popup 0 and condition 0, Coin uses 1 and 2, Ice uses 2 and
		 * 3, and Time uses 3 and 1. Only Time turns step mode off. Any other type shows nothing
		 * and leaves isStepMode unchanged.
		 */
		public void onPassCondition(DDBLevel.MissionType condition,String callBack)
		{
			if(condition == DDBLevel.MissionType.Coin)
			{
				
			    Action_AchieveTheGoal achieveTheGoal = new Action_AchieveTheGoal(1);
				achieveTheGoal.show(this,callBack);
				super.addChild(achieveTheGoal);
				GameFail.condition = 2;
				isStepMode = true;
				
			}
			else if(condition == DDBLevel.MissionType.Ice)
			{
				
				Action_AchieveTheGoal achieveTheGoal = new Action_AchieveTheGoal(2);
				achieveTheGoal.show(this,callBack);
				super.addChild(achieveTheGoal);
				GameFail.condition = 3;
				isStepMode = true;
			}
			else if(condition == DDBLevel.MissionType.Score)
			{
				Action_AchieveTheGoal achieveTheGoal = new Action_AchieveTheGoal(0);
				achieveTheGoal.show(this,callBack);
				super.addChild(achieveTheGoal);
				GameFail.condition = 0;
				isStepMode = true;	

			}
			else if(condition == DDBLevel.MissionType.Time)
			{
				Action_AchieveTheGoal achieveTheGoal = new Action_AchieveTheGoal(3);
				achieveTheGoal.show(this,callBack);
				super.addChild(achieveTheGoal);
				GameFail.condition = 1;
                isStepMode = false;
			}
		}
		
		/**
		 * Decides whether Step_Time reads the step counter or the timer; it is false until
		 * onPassCondition sets it.
		 */
		boolean isStepMode;
        /**
         * The high score is stored by the constructor but read only through this getter.
         */
        public int getHighestScore() {
			return _highestScore;
		}

		public void setHighestScore(int highestScore) {
			_highestScore = highestScore;
		}

		/**
		 * The pass score is taken from the level's targetScore in the constructor and only kept
		 * here for callers.
		 */
		public int getThroughScore() {
			return _throughScore;
		}

		public void setThroughScore(int throughScore) {
			_throughScore = throughScore;
		}
	  
}
