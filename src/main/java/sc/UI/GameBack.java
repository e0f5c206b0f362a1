/*
 * Builds a back/pause panel that waits below the window until isshow(true) slides it up. The
 * constructor reads the window size and font, builds the sprite tree inside a TouchInterceptLayer
 * and schedules updata, which passes the scene's current scores to updata_score. isshow sets the
 * static isBack flag, enables or disables input on the outer layer, and moves the inner batch
 * layer. The home button spends one physical strength and opens the level select; the continue and
 * close buttons both hide the panel and then call inter.show(1).
 */
package sc.UI;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.TargetSelector;

import dyk.self.com.DialogInter;

import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PWiyunToolCase.PAction.PAction_Elasticity;
import pzy.pApplication.uiManager.PUI;
import pzy.pApplication.uiManager.UIManager;

public class GameBack extends Node {
	ScrollableLayer game_back;
	Layer game_back_batchLayer;

	WYSize s;
	BitmapFontLabel score;
	/**
	 * Score snapshot taken at construction. Like ThroughScore, it needs
	 * Scene_GameStart.lastInstance to exist before this object is created.
	 */
	int CurrentScore =Scene_GameStart.lastInstance.getScore();
	PUI pui;
	BitmapFont font;
	int ThroughScore = Scene_GameStart.lastInstance.getThroughScore();
	/**
	 * Static flag shared by all instances. isshow(true) sets it and isshow(false) clears it, so
	 * other code can tell whether the panel is up.
	 */
	public static boolean isBack=false;

	public GameBack(PUI pui, DialogInter inter) {
		this.pui = pui;
		this.inter = inter;
		s = Director.getInstance().getWindowSize();
		font = BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity());

		createGamePauseLayer();
		// Registers updata(float) with this node's scheduler, with 0.0F supplied as its argument,
		// so the scores are re-read each time it fires.
		this.schedule(new TargetSelector(this, "updata(float)", new Object[] { 0.0F }));
	}

	public void updata(float delta) {
		updata_score(Scene_GameStart.lastInstance.getScore(), Scene_GameStart.lastInstance.getThroughScore());
	}

	private void createGamePauseLayer() {

		this.game_back = new TouchInterceptLayer();
		this.game_back_batchLayer = Layer.make();
		
		Sprite bg = Sprite.make((Texture2D) Texture2D.make("sc.UI/gamepause/ui_com_back.png").autoRelease());
		// Starts 190 below the bottom edge. isshow(true) lifts the batch layer by s.height / 2 +
		// 150, which puts this center at s.height / 2 - 40 (360 on an 800-high window).
		bg.setPosition(s.width / 2, -190);
		game_back_batchLayer.addChild(bg);
		
		Sprite Topic = Sprite.make((Texture2D) Texture2D.make("sc.UI/gamepause/game_title_back.png").autoRelease());
		// Children use bg's local coordinates, so the title sits 115 above bg's center at any
		// window size.
		Topic.setPosition(bg.getWidth() / 2, bg.getHeight() / 2 + 115);
		bg.addChild(Topic);		

		Sprite ui_bg = Sprite.make((Texture2D) Texture2D.make("sc.UI/gamepause/ui_com_bg3.png").autoRelease());
		ui_bg.setPosition(WYPoint.make(bg.getWidth() / 2, bg.getHeight() / 2+ui_bg.getHeight()/3));
		
		Sprite ui_lose = Sprite.make((Texture2D) Texture2D.make("sc.UI/gamepause/game_lose_heart.png").autoRelease());
		ui_lose.setPosition(ui_bg.getWidth() / 2, ui_bg.getHeight() / 2);
		ui_bg.addChild(ui_lose);
		
		bg.addChild(ui_bg);
		
		//******返回选关界面
		Button BackChoise = Button.make(
			Sprite.make(Texture2D.make("home.png")),
			Sprite.make(Texture2D.make("home1.png")),
			null, null, this, "onBackChoise");
		// The home and continue buttons sit 50 to either side of bg's center, 10 below one third
		// of its height.
		BackChoise.setPosition(bg.getWidth() / 2 - 50, bg.getHeight() / 3-10);
		bg.addChild(BackChoise);	
		
		//******继续游戏
		Button Continue = Button.make(
			Sprite.make(Texture2D.make("button_g.png")), Sprite.make(Texture2D.make("button_g_0.png")), null, null,
				this, "onContinueClicked");
			Continue.setPosition(
				bg.getWidth() / 2+50, bg.getHeight() / 3-10);
			bg.addChild(Continue);
			Button endButton = Button.make(
					Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")), 
					Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")),
				    null, null, this, "onEndClicked");
				endButton.setPosition(
					bg.getWidth() - 30, bg.getHeight() - 30);
				bg.addChild(endButton);
			IntervalAction Down = ((MoveBy) MoveBy.make(0.2f, 0, -700).autoRelease());
			Sequence ela = PAction_Elasticity.make(true);
			Sequence.make(Down, ela);

			this.game_back.addChild(this.game_back_batchLayer);		
		super.addChild(this.game_back);

	}
	//刷新
	private void updata_score(int currentscore, int throughscore) {
	}
	
	
	public void onreNewGame() {
		Director.getInstance().replaceScene(new Scene_GameStart(this.pui));
	}
	
	//返回菜单
	public void onBackChoise(){
		ActivationManager.getInstance().changedPhysicalStrength(-1);
		UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
	}
	
	public void onSetPause() {  

	}
	
	//继续游戏
	public void onContinueClicked() {
		// Hides the panel first, then hands control back through the interface. onEndClicked runs
		// the same two steps, so both buttons behave alike.
		this.isshow(false);
		inter.show(1);
	}
	//关闭图层
	public void onEndClicked(){
		this.isshow(false);
		inter.show(1);
	}

	// 动态显示图层
	public void isshow(boolean isShow) {
		

		IntervalAction seq;
		if (isShow) {
			isBack = true;
			this.game_back.setEnabled(true);
			// Resetting to the origin means the upward move always ends at s.height / 2 + 150,
			// even if an earlier hide was cut short.
			this.game_back_batchLayer.setPosition(0, 0);
			IntervalAction move = (IntervalAction) MoveBy.make(0.2f, 0, s.height / 2 + 30+120).autoRelease();
			IntervalAction back = PAction_Elasticity.make(true);
			seq = Sequence.make(move, back);
			this.game_back_batchLayer.runAction(seq.copy());
		} else {
			isBack=false;
			this.game_back.setEnabled(false);
			// MoveBy works by relative offsets, so an unfinished show move must be stopped to keep
			// it from adding to the hide move.
			this.game_back_batchLayer.stopAllActions();
			// Jump to the shown offset, half the height plus 150, then move down by the same
			// amount back to the origin.
			this.game_back_batchLayer.setPosition(0, s.height / 2 + 30+120);
			IntervalAction move = (IntervalAction) (MoveBy.make(0.2f, 0, -(s.height / 2 + 30+120)).autoRelease());
			IntervalAction back = PAction_Elasticity.make(true);
			seq = (Sequence) Sequence.make(move, back).autoRelease();
			this.game_back_batchLayer.runAction(seq);
		}

	}

	
	/**
	 * Set by the constructor. The continue and close handlers both call it after hiding.
	 */
	public DialogInter inter;

}
