/*
 * Shows a background and a Start button, centred horizontally on a 480-wide layout. Start switches
 * to the "UI_CHOOSE_LEVEL" UI, and the back button finishes the activity that hosts the Director.
 */
package com.aliclear.mms;

import android.app.Activity;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import pzy.pApplication.uiManager.UIManager;
import pzy.pApplication.util.PappScene;

/** The main menu ("PUI_MAIN"): Start opens the map; Back leaves the game. */
public class Scene_Main extends PappScene
{
	Button btn_start;

	public Scene_Main()
	{
		Sprite bg = Sprite.make(Texture2D.make("mainmenu/bg.png"));
		bg.setPosition(240, 400);
		super.addChild(bg);
		// The button finds "onStart" by name, so renaming that method breaks the button with no
		// compile error.
		btn_start = Button.make(Sprite.make(Texture2D.make("mainmenu/btn_start.png")), null, null, null, this, "onStart");
		Label label = Label.make("开始游戏");
		// The label is the button's child, so half its width and height put the label at the
		// button's centre.
		label.setPosition(btn_start.getWidth() / 2, btn_start.getHeight() / 2);
		btn_start.addChild(label);
		btn_start.setPosition(240, 300);
		super.addChild(btn_start);
	}

	public void onStart()
	{
		UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
	}

	@Override
	protected boolean onBackButton()
	{
		((Activity) Director.getInstance().getContext()).finish();
		// Returning true marks the back press as handled.
		return true;
	}
}
