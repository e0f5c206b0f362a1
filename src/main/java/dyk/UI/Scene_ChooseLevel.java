/*
 * Builds a horizontally scrollable level-select map and handles starting a level and the purchase
 * dialogs around it. Five map layers, a button per level, dotted paths and a player marker all
 * live in one ScrollableLayer. Pressing a level button raises layers[0]'s onTryToStartLevel event,
 * which opens the start menu; the menu's start button checks activation and physical strength
 * before switching to the game UI. A heart button shows strength and the restoration countdown,
 * kept current by ActivationManager listeners. The menu and the dialogs disable bg_Layers[0] while
 * they are open, and the close and buy callbacks enable it again.
 */
package dyk.UI;

import android.util.Log;
import android.view.KeyEvent;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.TargetSelector;

import dyk.self.com.DialogBuyVipInter;
import dyk.self.com.DialogBuyinter;
import dyk.self.com.DialogInter;
import dyk.subSystem.LevelSystem;
import dyk.subSystem.Level_Library;

import java.util.ArrayList;

import pzy.ddb.controller.PCtrl_Activation;
import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.ddb.subSystem.activation.IL_ActivationMager_onPhysicalStrengthChanged;
import pzy.ddb.subSystem.activation.IL_ActivationManager_onRestorationRemainTimeChanged;
import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PJavaToolCase.PThread;
import pzy.pAppToolCase.effect.PEffect_Dialog;
import pzy.pApplication.uiManager.PUI;
import pzy.pApplication.uiManager.UIManager;
import pzy.pApplication.util.PappScene;

import sc.UI.GameBuyGift;
import sc.UI.GameBuyHeart;
import sc.UI.GameBuyUpHeart;
import sc.UI.GameBuyVip;
import sc.UI.GameBuy_Adstep;
import sc.UI.GameBuy_Cai;
import sc.UI.GameBuy_Mo;
import sc.UI.UserSetting;

public class Scene_ChooseLevel extends PappScene implements DialogInter,DialogBuyinter,DialogBuyVipInter{
	/**
	 * Map layers, each placed one layer width further right inside the single scrollable layer;
	 * createLayers fills all five, and the constructor's listener loop needs every slot filled.
	 */
	AnimeLayer[] layers = new AnimeLayer[5];
	PCtrl_Activation ctrl_activation = new PCtrl_Activation(this);
	/**
	 * Level buttons in level order: list index i holds level i + 1, so positions match the indices
	 * used by playerScore_Library and MapMessage_Library.
	 */
	ArrayList<Bt_level> bt_levels = new ArrayList<Bt_level>();
	GameBuyHeart gameBuyHeart=new GameBuyHeart(this);
	GameBuyUpHeart gameBuyUpHeat=new GameBuyUpHeart(this);
	GameBuy_Cai gameCai=new GameBuy_Cai(this);
	GameBuy_Mo gameMo=new GameBuy_Mo(this);
	GameBuy_Adstep gameAd=new GameBuy_Adstep(this);
	GameBuyGift gameGift=new GameBuyGift(this);
	GameBuyVip gameVip=new GameBuyVip(this);
	/**
	 * Path dots, five for each pair of consecutive levels, so (LEVEL_COUNT - 1) * 5 entries once
	 * createLines has run.
	 */
	ArrayList<Sprite> points = new ArrayList<Sprite>();
	/**
	 * Final so the listener threads in the constructor can hide and animate it.
	 */
	final Menu_StartLevel menu = new Menu_StartLevel(this);
	Sprite player, playerBox;
	/**
	 * Latest level number read when the player marker is placed, used directly as a bt_levels
	 * index.
	 */
	int index;
	PEffect_Dialog effect_stuff = new PEffect_Dialog();
	/**
	 * True only while the new-level animation thread runs; during that time each update scrolls
	 * the map to follow the player.
	 */
	private boolean isMovingPlayer = false;

