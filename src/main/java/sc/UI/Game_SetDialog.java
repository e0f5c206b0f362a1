/*
 * Builds a settings panel, hidden at first, whose two buttons flip the static UserSetting sound
 * and music switches and relabel themselves, and whose close button hides it and calls back its
 * owner through DialogInter. The owner shows it with isshow(true), and showSetting rereads
 * UserSetting after each toggle.
 */
package sc.UI;

import com.aliclear.mms.R;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.BitmapFont;

import dyk.self.com.DialogInter;

import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.pApplication.uiManager.PUI;

/** The in-game settings: sound effects and music on or off. Closing it tells its owner. */
public class Game_SetDialog extends Node
{
	PUI pui;
	DialogInter inter;
	/**
	 * The whole panel sits on this layer, which isshow enables and disables together with the
	 * node's visibility.
	 */
	ScrollableLayer layer = new TouchInterceptLayer();
	BitmapFontLabel soundLabel, musicLabel;

	public Game_SetDialog(PUI pui, DialogInter inter)
	{
		this.pui = pui;
		this.inter = inter;
		BitmapFont font = BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity());
		Sprite bg = Sprite.make(Texture2D.make("sc.UI/gamepause/ui_com_bg.png"));
		bg.setPosition(240, 400);
		Button sound = Button.make(Sprite.make(Texture2D.make("button_g.png")), Sprite.make(Texture2D.make("button_g_0.png")),
				null, null, this, "onSound");
		// Placed in the background's own coordinates as its child: 40 units above its centre, with
		// the music button 40 below.
		sound.setPosition(bg.getWidth() / 2, bg.getHeight() / 2 + 40);
		soundLabel = BitmapFontLabel.make(font, "");
		soundLabel.setPosition(sound.getWidth() / 2, sound.getHeight() / 2);
		sound.addChild(soundLabel);
		bg.addChild(sound);
		Button music = Button.make(Sprite.make(Texture2D.make("button_g.png")), Sprite.make(Texture2D.make("button_g_0.png")),
				null, null, this, "onMusic");
		music.setPosition(bg.getWidth() / 2, bg.getHeight() / 2 - 40);
		musicLabel = BitmapFontLabel.make(font, "");
		musicLabel.setPosition(music.getWidth() / 2, music.getHeight() / 2);
		music.addChild(musicLabel);
		bg.addChild(music);
		Button close = Button.make(Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")), null, null,
				null, this, "onClose");
		close.setPosition(bg.getWidth() - 20, bg.getHeight() - 20);
		bg.addChild(close);
		layer.addChild(bg);
		super.addChild(layer);
		showSetting();
		// The labels are filled first, so they already match UserSetting when the owner shows the
		// panel.
		isshow(false);
	}

	void showSetting()
	{
		soundLabel.setText(UserSetting.is_SouON ? "音效：开" : "音效：关");
		musicLabel.setText(UserSetting.isBg_MusON ? "音乐：开" : "音乐：关");
	}

	public void onSound()
	{
		UserSetting.is_SouON = !UserSetting.is_SouON;
		showSetting();
	}

	public void onMusic()
	{
		UserSetting.isBg_MusON = !UserSetting.isBg_MusON;
		// Music is started or stopped at once to match the new flag, while the sound button only
		// changes its flag.
		if (UserSetting.isBg_MusON)
			AudioManager.playBackgroundMusic(R.raw.loop1, 1, -1);
		else
			AudioManager.stopBackgroundMusic();
		showSetting();
	}

	public void onClose()
	{
		isshow(false);
		// The panel hides itself before the owner is told, with the value 0.
		inter.show(0);
	}

	public void isshow(boolean show)
	{
		setVisible(show);
		// Turning the layer off with the node keeps a hidden panel from taking the touches the
		// layer would take while enabled.
		layer.setEnabled(show);
	}
}
