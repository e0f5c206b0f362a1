/*
 * Shows a purchase popup that sells five GAMING_EATE_A_ITEM props under product code
 * PAYCODE_PROP_MOFA. Its background sprite sits in an inner Layer inside an outer
 * TouchInterceptLayer and carries a close button and a buy button, which call this node's handlers
 * by name. Closing slides the inner layer off to the left, hides the outer layer about a second
 * later, and unpauses Scene_GameStart.lastInstance.ddbc. A successful purchase adds the props,
 * saves all subsystems, and dismisses the popup the same way; a failed one only unpauses.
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

public class Ctrl_BuyProp_Kill extends Node
{
	ScrollableLayer Super_Eaten;
	Layer Super_Eaten_batchLayer;
	/**
	 * Asset paths read while the popup is built; the close button here takes its images from
	 * quit.png and quit_1.png instead.
	 */
	String path_backboard="pzy/ddb/controller/PCtrl_Activation/mofa.png";
	String path_okButton="pzy/ddb/controller/PCtrl_Activation/okButton.png";	
	String path_okButton1="pzy/ddb/controller/PCtrl_Activation/okButton1.png";
	String path_closeButton="pzy/ddb/controller/PCtrl_Activation/closeButton.png";
	
	boolean isActivited;
	/**
	 * Window size is captured at construction and used for centring and for the slide distance.
	 */
	WYSize size=Director.getInstance().getWindowSize();
	
	public Ctrl_BuyProp_Kill()
	{
		
		createSuper_EatenLayer();
	}
	
	private void createSuper_EatenLayer()
	{
		this.isActivited=ActivationManager.getInstance().isActivited();
		
		Super_Eaten=new TouchInterceptLayer();
	
		//------- Super_Eaten_batchLayer----	
		Super_Eaten_batchLayer=Layer.make();	
		Sprite bg=Sprite.make((Texture2D) Texture2D.make(path_backboard).autoRelease());
		bg.setPosition(size.width/2, size.height/2);
		Super_Eaten_batchLayer.addChild(bg);
			
		Button quit=Button.make(Sprite.make(Texture2D.make("quit.png")),
				   Sprite.make(Texture2D.make("quit_1.png")),
				   null, null, this, "onButtonQuitClicked");	
		// Positions are in bg's local space, so the close button sits 20 units in from bg's
		// top-right corner.
		quit.setPosition(bg.getWidth()-20,bg.getHeight()-20);
		bg.addChild(quit);

		Button buyButton=Button.make(Sprite.make(Texture2D.make(path_okButton)),
			Sprite.make(Texture2D.make(path_okButton1)),
			null, null, this, "onButtonBuy_MoveClicked");	
		// Horizontally centred on bg; for bg 400 high and a button 50 high, y = 200 - 50 + 20 =
		// 170.
		buyButton.setPosition(bg.getWidth()/2,bg.getHeight()/2-buyButton.getHeight()+20);
		bg.addChild(buyButton);
			
		Super_Eaten.addChild(Super_Eaten_batchLayer);
		super.addChild(Super_Eaten);
		
	}
	
	public void onButtonQuitClicked() 
	{
		// The wait runs on a new thread so the click handler returns at once; the slide and the
		// hide are handed to the engine's thread.
		new Thread(new Runnable() {
			@Override
			public void run() 
			{		
					// A 0.1 s move from (0,0) to (-width,0); with an 800-wide window the inner
					// layer finishes at x = -800.
					final IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							Super_Eaten_batchLayer.runAction(moveInt);
						}
					});
				
					// Sleeping longer than the 0.1 s slide lets it finish before the outer layer
					// is hidden.
					PThread.sleep(1002);
				
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							Super_Eaten.setVisible(false);
						}
					});
					
			
				
			}
		}).start();
		// Not inside the started thread, so the unpause happens at once, while the popup is still
		// sliding away.
		Scene_GameStart.lastInstance.ddbc.setPause(false);
	}
	
	public void onButtonBuy_MoveClicked()
	{
		IBillingExtension billingExtension=(IBillingExtension)Director.getInstance().getContext();
		
		// The product id and code go to the billing extension as given; the outcome comes back
		// through one of the two callbacks.
		billingExtension.buy("PAYCODE_PROP_MOFA", "prop_mofa", new IBillingCallback(){

			@Override
			public void onBuyProductOK(String productId) 
			{
				// Adds exactly five props per purchase, and saving right after keeps the new count
				// if the app stops.
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_EATE_A_ITEM,5);
				//保存数据
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
								
				IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
				Super_Eaten_batchLayer.runAction(moveInt);
			
				// This pause blocks the callback's thread for about a second before the popup is
				// hidden.
				PThread.sleep(1002);
			
				Super_Eaten.setVisible(false);
				
				Scene_GameStart.lastInstance.ddbc.setPause(false);
				
			}

			@Override
			public void onBuyProductFailed(String reason) 
			{
				// The popup stays up on failure, so the player can retry or close it.
				Scene_GameStart.lastInstance.ddbc.setPause(false);
			}
			
		});		
	}
	
}