	private int updateCount = 0;
	/**
	 * All map content goes into this one layer, so enabling or disabling it turns map input on or
	 * off as a whole.
	 */
	private  ScrollableLayer [] bg_Layers = new ScrollableLayer[1];
	private Layer total_layer = Layer.make();
	Button btn_heart, btn_up,btn_gift,btn_vip;
	/**
	 * Each image serves as both the normal and the pressed image of its button.
	 */
	Sprite giftS=Sprite.make((Texture2D) Texture2D.make("pzy/ddb/controller/PCtrl_Activation/gitb.png").autoRelease());
	Sprite vip=Sprite.make((Texture2D) Texture2D.make("pzy/ddb/controller/PCtrl_Activation/vipb.png").autoRelease());
	/**
	 * Both fonts are loaded at the device density reported by AdaptManager.
	 */
	BitmapFont font_time = BitmapFont.loadFont(
			"dyk/font/DFBuDingW12-GB..fnt", false, 1, AdaptManager
					.getInstance().getDensity());
	BitmapFont font_count = BitmapFont.loadFont("dyk/font/def_font.fnt",
			false, 1, AdaptManager.getInstance().getDensity());
	/**
	 * Placeholder texts, replaced in createPhysicalStrength: label_count shows strength,
	 * label_time a mm:ss countdown, and label_full is shown in place of the countdown when
	 * strength is at its maximum.
	 */
	BitmapFontLabel label_count = BitmapFontLabel.make(font_count, "5");
	BitmapFontLabel label_time = BitmapFontLabel.make(font_time, "02:22");
	BitmapFontLabel label_full = BitmapFontLabel.make(font_time, "满");

	Sprite map1 = Sprite.make((Texture2D) Texture2D
			.make("dyk/ui/chooselevel/map1/map1.png").autoRelease());
	/**
	 * Scale factor from the first map's height, for example 800 / 400 = 2.0 for a 400-pixel-tall
	 * image; used for level buttons and the heart and up buttons.
	 */
	float scale = 800 / map1.getHeight();
	int clickCOunt = 0;
	PUI pui;

	/**
	 * Setup order matters: s must be set before createBg_Layer reads its size, the scrollable
	 * layer must exist before createLayers adds to it, and layers must be filled before listeners
	 * are attached to them.
	 */
	public Scene_ChooseLevel(PUI pui) {
		this.pui = pui;
		UserSetting.setOnbutton=1;
		
		// Calls update(float) every frame; the string has to match that method's signature.
		schedule(new TargetSelector(this, "update(float)",
				new Object[] { 0.f }));
		isMenu = false;
		// Window size used by createBg_Layer for the scrollable layer's content size.
		s = Director.getInstance().getWindowSize();
		
		int latest_index = LevelSystem.getInstance().playerScore_Library
				.getLatestBianHao();
		if (LevelSystem.getInstance().isPlayAnimeClear()) {
			currentLayer_index = latest_index / 10 -1;

		} else {
			currentLayer_index = latest_index / 10;
		}
		// Overrides the value computed above, so createBg_Layer places the background at x = 0 and
		// pollIsPlayAnime only follows the player for zone 0.
		currentLayer_index=0;
		createBg_Layer();
		createLayers();

		createPhysicalStrength();
		creatGiftBat();
		menu.setPosition(0, 0);
		super.addChild(menu);
		super.addChild(gameAd);
		super.addChild(gameCai);
		super.addChild(gameMo);

		// The exit button shrinks the start button on a separate thread, waits 300 ms, then hides
		// the menu and enables scrolling again.
		menu.addListner_onBtn_exit(new IL_Menu_onBtn_exit() {

			@Override
			public void onBtn_exit() {
				new Thread(new Runnable() {

					@Override
					public void run() {
						menu.btn_start.runAction(ScaleTo.make(0.1f, 1, 0.9f));
						PThread.sleep(300);
						unShowStartMenu();
					}
				}).start();
			}
		});
		menu.addListner_onBtn_start(new IL_Menu_onBtn_start() {

			// num is 1-based. The billing context is told about it first. Levels 6 and up need
			// activation; otherwise strength must be above 0, for example num 3 with strength 2
			// sets index 2 and switches scenes.
			@Override
			public void onBtn_start(int num) {
				 ((IBillingExtension)Director.getInstance().getContext()).openLevel(num);
			if( (num>=6&&ActivationManager.getInstance().isActivited()==false)){
				unShowStartMenu();
				ctrl_activation.onOkButton();
			}else{
				// With no strength left, the buy-heart dialog opens and the start menu stays up.
				if(ActivationManager.getInstance().getPhysicalStrength() > 0){
					LevelSystem.getInstance().setCurrentLevelIndex(num - 1);
					unShowStartMenu();
					changeScene(num);
					System.out.println("第"+num+"关开始！");
					}
				else{
					gameBuyHeart.setShow(true);
				}
			}
			}
		});
		// Every map layer's try-to-start event opens the start menu, although level buttons
		// publish only on layers[0].
		for (int j = 0; j < 5; j++) {
			layers[j].addListner_onTryToStartLevel(new IL_Map_onTryToStartLevel() {

				@Override
				public void onTryToStartLevel(int index) {
					showStartMenu(index);

				}
			});
		}
		
		// Copied into finals so the animation thread can read them.
		final boolean isPlay = LevelSystem.getInstance().isPlayNewLevelAnime();
		final int currentIndex = LevelSystem.getInstance()
				.getCurrentLevelIndex();
		if (isPlay) {

			// The move itself takes 2 s. The 2.5 s sleep keeps isMovingPlayer set until the move
			// ends, and only then does the menu open and the animation get marked as done.
			new Thread(new Runnable() {

				@Override
				public void run() {
					isMovingPlayer = true;
					onPlayAnimeNewLevel(currentIndex);
					PThread.sleep(2500);
					isMovingPlayer = false;
					showStartMenu(currentIndex);
					LevelSystem.getInstance().newLevelAnimeDone();
					Log.e("isscene", isPlay + "msg");
				}
			}).start();
		} else if (LevelSystem.getInstance().isPlayAnimeClear()) {

			new Thread(new Runnable() {

				@Override
				public void run() {
				}
			}).start();
		} else {
			// Without an animation, the map scrolls once so its offset equals the player's x minus
			// 240.
			if (!isPlay) {
				bg_Layers[0].setOffsetX(player.getPositionX() - 240);
			}
		}
		
		super.addChild(ctrl_activation);
		super.addChild(gameBuyHeart);
		super.addChild(gameBuyUpHeat);
		super.addChild(gameVip);
		super.addChild(gameGift);
		// Stays hidden until the first map reports ten clicks on its cloud.
		effect_stuff.setShow(false);
		super.addChild(effect_stuff);

	}

