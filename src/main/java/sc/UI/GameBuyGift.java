/*
 * Presents a gift-pack purchase dialog over a dimmed background and reports the outcome to a
 * DialogBuyVipInter. The constructor adds a background button and a PView_View of backboard, OK
 * and close buttons, both centered on the window, then sizes the node and keeps it hidden until
 * setShow(true). OK starts a billing request; on success it grants one each of five prop types,
 * marks VIP, saves and calls buyOk. A failed billing or the close button hides the dialog and
 * calls buyFaile.
 */
package sc.UI;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import dyk.self.com.DialogBuyVipInter;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.ddb.view.PView_View;
import pzy.pApplication.PApplicationSystem;

public class GameBuyGift extends Node {
	String path_backboard = "pzy/ddb/controller/PCtrl_Activation/gift_bat.png";
	String path_okButton = "pzy/ddb/controller/PCtrl_Activation/okButtonv.png";
	String path_okButton1 = "pzy/ddb/controller/PCtrl_Activation/okButtonvb.png";
	String path_closeButton = "pzy/ddb/controller/PCtrl_Activation/closeButton.png";
	PView_View view;
	WYSize size;
	Button btn_bg;

	/**
	 * Showing re-centers the node with a centered anchor every time, so it uses the current window
	 * size. Hiding only turns visibility off.
	 */
	public void setShow(boolean isShow) {
		if (isShow) {
			WYSize wys = Director.getInstance().getWindowSize();
			this.setAnchor(0.5f, 0.5f);
			this.setPosition(wys.width / 2, wys.height / 2);
			this.setVisible(true);
		} else {
			this.setVisible(false);
		}

	}

	DialogBuyVipInter inter;

	public GameBuyGift(DialogBuyVipInter inter) {
		this.inter = inter;
		size = Director.getInstance().getWindowSize();

		createBackGround();
		// 背景
		Sprite backboard = Sprite.make((Texture2D) Texture2D.make(path_backboard).autoRelease());
		// 确定按钮
		Button okButton = Button.make(Sprite.make((Texture2D) Texture2D.make(path_okButton).autoRelease()),
				Sprite.make((Texture2D) Texture2D.make(path_okButton1).autoRelease()), null, null, this, "onOkButton");
		// 关闭按钮
		Button closeButton = Button.make(Sprite.make((Texture2D) Texture2D.make(path_closeButton).autoRelease()), null,
				null, null, this, "onCloseButton");

		// view组合确定按钮、关闭按钮
		view = new PView_View(backboard, okButton, closeButton);

		// 中心
		view.setPosition(size.width / 2, size.height / 2);
		super.addChild(view);

		// The size is fitted to the children before hiding, so the centered anchor in setShow
		// refers to the whole content.
		this.sizeToFit();
		this.setShow(false);
	}

	private void createBackGround() {
		Sprite bg = Sprite
				.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/back.png"));
		// Created without a target or selector, so taps on it call no handler here.
		btn_bg = Button.make(bg, null, null, null);
		// An alpha of 200 out of 255 leaves the backdrop partly see-through.
		btn_bg.setAlpha(200);
		btn_bg.setPosition(size.width / 2, size.height / 2);
		super.addChild(btn_bg);
	}

	/**
	 * 确认按钮回调方法
	 */
	public void onOkButton() {
		((IBillingExtension) Director.getInstance().getContext())
				.buy("PAYCODE_PLACEHOLDER_01", "B_hongbao", new IBillingCallback() {
			public void onBuyProductOK(String productId) {	
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_EATE_A_ITEM, 1);
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_EATE_ALL, 1);
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_ADD_STEP, 1);
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_TW, 1);
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_CHANGE_TO_BOOM, 1);
				PropManager.getInstance().buyVip(true);
				// Saving comes before buyOk, so the grant is stored before control passes to the
				// owner.
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
				inter.buyOk();
				setShow(false);
			}
			
			public void onBuyProductFailed(String productId) {
				setShow(false);
				inter.buyFaile();
			}
		});

	}

	/**
	 * 关闭按钮回调方法
	 */
	public void onCloseButton() {
		this.setShow(false);
		inter.buyFaile();
	}

}
