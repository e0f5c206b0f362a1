/*
 * Overrides the panel's buy button to bill through the context's IBillingExtension. On success it
 * adds 5 GAMING_EATE_ALL props, saves, slides the panel off and resumes the game. On failure it
 * only resumes.
 */
package sc.UI;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Director;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.libs.plib.PJavaToolCase.PThread;
import pzy.pApplication.PApplicationSystem;

/** The extra-move panel again, selling 5 eat-a-colour props instead. */
public class Ctrl_BuyProp_Mum extends Ctrl_BuyProp_ExtraMove
{
	@Override
	public void onButtonBuy_MoveClicked()
	{
		((IBillingExtension) Director.getInstance().getContext()).buy("PAYCODE_PROP_MUM", "prop_mum", new IBillingCallback()
		{
			@Override
			public void onBuyProductOK(String productId)
			{
				PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_EATE_ALL, 5);
				// Saved at once, so the bought props are on file before the panel closes.
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
				// Slides the batch layer left by the panel's full width in 0.1 s.
				IntervalAction moveInt = MoveTo.make(0.1F, 0, 0, -size.width, 0);
				extra_Move_batchLayer.runAction(moveInt);
				// Blocks the calling thread for about a second before the panel is hidden.
				PThread.sleep(1002);
				extra_Move.setVisible(false);
				Scene_GameStart.lastInstance.ddbc.setPause(false);
			}

			@Override
			public void onBuyProductFailed(String reason)
			{
				// A failed purchase only lifts the pause; the panel and props stay as they were.
				Scene_GameStart.lastInstance.ddbc.setPause(false);
			}
		});
	}
}