	private void createLayers() {

		// Every branch below builds AnimeLayer_Map_1(true), so layers[0] is the same whatever
		// these zone-0 flags hold.
		boolean isWarZoneOpen = LevelSystem.getInstance().userData.isWarZonesOpen.get(0);
		boolean isPlayedStart = LevelSystem.getInstance().userData.isPlayedStartAnime.get(0);
		boolean isPlayedClear = LevelSystem.getInstance().userData.isPlayedClearAnime.get(0);

		int latest_level_index0 = LevelSystem.getInstance().playerScore_Library
				.getLatestBianHao();
		if (isWarZoneOpen && !isPlayedStart && !isPlayedClear) {
			if (latest_level_index0 != 0) {
				layers[0] = (AnimeLayer) new AnimeLayer_Map_1(true)
						.autoRelease(true);
			} else {
				layers[0] = (AnimeLayer) new AnimeLayer_Map_1(true)
						.autoRelease(true);
			}

		} else {
			layers[0] = (AnimeLayer) new AnimeLayer_Map_1(true)
					.autoRelease(true);
		}

		layers[1] = (AnimeLayer) new AnimeLayer_Map_2(true).autoRelease(true);
		layers[2] = (AnimeLayer) new AnimeLayer_Map_3(true).autoRelease(true);
		layers[3] = (AnimeLayer) new AnimeLayer_Map_4(true).autoRelease(true);
		layers[4] = (AnimeLayer) new AnimeLayer_Map_5(true).autoRelease(true);

		layers[0].setPosition(0, 0);

		bg_Layers[0].addScrollableChild(layers[0]);
		for (int i = 1; i < 5; i++) {
			// Layer i sits at width * i - 20; with 480-wide layers that gives 460, 940, 1420 and
			// 1900, while layer 0 stays at 0.
			layers[i].setPosition(layers[i].getWidth() * i - 20, 0f);
			bg_Layers[0].addScrollableChild(layers[i]);
		}

		// Dots are added with no z value, and buttons (z 1) and the player (z 2) are added later,
		// so both draw above the dots and maps.
		createLines(1);
		for (int i = 0; i < LevelSystem.LEVEL_COUNT; i++) {
			// Final copy so each button's listener keeps its own 0-based level index.
			final int index = i;
			Bt_level bt_level = new Bt_level(Bt_level.Bt_LevelType.Purple, scale, index + 1);
			bt_level.sizeToFit();
			WYPoint position = MapMessage_Library.getInstance().getPosition(index);
			// Centers the button on the library point by shifting it half its size left and down.
			MapMessage_Library.offsetPosition(position,
					-bt_level.getWidth() / 2, -bt_level.getHeight() / 2);
			bt_level.setPosition(position);
			final Bt_level.Bt_LevelType levelType = Level_Library.getInstance()
					.getLevel(index).bt_LevelType;
			final boolean isOpen = LevelSystem.getInstance().playerScore_Library
					.getPlayerScore(index).isOpen;
			final int count = LevelSystem.getInstance().playerScore_Library
					.getPlayerScore(index).star;
			// A locked button shows neither the level's type nor its stars.
			if (isOpen == false) {
				bt_level.setType(Bt_level.Bt_LevelType.Locked);
			} else {
				bt_level.setType(levelType);
				bt_level.setStarShowCount(count);
			}
			bt_level.addListner_onButtonDown(new IL_Bt_level_onButtonDown() {

				@Override
				public void onButtonDown() {
					// Goes through layers[0], whose listener from the constructor calls
					// showStartMenu with this 0-based index.
					layers[0].publishEvent_onTryToStartLevel(index);

				}
			});

			bg_Layers[0].addScrollableChild(bt_level, 1);
			bt_levels.add(bt_level);
		}
		// Has to come after the loop, because createPlayer looks up the latest level's button in
		// bt_levels.
		createPlayer(true);
		((AnimeLayer_Map_1) layers[0]).addListner_onClickClondTenTimes(new IL_Map1_onClickClondTenTimes() {

			@Override
			public void onClickClondTenTimes() {
				effect_stuff.setShow(true);
			}
		});

	}

