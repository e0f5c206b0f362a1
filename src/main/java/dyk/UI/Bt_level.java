/*
 * Builds a level button from four parts, all centred on the ring's scaled size: a ring, one button
 * per egg kind stacked in the same place, a number label and three stars. setType shows only the
 * button whose index equals the kind's ordinal, so PATHS must stay in the enum's order. Only the
 * purple and yellow buttons call onButton, which hands a copy of the listener list to each
 * IL_Bt_level_onButtonDown.
 */
package dyk.UI;

import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

/**
 * A level's egg on the map: its number, up to three stars, and a turning ring while it is the
 * current level. A locked egg takes the touch and does nothing.
 */
public class Bt_level extends Node {
	/** Purple: a level; Yellow: the last level of a zone; Locked: not open yet. */
	public static enum Bt_LevelType {
		Purple, Yellow, Locked
	}

	static final String[] PATHS = { "dyk/ui/chooselevel/map/btn_purpleegg.png",
			"dyk/ui/chooselevel/map/btn_yellowegg.png", "dyk/ui/chooselevel/map/btn_level_locked.png" };

	Bt_LevelType type;
	Button[] buttons = new Button[PATHS.length];
	Sprite[] stars = new Sprite[3];
	Sprite circle;
	ArrayList<IL_Bt_level_onButtonDown> l_onButtonDown = new ArrayList<IL_Bt_level_onButtonDown>();

	public Bt_level(Bt_LevelType type, float scale, int levelNumber) {
		circle = makeSprite("dyk/ui/chooselevel/map/circle.png");
		// The ring's scaled size is the layout reference: with a 100-pixel ring and scale 0.5,
		// every part centres at (25, 25).
		float w = circle.getWidth() * scale, h = circle.getHeight() * scale;
		circle.setScale(scale);
		circle.setPosition(w / 2, h / 2);
		circle.setVisible(false);
		super.addChild(circle);
		for (int i = 0; i < PATHS.length; i++) {
			boolean isLocked = i == Bt_LevelType.Locked.ordinal();
			buttons[i] = Button.make(makeSprite(PATHS[i]), null, null, null, isLocked ? null : this, "onButton");
			buttons[i].setScale(scale);
			buttons[i].setPosition(w / 2, h / 2);
			super.addChild(buttons[i]);
		}
		Label number = Label.make("" + levelNumber);
		number.setColor(WYColor3B.make(255, 255, 255));
		number.setScale(scale);
		number.setPosition(w / 2, h / 2);
		super.addChild(number);
		for (int i = 0; i < 3; i++) {
			stars[i] = makeSprite("dyk/ui/chooselevel/map/star.png");
			stars[i].setScale(scale);
			// The stars sit 20 scaled units apart near the bottom. At scale 1 and w 100, their x
			// values are 30, 50 and 70, and y is 10.
			stars[i].setPosition(w / 2 + (i - 1) * 20 * scale, 10 * scale);
			stars[i].setVisible(false);
			super.addChild(stars[i]);
		}
		// setType runs last because it needs every button already made.
		setType(type);
	}

	private static Sprite makeSprite(String path) {
		return Sprite.make((Texture2D) Texture2D.make(path).autoRelease());
	}

	public void setType(Bt_LevelType type) {
		this.type = type;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setVisible(i == type.ordinal());
		}
	}

	public void setStarShowCount(int count) {
		for (int i = 0; i < stars.length; i++) {
			// A count of 0 hides all the stars, and 3 or more shows all three.
			stars[i].setVisible(i < count);
		}
	}

	/** The egg's centre in the parent's space: where the player stands. */
	public WYPoint getButtonPosition() {
		return WYPoint.make(getPositionX() + getWidth() / 2, getPositionY() + getHeight() / 2);
	}

	public void playCircle() {
		// Stopping first keeps repeated calls from stacking rotations. The ring then turns 90
		// degrees a second without end.
		circle.stopAllActions();
		circle.setVisible(true);
		circle.runAction(RepeatForever.make(RotateBy.make(1, 90)));
	}

	public void stopCircle() {
		circle.stopAllActions();
		circle.setVisible(false);
	}

	public void onButton() {
		publishEvent_onButtonDown();
	}

	public void addListner_onButtonDown(IL_Bt_level_onButtonDown listner) {
		l_onButtonDown.add(listner);
	}

	public void publishEvent_onButtonDown() {
		@SuppressWarnings("unchecked")
		final ArrayList<IL_Bt_level_onButtonDown> copy = (ArrayList<IL_Bt_level_onButtonDown>) l_onButtonDown.clone();
		for (IL_Bt_level_onButtonDown listener : copy) {
			listener.onButtonDown();
		}
	}
}
