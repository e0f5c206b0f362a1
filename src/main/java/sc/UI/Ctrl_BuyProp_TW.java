/*
 * Shows a purchase popup that sells five GAMING_TW props under product code PAYCODE_PROP_CAIHONG.
 * The outer TouchInterceptLayer holds a full-screen backdrop, b13.png, plus an inner Layer with
 * the panel sprite, which carries close and buy buttons wired to this node's handlers by name.
 * Closing slides only the panel off to the left, hides the outer layer and its backdrop about a
 * second later, and unpauses Scene_GameStart.lastInstance.ddbc. A successful purchase adds the
 * props, saves, and dismisses the popup after the same wait; a failed one only unpauses.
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

/** Popup node selling 5 GAMING_TW props. */
public class Ctrl_BuyProp_TW extends Node
{
	ScrollableLayer Prop_TW;
	Layer Prop_TW_batchLayer;
	
	String path_backboard="pzy/ddb/controller/PCtrl_Activation/caihong.png";
	String path_okButton="pzy/ddb/controller/PCtrl_Activation/okButton.png";	
	String path_okButton1="pzy/ddb/controller/PCtrl_Activation/okButton1.png";
	String path_closeButton="pzy/ddb/controller/PCtrl_Activation/closeButton.png";
	
	boolean isActivited;
	/**
	 * Taken once when the node is created; gives the centre point and the slide length.
	 */
	WYSize size=Director.getInstance().getWindowSize();
	
	public Ctrl_BuyProp_TW()
	{
		
		createProp_TWLayer();
	}
	
	private void createProp_TWLayer()
	{
		this.isActivited=ActivationManager.getInstance().isActivited();
		
		Prop_TW=new TouchInterceptLayer();
		// Belongs to the outer layer, so it stays put while the panel slides and disappears only
		// when the outer layer is hidden.
		Sprite bg0=Sprite.make((Texture2D) Texture2D.make("sc.UI/main/b13.png").autoRelease());
		bg0.setPosition(size.width/2, size.height/2);
		Prop_TW.addChild(bg0);
		//------- Prop_TW_batchLayer----	
		Prop_TW_batchLayer=Layer.make();	
		Sprite bg=Sprite.make(Texture2D.make(path_backboard));
		bg.setPosition(size.width/2, size.height/2);
		Prop_TW_batchLayer.addChild(bg);
			
		Button quit=Button.make(Sprite.make(Texture2D.make(path_closeButton)),
				   Sprite.make(Texture2D.make(path_closeButton)),
				   null, null, this, "onButtonQuitClicked");	
		// Close button 20 units in from the panel's top-right corner, in the panel's own
		// coordinates.
		quit.setPosition(bg.getWidth()-20,bg.getHeight()-20);
		bg.addChild(quit);

		Button buyButton=Button.make(Sprite.make(Texture2D.make(path_okButton)),
			Sprite.make(Texture2D.make(path_okButton1)),
			null, null, this, "onButtonBuy_MoveClicked");	
		// With a 360-high panel and a 48-high button, y = 180 - 48 + 20 = 152.
		buyButton.setPosition(bg.getWidth()/2,bg.getHeight()/2-buyButton.getHeight()+20);
		bg.addChild(buyButton);
			
		Prop_TW.addChild(Prop_TW_batchLayer);
		super.addChild(Prop_TW);
		
	}
	
	public void onButtonQuitClicked() 
	{
		new Thread(new Runnable() {
			@Override
			public void run() 
			{		
					// Targets (-width,0) in 0.1 s; on a 720-wide window the panel ends at x =
					// -720.
					final IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							Prop_TW_batchLayer.runAction(moveInt);
						}
					});
				
					// The wait is much longer than the slide, so the panel is already off screen
					// when the layer is hidden.
					PThread.sleep(1002);
				
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							Prop_TW.setVisible(false);
						}
					});
					
			
				
			}
		}).start();
		// Outside the new thread, so play resumes immediately rather than after the popup closes.
		Scene_GameStart.lastInstance.ddbc.setPause(false);
	}
	
	public void onButtonBuy_MoveClicked()
	{
		IBillingExtension billingExtension=(IBillingExtension)Director.getInstance().getContext();
		
		// The billing extension reports back through one of the two callbacks below.
		billingExtension.buy("PAYCODE_PROP_CAIHONG", "prop_caihong", new IBillingCallback(){

			@Override
			public void onBuyProductOK(String productId) 
			{
				// Five props are added per purchase and then saved.
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_TW,5);
				//保存数据
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
								
				IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
				Prop_TW_batchLayer.runAction(moveInt);
			
				// The callback blocks here for about a second, letting the 0.1 s slide finish
				// before the hide.
				PThread.sleep(1002);
			
				Prop_TW.setVisible(false);
				
				Scene_GameStart.lastInstance.ddbc.setPause(false);
				
			}

			@Override
			public void onBuyProductFailed(String reason) 
			{
				// Only unpauses, leaving the popup open.
				Scene_GameStart.lastInstance.ddbc.setPause(false);
			}
			
		});		
	}
	
}