	protected void createLines(int MAP_NUMBER) {

		// One segment per consecutive pair, so LEVEL_COUNT - 1 segments in all.
		for (int i = 0; i < LevelSystem.LEVEL_COUNT - 1; i++) {
			WYPoint start = MapMessage_Library.getInstance()
					.getPosition(i);
			WYPoint end = MapMessage_Library.getInstance()
					.getPosition(i + 1);

			createeLine(start, end);

		}

	}

	// Places five dots along the path from one level button to the next.
	private void createeLine(WYPoint start, WYPoint end) {
		// Each step is one fifth of the span, and i runs from 0 to 4, so the dots begin at start
		// and stop one step short of end; for start (0,0) and end (100,50) they fall at x 0, 20,
		// 40, 60, 80, shifted by -30 and -20.
		float x = (end.x - start.x) / 5;
		float y = (end.y - start.y) / 5;
		for (int i = 0; i < 5; i++) {

			Sprite point = Sprite.make((Texture2D) Texture2D.make(
					"dyk/ui/chooselevel/map/point.png").autoRelease());
			point.setPosition(start.x + i * x - 30, start.y + i * y - 20);
			point.scale(0.6f);
			bg_Layers[0].addScrollableChild(point);

			points.add(point);
		}

	}

	protected void createPlayer(boolean isVisible) {

		player = Sprite.make((Texture2D) Texture2D.make("dyk/ui/chooselevel/map/player.png")
				.autoRelease());
		playerBox = Sprite.make((Texture2D) Texture2D
				.make("dyk/ui/chooselevel/map/playerBox.png").autoRelease());
		playerBox.setPosition(player.getWidth() / 2, player.getHeight() / 2);
		// The latest level number must be below LEVEL_COUNT to index bt_levels; the marker goes to
		// that button and its circle starts playing.
		index = LevelSystem.getInstance().playerScore_Library
				.getLatestBianHao();
		player.setPosition(bt_levels.get(index).getButtonPosition().x, bt_levels
				.get(index).getButtonPosition().y);
		bt_levels.get(index).playCircle();
		player.setVisible(isVisible);
		bg_Layers[0].addScrollableChild(player, 2);
	}

	public void onPlayAnimeNewLevel(final int index) {
		// Runs on a new thread. Index 0 has no previous button, so the move goes from button 0 to
		// itself after its circle is stopped; for example, index 4 moves from button 3 to button
		// 4.
		new Thread(new Runnable() {

			@Override
			public void run() {
				System.out.println("日日日日日日" + index);
				if (index == 0) {
					bt_levels.get(
							LevelSystem.getInstance().playerScore_Library
									.getLatestBianHao()).stopCircle();
					movePlayerTo(index, index);
				} else {
					movePlayerTo(index - 1, index);
				}
				System.out.println("日日日日日日" + index);
			}
		}).start();
	}

