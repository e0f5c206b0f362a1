/*
 * Modal activation panel made of a translucent full-window background and a centred view holding a
 * backboard, an OK button and a close button; it is hidden when created. OK runs the activation
 * checkpoint and reports its result to the DialogBuyinter, while close reports onBuyok without it.
 * Either path hides the panel again through setShow.
 */
package pzy.ddb.controller;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import dyk.self.com.DialogBuyinter;

import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.activation.ICheckPointCallBack;
import pzy.ddb.view.PView_Activation;

public class PCtrl_Activation extends Node
{
	String path_backboard = "pzy/ddb/controller/PCtrl_Activation/openLife.png";
	String path_okButton = "pzy/ddb/controller/PCtrl_Activation/okButton.png";
	String path_closeButton = "pzy/ddb/controller/PCtrl_Activation/closeButton.png";
	PView_Activation view;
	DialogBuyinter inter;
	Button btn_bg;
	public PCtrl_Activation(DialogBuyinter inter)
	{
		this.inter = inter;
		// The window size must be read before createBackGround, which centres its sprite with it.
		size = Director.getInstance().getWindowSize();
		createBackGround();
		Sprite backboard = Sprite.make((Texture2D) Texture2D.make(path_backboard).autoRelease());
		Button okButton = Button.make(Sprite.make((Texture2D) Texture2D.make(path_okButton).autoRelease()),
				null,null,null,PCtrl_Activation.this,"onOkButton");
		Button closeButton = Button.make(Sprite.make((Texture2D) Texture2D.make(path_closeButton).autoRelease()),
				null,null,null,PCtrl_Activation.this,"onCloseButton");
		view = new PView_Activation(backboard, okButton, closeButton);
		view.setPosition(size.width / 2, size.height / 2);
		super.addChild(view);
		sizeToFit();
		setShow(false);
	}
	WYSize size;
	private void createBackGround()
	{
		Sprite bg = Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/back.png"));
		btn_bg = Button.make(bg, null, null, null);
		// Alpha 200 leaves the background partly see-through behind the view.
		btn_bg.setAlpha(200);
		btn_bg.setPosition(size.width / 2, size.height / 2);
		super.addChild(btn_bg);
	}
	public void setShow(boolean b)
	{
		if (b)
		{
			WYSize windowSize = Director.getInstance().getWindowSize();
			// Anchor and position are reset to the window midpoint on every show, so the panel
			// always reappears centred.
			this.setAnchor(0.5f, 0.5f);
			this.setPosition(windowSize.width / 2, windowSize.height / 2);
			this.setVisible(true);
		}
		else setVisible(false);
	}
	public void onOkButton()
	{
		// Both checkpoint outcomes hide the panel before notifying inter, so the listener sees it
		// already hidden.
		ActivationManager.getInstance().checkPoint_Activate(new ICheckPointCallBack() 
		{
			@Override
			public void onPast()
			{
				setShow(false);
				inter.onBuyok();
			}
			@Override
			public void onFailed()
			{
				setShow(false);
				inter.onBuyFail();
			}
		});
	}
	public void onCloseButton()
	{
		inter.onBuyok();
		setShow(false);
	}
}
