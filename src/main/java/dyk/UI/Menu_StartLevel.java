/*
 * Shows the pre-level menu: a translucent backdrop button, then a box node holding the board,
 * bitmap-font labels, star pairs and buttons on a 480-by-800 layout. The setters fill the labels
 * and stars, and runMenuIn slides the box in. Start passes the stored levelNumber to each
 * IL_Menu_onBtn_start listener, and Exit notifies each IL_Menu_onBtn_exit listener. The three prop
 * boxes call inter.show with 1, 2 or 3.
 */
package dyk.UI;

import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.BitmapFont;

import dyk.self.com.DialogInter;

import java.util.ArrayList;

import pzy.ddb.subSystem.adapt.AdaptManager;

/**
 * The menu before a level: its number, stars, aim and high score, three prop boxes that open the
 * prop dialogs (inter.show(1|2|3): steps, magic, rainbow), Start and Exit. It starts hidden; its
 * backdrop takes the touches meant for the map behind it.
 */
public class Menu_StartLevel extends Node {
	static final String PATH = "dyk/ui/chooselevel/startLevelMenu/";
	DialogInter inter;
	/**
	 * Everything except the backdrop goes into box, so runMenuIn moves the board while the
	 * backdrop stays put.
	 */
	Node box = new Node();
	Button btn_start, btn_exit;
	BitmapFontLabel label_level, label_aim, label_high;
	Sprite[] stars = new Sprite[3];
	int levelNumber;
	ArrayList<IL_Menu_onBtn_start> l_onBtn_start = new ArrayList<IL_Menu_onBtn_start>();
	ArrayList<IL_Menu_onBtn_exit> l_onBtn_exit = new ArrayList<IL_Menu_onBtn_exit>();

	public Menu_StartLevel(DialogInter inter) {
		this.inter = inter;
		Button bg = Button.make(makeSprite("back.png"), null, null, null);
		// An alpha of 200 out of 255 leaves the map faintly visible through the backdrop.
		bg.setAlpha(200);
		bg.setPosition(240, 400);
		super.addChild(bg);
		Sprite board = makeSprite("startLevelMenu.png");
		board.setPosition(240, 400);
		box.addChild(board);
		// The font is loaded at the screen density that AdaptManager reports.
		BitmapFont font = BitmapFont.loadFont("dyk/font/DFBuDingW12-GB..fnt", false, 1,
				AdaptManager.getInstance().getDensity());
		// Heights from top to bottom: level at 590, stars at 525, aim at 460, high score at 420,
		// props at 320, and Start and Exit at 215.
		label_level = makeLabel(font, 590);
		label_aim = makeLabel(font, 460);
		label_high = makeLabel(font, 420);
		for (int i = 0; i < 3; i++) {
			Sprite gray = makeSprite("stargray.png");
			// Each gray star sits under a coloured one at the same spot, so hiding a coloured star
			// reveals the gray. Their x values are 170, 240 and 310.
			gray.setPosition(170 + 70 * i, 525);
			box.addChild(gray);
			stars[i] = makeSprite("star.png");
			stars[i].setPosition(170 + 70 * i, 525);
			box.addChild(stars[i]);
		}
		String[] props = { "步数", "魔法", "彩虹" };
		for (int i = 0; i < 3; i++) {
			// The method names "onProp1" to "onProp3" are built here and looked up by name, so
			// they must match the methods below.
			makeButton("prop_box.png", "onProp" + (i + 1), props[i], 130 + 110 * i, 320);
		}
		btn_exit = makeButton("btn_exit.png", "onExit", "返回", 150, 215);
		btn_start = makeButton("btn_start.png", "onStart", "开始", 320, 215);
		super.addChild(box);
		setVisible(false);
	}

	private static Sprite makeSprite(String name) {
		return Sprite.make((Texture2D) Texture2D.make(PATH + name).autoRelease());
	}

	private BitmapFontLabel makeLabel(BitmapFont font, float y) {
		BitmapFontLabel label = BitmapFontLabel.make(font, "");
		label.setColor(WYColor3B.make(80, 40, 110));
		label.setPosition(240, y);
		box.addChild(label);
		return label;
	}

	private Button makeButton(String texture, String method, String word, float x, float y) {
		Button button = Button.make(makeSprite(texture), null, null, null, this, method);
		Label label = Label.make(word);
		label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
		button.addChild(label);
		button.setPosition(x, y);
		box.addChild(button);
		return button;
	}

	public void setLevelNumber(int levelNumber) {
		// levelNumber is kept for onStart to pass on, and the label shows it exactly as given.
		this.levelNumber = levelNumber;
		label_level.setText("第" + levelNumber + "关");
	}

	public void setStarsShow(int count) {
		for (int i = 0; i < stars.length; i++) {
			stars[i].setVisible(i < count);
		}
	}

	public void setAimScore(int score) {
		label_aim.setText("目标：" + score);
	}

	public void setHighScore(int score) {
		label_high.setText("最高分：" + score);
	}

	/** Drops the menu in from above the screen. */
	public void runMenuIn() {
		box.stopAllActions();
		// The box's children are laid out for y 0, so the box starts a full screen height above
		// and drops to 0 in 0.3 s. Stopping first cancels a slide that is still running.
		box.runAction(MoveTo.make(0.3f, 0, 800, 0, 0));
	}

	public void onStart() {
		@SuppressWarnings("unchecked")
		final ArrayList<IL_Menu_onBtn_start> copy = (ArrayList<IL_Menu_onBtn_start>) l_onBtn_start.clone();
		for (IL_Menu_onBtn_start listener : copy) {
			listener.onBtn_start(levelNumber);
		}
	}

	public void onExit() {
		@SuppressWarnings("unchecked")
		final ArrayList<IL_Menu_onBtn_exit> copy = (ArrayList<IL_Menu_onBtn_exit>) l_onBtn_exit.clone();
		for (IL_Menu_onBtn_exit listener : copy) {
			listener.onBtn_exit();
		}
	}

	public void onProp1() {
		inter.show(1);
	}

	public void onProp2() {
		inter.show(2);
	}

	public void onProp3() {
		inter.show(3);
	}

	public void addListner_onBtn_start(IL_Menu_onBtn_start listner) {
		// Listeners are never removed, and one added twice is called twice.
		l_onBtn_start.add(listner);
	}

	public void addListner_onBtn_exit(IL_Menu_onBtn_exit listner) {
		l_onBtn_exit.add(listner);
	}
}