	/**
	 * Runs three actions in order on the player: stop the circle at fromIndex, move for 2 s
	 * between the two button positions, then start the circle at toIndex. The circle on the latest
	 * button is stopped first.
	 */
	public void movePlayerTo(int fromIndex, int toIndex) {
		WYPoint from = bt_levels.get(fromIndex).getButtonPosition();
		WYPoint to = bt_levels.get(toIndex).getButtonPosition();
		bt_levels.get(
				LevelSystem.getInstance().playerScore_Library
						.getLatestBianHao()).stopCircle();
		FiniteTimeAction action_move = (FiniteTimeAction) MoveTo
				.make(2.f, from.x, from.y, to.x, to.y)
				.autoRelease();

		// The method-name strings must match stopAnime(int) and playAnime(int), which is why those
		// two methods are public.
		FiniteTimeAction action_stop = (FiniteTimeAction) CallFunc.make(
				new TargetSelector(this, "stopAnime(int)",
						new Object[] { fromIndex })).autoRelease();
		FiniteTimeAction action_play = (FiniteTimeAction) CallFunc.make(
				new TargetSelector(this, "playAnime(int)",
						new Object[] { toIndex })).autoRelease();

		Sequence seq = (Sequence) Sequence.make(action_stop, action_move,
				action_play).autoRelease();
		player.runAction(seq);
	}

	public void stopAnime(int index) {
		bt_levels.get(index).stopCircle();
	}

	public void playAnime(int index) {
		bt_levels.get(index).playCircle();
	}

	/**
	 * Called every frame by the schedule set in the constructor.
	 */
	public void update(float delta) {
		pollIsPlayAnime();
		setLayersBt_levels();
	}

	private void DBUG() {
		if(updateCount % 100 == 0){
			for(int i = 0 ; i < 6 ; i++){
				System.out.println(""+(i) + (layers[i].isEnabled()));
				System.out.println(""+(i) + (i) + (bg_Layers[i].isEnabled()));
			}
			System.out.println("总层"+(total_layer.isEnabled()));
		}
		updateCount++;
	}

	/**
	 * Returns the zone just before the first closed zone: -1 if zone 0 is closed, 1 if zones 0 and
	 * 1 are open and zone 2 is closed, and 5 if none is closed.
	 */
	private int currentWarIndex() {
		for (int index = 0; index < LevelSystem.ZONE_COUNT; index++) {
			if (LevelSystem.getInstance().userData.isWarZonesOpen.get(index) == false) {
				return index - 1;
			}
		}
		return 5;
	}

	private void pollIsPlayAnime() {
		// currentLayer_index matches at most one i, so the offset is set at most once per frame.
		for (int i = 0; i < LevelSystem.ZONE_COUNT; i++) {
			// Keep the map scrolled to the player while it is moving.
			if (isMovingPlayer && (currentLayer_index == i)) {
				bg_Layers[0].setOffsetX(player.getPositionX() - 240);
			}
		}
	}

	int currentLayer_index;
	WYSize s;




	/**
	 * Content size is the window size. x = 480 * i - currentLayer_index * 480, which is 0 for the
	 * single layer while currentLayer_index is 0. Scrolling is allowed in both directions.
	 */
	private void createBg_Layer() {

		for (int i = 0; i < 1; i++) {
			bg_Layers[i] = ScrollableLayer.make();
			bg_Layers[i].autoRelease(true);
			bg_Layers[i].setContentSize(s.width, s.height);
			bg_Layers[i].setRelativeAnchorPoint(false);
			bg_Layers[i].setPosition(480 * i - currentLayer_index * 480, 0f);
			bg_Layers[i].setVertical(true);
			bg_Layers[i].setHorizontal(true);
			total_layer.addChild(bg_Layers[i]);
		}
		total_layer.setPosition(0, 0f);
		super.addChild(total_layer);
	}

