/*
 * Presents a purchase dialog for physical strength and reports the outcome to a DialogBuyVipInter.
 * The constructor wraps the backboard, OK and close buttons in a PView_Activation, sizes the node
 * and leaves it hidden. A successful billing adds 5 physical strength, saves, hides and calls
 * buyOk. A failed billing or the close button hides the dialog and calls buyFaile.
 */
package sc.UI;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import dyk.self.com.DialogBuyVipInter;

import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.ddb.view.PView_Activation;
import pzy.pApplication.PApplicationSystem;

public class GameBuyHeart extends Node {
	String path_backboard = "pzy/ddb/controller/PCtrl_Activation/aixin.png";
	String path_okButton = "pzy/ddb/controller/PCtrl_Activation/okButton.png";
	String path_okButton1 = "pzy/ddb/controller/PCtrl_Activation/okButton1.png";
	String path_closeButton = "pzy/ddb/controller/PCtrl_Activation/closeButton.png";
	PView_Activation view;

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

	public GameBuyHeart(DialogBuyVipInter inter) {
		this.inter = inter;
		// 背景
		Sprite backboard = Sprite.make((Texture2D) Texture2D.make(path_backboard).autoRelease());
		// 确定按钮
		Button okButton = Button.make(Sprite.make((Texture2D) Texture2D.make(path_okButton).autoRelease()),
				Sprite.make((Texture2D) Texture2D.make(path_okButton1).autoRelease()), null, null, this, "onOkButton");
		// 关闭按钮
		Button closeButton = Button.make(Sprite.make((Texture2D) Texture2D.make(path_closeButton).autoRelease()), null,
				null, null, this, "onCloseButton");

		// view组合确定按钮、关闭按钮
		view = new PView_Activation(backboard, okButton, closeButton);

		// 中心
		view.setAnchor(0f, 0f);
		// The view is anchored and placed at the node's origin, so the centering that setShow
		// applies to this node positions the whole dialog.
		view.setPosition(0, 0);
		super.addChild(view);

		// Runs after the view is added, so the node's size covers it and the centered anchor in
		// setShow works on that size.
		this.sizeToFit();
		this.setShow(false);
	}

	/**
	 * 确认按钮回调方法
	 */
	public void onOkButton() {
		((IBillingExtension) Director.getInstance().getContext())
				.buy("PAYCODE_PLACEHOLDER_08", "B_xin", new IBillingCallback() {
					
			@Override
			public void onBuyProductOK(String productId) {
				// Adds 5 physical strength, then saves before hiding and notifying, so the new
				// value is stored before control passes back to the owner.
				ActivationManager.getInstance().changedPhysicalStrength(5);
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
				setShow(false);
				inter.buyOk();
			}
			
			@Override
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
