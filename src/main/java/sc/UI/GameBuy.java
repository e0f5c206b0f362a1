/*
 * Shows a level-failed panel that offers an extra-steps purchase. The constructor builds the panel
 * 700 above the window center inside a TouchInterceptLayer. After a 1.8 second delay it drops the
 * inner batch layer by 700 with an elastic finish, so the panel lands centered. onFail plays the
 * button sound when enabled, bounces the panel back up and disables input. onBuy starts a billing
 * request; on success it grants five GAMING_ADD_STEP props, saves all subsystems and moves the
 * panel away.
 */
package sc.UI;

import com.aliclear.mms.R;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.ease.EaseBounceIn;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;

import dyk.subSystem.LevelSystem;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PWiyunToolCase.PAction.PAction_Elasticity;
import pzy.pApplication.PApplicationSystem;
import pzy.pApplication.uiManager.PUI;

public class GameBuy extends Node {
	ScrollableLayer game_Buy;
	Layer game_buy_batchLayer;
	WYSize s;
	BitmapFont font;
	BitmapFontLabel current_score;
	BitmapFontLabel CurrentScore;
	boolean isRetrun;
	PUI pui;
	int levelNumber;
	/**
	 * Score snapshot read at construction, so Scene_GameStart.lastInstance must already exist.
	 */
	int Current_Score =Scene_GameStart.lastInstance.getScore();

	public GameBuy(PUI pui) {
		this.pui = pui;
		// Converts the zero-based level index into the number shown on the panel: index 0 displays
		// 1.
		levelNumber = LevelSystem.getInstance().getCurrentLevelIndex() + 1;
		s = Director.getInstance().getWindowSize();
		font = BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity());
		createGameBuyLayer();
	}

	private void createGameBuyLayer() {
		this.game_Buy = new TouchInterceptLayer();
		this.game_buy_batchLayer = Layer.make();

		this.game_buy_batchLayer = Layer.make();

		Sprite bg = Sprite.make(Texture2D.make("sc.UI/gamesuccess/ui-helpPanel.png"));// 游戏失败对话框
		// Placed 700 above center so that the 700-unit drop in the delayed sequence ends with the
		// panel centered.
		bg.setPosition(s.width / 2, s.height / 2 +700);
		game_buy_batchLayer.addChild(bg);
		
		Sprite level = Sprite.make(Texture2D.make("sc.UI/gamefail/pass_Numer_bg.png"));// 关卡数背景
		level.setPosition(bg.getWidth() / 2, bg.getHeight() / 2+130);
		level.scale(0.65f);
		bg.addChild(level);

	
		BitmapFontLabel number = new BitmapFontLabel(this.font, String.valueOf(levelNumber));//关卡数
		number.setPosition(bg.getWidth() / 2, bg.getHeight() / 2+125);
		number.scale(0.9f);
		bg.addChild(number);
		
		Sprite failSprite = Sprite.make(Texture2D.make("sc.UI/gamefail/ui-FailWord.png"));// 游戏失败标题
		failSprite.setPosition(bg.getWidth() / 2, bg.getHeight() -130);
		bg.addChild(failSprite);

		Sprite scoreSprite = Sprite.make(Texture2D.make("sc.UI/gamesuccess/ui-mainpanel_score.png"));// 分数
		scoreSprite.setPosition(bg.getWidth() / 2, bg.getHeight() / 2-10);
		scoreSprite.scale(1);
		bg.addChild(scoreSprite);

		Sprite Animation = Sprite.make(Texture2D.make("sc.UI/gamesuccess/ui-stagePanel.png"));// 游戏失败动画
		Animation.setPosition(bg.getWidth() / 2, bg.getHeight() / 2 - 30);
		bg.addChild(Animation);
		
		//********************购买商品
		Button Gamebuy = Button.make(
				Sprite.make(Texture2D.make("button_r.png")), Sprite.make(Texture2D.make("button_r_0.png")), null, null,
				this, "onBuy");
		Gamebuy.setPosition(bg.getWidth() / 2, bg.getHeight() / 2 - 120);
		bg.addChild(Gamebuy);	
		
		Button close = Button.make(
			Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")), 
			Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")),
		    null, null, this, "onFail");
		close.setPosition(bg.getWidth() - 100, bg.getHeight() - 100);
		bg.addChild(close);
		//**********延时动画
		IntervalAction Dt = DelayTime.make(1.8f);
		IntervalAction Down = ((MoveBy) MoveBy.make(0.2f, 0, -700).autoRelease());
		Sequence ela = PAction_Elasticity.make(true);
		// Runs a 1.8 s delay, then the 0.2 s drop, then the elastic effect. All of it acts on the
		// batch layer, so the outer layer keeps its place.
		IntervalAction seq0 = Sequence.make(Dt, Sequence.make(Down, ela));
		game_buy_batchLayer.runAction(seq0);
		

		game_Buy.addChild(this.game_buy_batchLayer);
		super.addChild(this.game_Buy);

	}
	
	//****关闭此界面****
	public void onFail() { 
		// The press sound plays only when UserSetting.is_SouON is set.
		if(UserSetting.is_SouON){
			 AudioManager.playEffect(R.raw.button_press);  	   	
    	}
		IntervalAction Up = ((MoveBy) MoveBy.make(1.5f, 0, 700).autoRelease());
		// Bounce-in easing lifts the panel 700 over 1.5 s, reversing the entry drop.
		IntervalAction seq0 = EaseBounceIn.make(Up);		
		this.game_buy_batchLayer.runAction(seq0);
		// Input is disabled at once rather than after the animation, so the buttons can't be hit
		// while the panel leaves.
		this.game_Buy.setEnabled(false);
		
	}
	static int condition=0;
	public void onBuy(){
		((IBillingExtension) Director.getInstance().getContext())
			.buy("PAYCODE_PLACEHOLDER_05", "prop_bushu", new IBillingCallback() {
			public void onBuyProductOK(String productId) {
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_ADD_STEP, 5);
				// Saves right after granting the steps, before the panel animates away.
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
				game_buy_batchLayer.stopAllActions();
				// Jumps the layer to s.height / 2 + 120, then moves it down by that amount to 0,
				// where bg sits 700 above center again. On an 800-high window the layer goes from
				// 520 to 0 and bg ends at y 1100, above the window.
				game_buy_batchLayer.setPosition(0, s.height / 2 + 0 + 120);
				IntervalAction move = (IntervalAction) (MoveBy.make(0.2f, 0, -(s.height / 2 + 120)).autoRelease());
				IntervalAction back = PAction_Elasticity.make(true);
				IntervalAction seq = (Sequence) Sequence.make(move, back).autoRelease();
				game_buy_batchLayer.runAction(seq);
				game_buy_batchLayer.setEnabled(false);
				game_Buy.setEnabled(false);
			}
			
			// Nothing changes on failure: the panel stays on screen with its buttons enabled.
			public void onBuyProductFailed(String productId) {
			
			}
		});
	}

}