	/**
	 * Gift sits at y 730 minus its height and VIP below it. When PropManager.isTrue() holds, the
	 * gift button hides and VIP moves up into its slot; VIP hides when isVip() holds. buyOk
	 * repeats these checks after a purchase.
	 */
	void creatGiftBat(){
		btn_gift=Button.make(giftS,giftS,null,null,this,"onShowGift");
		btn_gift.setScale(0.8f);
		btn_gift.setClickScale(scale);
		btn_gift.setPosition(400, 730-giftS.getHeight());
		btn_vip=Button.make(vip,vip,null,null,this,"onShowVip");
		btn_vip.setScale(0.8f);
		btn_vip.setClickScale(scale);
		btn_vip.setPosition(400, 700-giftS.getHeight()-vip.getHeight()/2);
		super.addChild(btn_vip);
		super.addChild(btn_gift);
		
		
		if(PropManager.getInstance().isTrue()){
			btn_gift.setVisible(false);
			btn_vip.setPosition(400, 730-giftS.getHeight());
		}
		if(PropManager.getInstance().isVip()){
			btn_vip.setVisible(false);
		}
	}
	/**
	 * Button callbacks are given as method-name strings and must match onupStrenght and
	 * onPhysicalStrength. The labels are children of the heart button, so their positions are
	 * relative to it.
	 */
	private void createPhysicalStrength() {
		Sprite heart = Sprite.make((Texture2D) Texture2D.make(
				"dyk/ui/chooselevel/map/btn_mapHeart.png").autoRelease());
		Sprite heart_selected = Sprite.make((Texture2D) Texture2D.make(
				"dyk/ui/chooselevel/map/btn_mapHeartSelected.png")
				.autoRelease());
		Sprite up = Sprite.make((Texture2D) Texture2D.make(
				"dyk/ui/chooselevel/map/up.png").autoRelease());
		Sprite up_selected = Sprite.make((Texture2D) Texture2D.make(
				"dyk/ui/chooselevel/map/up_Select.png").autoRelease());
		btn_up=Button.make(up, up_selected, null, null, this, "onupStrenght");
		btn_heart = Button.make(heart, heart_selected, null, null, this,
				"onPhysicalStrength");
		
		
		label_count.setPosition(30, btn_heart.getHeight() / 2 - 3);
		label_count.setScale(0.6f);
		label_count.setColor(WYColor3B.make(170, 245, 245));
		label_time.setPosition(70, btn_heart.getHeight() / 2 - 2);
		// The time label's factor is 1 at 1080p and 480x800 and 1.8 otherwise, so its scale is 0.2
		// or 0.36.
		float _scale;
		AdaptManager.Resolution resolution = AdaptManager.getInstance().resolution;
		if (resolution.ordinal() == AdaptManager.Resolution.R_1080P.ordinal()) {
			_scale = 1;
		} else if (resolution.ordinal() == AdaptManager.Resolution.R_480_800.ordinal()) {
			_scale = 1;
		} else if (resolution.ordinal() == AdaptManager.Resolution.R_320_480.ordinal()) {
			_scale = 1.8f;
		} else {
			_scale = 1.8f;
		}
		label_time.setScale(0.2f * _scale);
		label_full.setPosition(70, btn_heart.getHeight() / 2 - 2);
		label_full.setScale(0.3f);
		btn_heart.setScale(scale);
		btn_heart.setClickScale(scale * 1.2f);
		btn_heart.setPosition(320, 730);
		btn_heart.addChild(label_count);
		btn_heart.addChild(label_time);
		btn_heart.addChild(label_full);
		btn_up.setScale(scale);
		btn_up.setClickScale(scale * 1.2f);
		btn_up.setPosition(410, 730);
		btn_up.setAnchor(0, 0.5f);
		// Sets the initial values now; the listeners below keep them current, with milliseconds
		// turned into whole seconds.
		setPhysicaIsFull(ActivationManager.getInstance().isPhysicalStrengthMax());
		setPhysicalStrength(ActivationManager.getInstance().getPhysicalStrength());
		setRemainingTime((int) (ActivationManager.getInstance()
				.getRestrationRemainingTime() / 1000));
		// These listeners stay on the ActivationManager singleton until removeAllListaner runs in
		// changeScene or onBackButton.
		ActivationManager.getInstance()
				.addListner_onPhysicalStrengthChanged(
						new IL_ActivationMager_onPhysicalStrengthChanged() {

							@Override
							public void onPhysicalStrengthChanged(int newValue) {
								setPhysicalStrength(newValue);
								setPhysicaIsFull(ActivationManager.getInstance().isPhysicalStrengthMax());

							}
						});
		ActivationManager
				.getInstance()
				.addListner_onRestorationRemainTimeChanged(
						new IL_ActivationManager_onRestorationRemainTimeChanged() {


							@Override
							public void onRestorationRemainTimeChanged(
									long remainTimeMS) {
								setRemainingTime((int) (remainTimeMS / 1000));
							}
						});
		// Once upgraded, the heart takes the up button's x of 400 and the up button is hidden.
		if(ActivationManager.getInstance().getUp()){
			btn_heart.setPosition(400, 730);
			btn_up.setVisible(false);
			Log.e("log", "logMax");
		}
		super.addChild(btn_heart);
		super.addChild(btn_up);
	}

	/**
	 * Exactly one of the full label and the countdown label is visible at a time.
	 */
	private void setPhysicaIsFull(boolean isFull) {
		if (isFull) {
			label_full.setVisible(true);
			label_time.setVisible(false);
		} else {
			label_full.setVisible(false);
			label_time.setVisible(true);
		}
	}

