/*
 * Shows a purchase popup that sells five GAMING_CHANGE_TO_BOOM props under product code
 * PAYCODE_PROP_SHANDIAN. A full-screen backdrop, b13.png, sits directly in the outer
 * TouchInterceptLayer. The panel with its close and buy buttons sits in an inner Layer, so only
 * the panel slides away. Closing slides the panel left, hides the outer layer about a second
 * later, and unpauses Scene_GameStart.lastInstance.ddbc. On a successful purchase the props are
 * added and saved, and the popup is hidden straight away; on failure the game is only unpaused.
 */
package sc.UI;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.libs.plib.PJavaToolCase.PThread;
import pzy.pApplication.PApplicationSystem;

public class Ctrl_BuyProp_TNT extends Node
{
	ScrollableLayer Prop_TNT;
	Layer Prop_TNT_batchLayer;
	
	String path_backboard="pzy/ddb/controller/PCtrl_Activation/shandian.png";
	String path_okButton="pzy/ddb/controller/PCtrl_Activation/okButton.png";	
	String path_okButton1="pzy/ddb/controller/PCtrl_Activation/okButton1.png";
	String path_closeButton="pzy/ddb/controller/PCtrl_Activation/closeButton.png";
	
	boolean isActivited;
	/**
	 * Captured once; centres both sprites and gives the slide its distance.
	 */
	WYSize size=Director.getInstance().getWindowSize();
	
	public Ctrl_BuyProp_TNT()
	{
		
		createProp_TNTLayer();
	}
	
	private void createProp_TNTLayer()
	{
		this.isActivited=ActivationManager.getInstance().isActivited();
		
		Prop_TNT=new TouchInterceptLayer();
		// Added to the outer layer rather than the inner one, so the slide leaves it in place and
		// only hiding the outer layer removes it.
		Sprite bg0=Sprite.make((Texture2D) Texture2D.make("sc.UI/main/b13.png").autoRelease());
		bg0.setPosition(size.width/2, size.height/2);
		Prop_TNT.addChild(bg0);
		//------- Prop_TNT_batchLayer----	
		Prop_TNT_batchLayer=Layer.make();	
		Sprite bg=Sprite.make((Texture2D) Texture2D.make(path_backboard).autoRelease());
		bg.setPosition(size.width/2, size.height/2);
		Prop_TNT_batchLayer.addChild(bg);
			
		Button quit=Button.make(Sprite.make(Texture2D.make(path_closeButton)),
				   Sprite.make(Texture2D.make(path_closeButton)),
				   null, null, this, "onButtonQuitClicked");	
		// Local to bg: the close button lands 20 units in from the panel's top-right corner.
		quit.setPosition(bg.getWidth()-20,bg.getHeight()-20);
		bg.addChild(quit);

		Button buyButton=Button.make(Sprite.make(Texture2D.make(path_okButton)),
			Sprite.make(Texture2D.make(path_okButton1)),
			null, null, this, "onButtonBuy_MoveClicked");	
		// For a 320-high panel and a 40-high button, y = 160 - 40 + 20 = 140, just below the
		// panel's centre.
		buyButton.setPosition(bg.getWidth()/2,bg.getHeight()/2-buyButton.getHeight()+20);
		bg.addChild(buyButton);
			
		Prop_TNT.addChild(Prop_TNT_batchLayer);
		super.addChild(Prop_TNT);
		
	}
	
	public void onButtonQuitClicked() 
	{
		new Thread(new Runnable() {
			@Override
			public void run() 
			{		
					// Over 0.1 s the panel goes from (0,0) to (-width,0), e.g. to x = -480 on a
					// 480-wide window.
					final IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							Prop_TNT_batchLayer.runAction(moveInt);
						}
					});
				
					// Waiting 1002 ms, far longer than the 0.1 s slide, means the hide comes after
					// the panel has left the screen.
					PThread.sleep(1002);
				
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							Prop_TNT.setVisible(false);
						}
					});
					
			
				
			}
		}).start();
		// Runs as soon as the thread is started, before the slide and the hide.
		Scene_GameStart.lastInstance.ddbc.setPause(false);
	}
	
	public void onButtonBuy_MoveClicked()
	{
		IBillingExtension billingExtension=(IBillingExtension)Director.getInstance().getContext();
		
		billingExtension.buy("PAYCODE_PROP_SHANDIAN", "prop_shandian", new IBillingCallback(){

			@Override
			public void onBuyProductOK(String productId) 
			{
				// Each purchase adds five props, and the save straight after keeps them.
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_CHANGE_TO_BOOM,5);
				//保存数据
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
								
				IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
				Prop_TNT_batchLayer.runAction(moveInt);
			
				// No wait comes before this step, so the outer layer is hidden in the same step
				// that starts the slide.
				Prop_TNT.setVisible(false);
				
				Scene_GameStart.lastInstance.ddbc.setPause(false);
				
			}

			@Override
			public void onBuyProductFailed(String reason) 
			{
				// The popup is left showing after a failed purchase.
				Scene_GameStart.lastInstance.ddbc.setPause(false);
			}
			
		});		
	}
	
}
