/*
 * Shows a purchase popup for extra-step props. An outer TouchInterceptLayer holds an inner Layer,
 * and that Layer holds a background sprite carrying a close button and a buy button. Closing
 * slides the inner layer off the left edge, hides the outer layer about a second later, and
 * unpauses Scene_GameStart.lastInstance.ddbc. Buying goes through the IBillingExtension taken from
 * the Director's context. Success adds five GAMING_ADD_STEP props, saves, and dismisses the popup
 * the same way; failure only unpauses.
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

public class Ctrl_BuyProp_ExtraMove extends Node
{
	ScrollableLayer extra_Move;
	Layer extra_Move_batchLayer;
	
	boolean isActivited;
	/**
	 * Read once when the node is built; it both centres the background and sets how far the
	 * slide-out travels.
	 */
	WYSize size=Director.getInstance().getWindowSize();
	
	public Ctrl_BuyProp_ExtraMove()
	{
		
		createExtraMoveLayer();
	}
	
	private void createExtraMoveLayer()
	{
		this.isActivited=ActivationManager.getInstance().isActivited();
		
		extra_Move=new TouchInterceptLayer();
	
		//------- extra_Move_batchLayer----	
		extra_Move_batchLayer=Layer.make();	
		Sprite bg=Sprite.make((Texture2D) Texture2D.make("pzy/ddb/controller/PCtrl_Activation/step.png").autoRelease());
		bg.setPosition(size.width/2, size.height/2);
		extra_Move_batchLayer.addChild(bg);
			
		// Buttons reach this node through the method name given as a string, so renaming the
		// handler needs this string changed too.
		Button quit=Button.make(Sprite.make(Texture2D.make("pzy/ddb/controller/PCtrl_Activation/closeButton.png")),
				   Sprite.make(Texture2D.make("pzy/ddb/controller/PCtrl_Activation/closeButton.png")),
				   null, null, this, "onButtonQuitClicked");	
		// Child positions are local to bg, so this places the close button 20 units in from bg's
		// top-right corner.
		quit.setPosition(bg.getWidth()-20,bg.getHeight()-20);
		bg.addChild(quit);

		Button Buy_Move=Button.make(Sprite.make(Texture2D.make("pzy/ddb/controller/PCtrl_Activation/okButton.png")),
			Sprite.make(Texture2D.make("pzy/ddb/controller/PCtrl_Activation/okButton1.png")),
			null, null, this, "onButtonBuy_MoveClicked");	
		// With bg 300 high and a 60-high button, y = 150 - 60 + 20 = 110, a little below bg's
		// centre.
		Buy_Move.setPosition(bg.getWidth()/2,bg.getHeight()/2-Buy_Move.getHeight()+20);
		bg.addChild(Buy_Move);
			
		extra_Move.addChild(extra_Move_batchLayer);
		super.addChild(extra_Move);
		
	}
	
	public void onButtonQuitClicked() 
	{
		new Thread(new Runnable() {
			@Override
			public void run() 
			{		
					// Moves from (0,0) to (-width,0) in 0.1 s; on a 480-wide window the layer ends
					// at x = -480, wholly off screen.
					final IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							extra_Move_batchLayer.runAction(moveInt);
						}
					});
				
					// The 1002 ms wait outlasts the 0.1 s slide, so the layer is hidden only once
					// it has left the screen.
					PThread.sleep(1002);
				
					Director.getInstance().runThread(new Runnable() {
						@Override
						public void run()
						{
							extra_Move.setVisible(false);
						}
					});
					
			
				
			}
		}).start();
		// Runs on the clicking thread right after start(), so play resumes before the slide and
		// hide have finished.
		Scene_GameStart.lastInstance.ddbc.setPause(false);
	}
	
	public void onButtonBuy_MoveClicked()
	{
		IBillingExtension billingExtension=(IBillingExtension)Director.getInstance().getContext();
		
		// The popup stays open on failure; only success dismisses it.
		billingExtension.buy("PAYCODE_PROP_BUSHU", "prop_bushu", new IBillingCallback(){

			@Override
			public void onBuyProductOK(String productId) 
			{
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_ADD_STEP,5);
				//保存数据
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
								
				IntervalAction moveInt=MoveTo.make(0.1F,0,0,-size.width,0);
				extra_Move_batchLayer.runAction(moveInt);
			
				// The callback itself waits here, so it returns only after the slide and the hide.
				PThread.sleep(1002);
			
				extra_Move.setVisible(false);
				
				Scene_GameStart.lastInstance.ddbc.setPause(false);
				
			}

			@Override
			public void onBuyProductFailed(String reason) 
			{
				Scene_GameStart.lastInstance.ddbc.setPause(false);
			}
			
		});		
	}
	
}