	public void onPhysicalStrength() {
		// The buy threshold is 8 when upgraded and 5 otherwise; at or above it, a tap does
		// nothing. Opening the dialog disables scrolling until a buy callback enables it.
		if (ActivationManager.getInstance().getUp()) {
			if (ActivationManager.getInstance().getPhysicalStrength() < 8) {
				gameBuyHeart.setShow(true);
				bg_Layers[0].setEnabled(false);
			}
		} else {
			if (ActivationManager.getInstance().getPhysicalStrength() < 5) {
				gameBuyHeart.setShow(true);
				bg_Layers[0].setEnabled(false);
			}
		}

	}
	public void onupStrenght() {
		// Offered only before the upgrade is owned.
		if (!ActivationManager.getInstance().getUp()) {
			gameBuyUpHeat.setShow(true);
			bg_Layers[0].setEnabled(false);
		}

	}

	/**
	 * Unlike the heart dialogs, these two leave map scrolling as it is.
	 */
	public void onShowVip() {
		gameVip.setShow(true);
	}
	public void onShowGift() {
		gameGift.setShow(true);
	}
	private void setPhysicalStrength(int count) {
		// Values outside 0 to PHYSICAL_STRENGTH_MAX are shown as 0.
		if (count >= 0 && count <= ActivationManager.PHYSICAL_STRENGTH_MAX) {
			label_count.setText("" + count);
		} else {
			label_count.setText("" + 0);
		}
	}

	/**
	 * Splits seconds into minutes and seconds, for example 142 gives 2 and 22, shown as "02:22".
	 */
	private void setRemainingTime(int time) {
		int minute = time / 60;
		int second = time - minute * 60;
		label_time.setText(timeIntToString(minute) + ":"
				+ timeIntToString(second));
	}

	/**
	 * Pads 0 to 9 with a leading zero, prints 10 and above as they are, and prints "00" for any
	 * negative value.
	 */
	private String timeIntToString(int time) {
		String str = "00";
		if (time >= 10) {
			str = "" + time;
		} else if (time >= 0 && time <= 9) {
			str = "0" + time;
		}
		return str;
	}

	private void setLayersBt_levels() {

	}

	/**
	 * Read by wyKeyDown so that Back closes an open start menu instead of leaving the scene.
	 */
	public boolean isMenu;
	private void showStartMenu(int index) {
		isMenu = true;
		// Set first because getCurrentAimScore and getCurrentHighScore read the current level; the
		// menu shows index + 1.
		LevelSystem.getInstance().setCurrentLevelIndex(index);
		int count = LevelSystem.getInstance().playerScore_Library
				.getPlayerScore(index).star;
		int aimScore = LevelSystem.getInstance().getCurrentAimScore();
		int highScore = LevelSystem.getInstance().getCurrentHighScore();
		menu.setLevelNumber(index+1);
		menu.setStarsShow(count);
		menu.setAimScore(aimScore);
		menu.setHighScore(highScore);
		menu.setVisible(true);
		menu.runMenuIn();
		// Scrolling stays off while the menu is open; unShowStartMenu enables it again.
		bg_Layers[0].setEnabled(false);
	}

	private void unShowStartMenu() {
		isMenu = false;
		bg_Layers[0].setEnabled(true);
		menu.setVisible(false);
	}

	private void changeScene(int number) {
		// Switches UI, then releases this scene, stops the latest level's circle, clears the map,
		// and drops every ActivationManager listener so none keeps updating this scene's labels.
		UIManager.getLastInstance().gotoUI("PUI_GAME_START", null);
		autoRelease(true);
		bt_levels
				.get(
						LevelSystem.getInstance().playerScore_Library
								.getLatestBianHao()).stopCircle();
		bg_Layers[0].removeAllChildren(true);
		ActivationManager.getInstance().removeAllListaner();

	}

	public void setLayerEnable(boolean b) {

	}

	public void playNewLevelAnime(int index) {
		// Same animation that the constructor starts for a newly opened level.
		onPlayAnimeNewLevel(index);
	}

	@Override
	protected boolean onBackButton() {
		// Also clears the ActivationManager listeners, as changeScene does, before going to the
		// main UI.
		UIManager.getLastInstance().gotoUI("PUI_MAIN", null);
		ActivationManager.getInstance().removeAllListaner();
		return  true;
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		 // Back closes an open start menu and consumes the key; any other case goes to the
		 // parent's handling.
		 if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				if(isMenu == true){
					unShowStartMenu();
					return true;
				}
		    }
		return super.wyKeyDown(event);
	}

	public static void loadResorce() {
				// Runs on a thread started through Director, so it can be called before this scene
				// is built.
				Director.getInstance().runThread(new Runnable() {

					@Override
					public void run() {
						((Texture2D) Texture2D.make(
								"dyk/ui/chooselevel/map/btn_level_locked.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make(
								"dyk/ui/chooselevel/map/btn_mapHeart.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D
								.make(
										"dyk/ui/chooselevel/map/btn_mapHeartSelected.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make(
								"dyk/ui/chooselevel/map/btn_yellowegg.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map/circle.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map/mapBox.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map/point.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map/star.png")
								.autoRelease()).loadTexture();

						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/map1.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make(
								"dyk/ui/chooselevel/map1/btn_yellowegg.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/cloud.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/mapName1.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/map1/sun1.png")
								.autoRelease()).loadTexture();

						((Texture2D) Texture2D.make("dyk/ui/chooselevel/startLevelMenu/back.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D
								.make(
										"dyk/ui/chooselevel/startLevelMenu/btn_exit.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D
								.make(
										"dyk/ui/chooselevel/startLevelMenu/btn_start.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make(
								"dyk/ui/chooselevel/startLevelMenu/player.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D
								.make(
										"dyk/ui/chooselevel/startLevelMenu/prop_box.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D.make("dyk/ui/chooselevel/startLevelMenu/star.png")
								.autoRelease()).loadTexture();

						((Texture2D) Texture2D.make(
								"dyk/ui/chooselevel/startLevelMenu/stargray.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D
								.make(
										"dyk/ui/chooselevel/startLevelMenu/starsilk.png")
								.autoRelease()).loadTexture();
						((Texture2D) Texture2D
								.make(
										"dyk/ui/chooselevel/startLevelMenu/startLevelMenu.png")
								.autoRelease()).loadTexture();
					}
				});
	}

	/**
	 * Marks the scrollable layer, all five map layers and the wrapper layer for release with their
	 * children before the scene itself.
	 */
	@Override
	public Node autoRelease(boolean includeChildren) {
		for (int i = 0; i < bg_Layers.length; i++) {
			bg_Layers[i].autoRelease(true);
		}

		for (int i = 0; i < layers.length; i++) {
			layers[i].autoRelease(true);
		}
		total_layer.autoRelease(true);
	
		return super.autoRelease(includeChildren);
	}

	@Override
	public void unshow() {
		unShowStartMenu();

	}

	@Override
	public void show(int num) {
		unShowStartMenu();
		bg_Layers[0].setEnabled(false);
		if(num==3){
			gameCai.setShow(true);
		}
		else if(num==2){
			gameMo.setShow(true);
		}
		else if(num==1){
			gameAd.setShow(true);
		}
		
		
	}

	@Override
	public void onBuyok() {
		
		// After a successful purchase, the start menu reopens for the level that was selected, and
		// it keeps scrolling disabled.
		showStartMenu(LevelSystem.getInstance().getCurrentLevelIndex());
		
	}

	@Override
	public void onBuyFail() {
		bg_Layers[0].setEnabled(true);
		
	}

	@Override
	public void buyOk() {
		bg_Layers[0].setEnabled(true);
		if(PropManager.getInstance().isTrue()){
			btn_gift.setVisible(false);
			btn_vip.setPosition(400, 730-giftS.getHeight());
		}
		if(PropManager.getInstance().isVip()){
			btn_vip.setVisible(false);
		}
		if (ActivationManager.getInstance().getUp()) {
			
			btn_heart.setPosition(400, 730);
			btn_up.setVisible(false);
			
			setPhysicaIsFull(ActivationManager.getInstance().isPhysicalStrengthMax());
			setPhysicalStrength(ActivationManager.getInstance().getPhysicalStrength());
			setRemainingTime((int) (ActivationManager.getInstance()
					.getRestrationRemainingTime() / 1000));
			ActivationManager.getInstance()
					.addListner_onPhysicalStrengthChanged(
							new IL_ActivationMager_onPhysicalStrengthChanged() {

								@Override
								public void onPhysicalStrengthChanged(int newValue) {
									setPhysicalStrength(newValue);
									setPhysicaIsFull(ActivationManager.getInstance().isPhysicalStrengthMax());

								}
							});
			ActivationManager
					.getInstance()
					.addListner_onRestorationRemainTimeChanged(
							new IL_ActivationManager_onRestorationRemainTimeChanged() {


								@Override
								public void onRestorationRemainTimeChanged(
										long remainTimeMS) {
									setRemainingTime((int) (remainTimeMS / 1000));
								}
							});
		}
	}

	

	@Override
	public void buyFaile() {
		bg_Layers[0].setEnabled(true);
		
	}

}
