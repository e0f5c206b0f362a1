package pzy.ddb.view;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

/**
 * A dialog board with its ok and close buttons. It is the board's size and anchored at its
 * centre; the close button sits in the top right corner, the ok button in the lower half.
 */
public class PView_Activation extends Node
{
	public PView_Activation(Sprite backboard, Button okButton, Button closeButton)
	{
		float w = backboard.getWidth(), h = backboard.getHeight();
		setContentSize(w, h);
		setAnchor(0.5f, 0.5f);
		backboard.setPosition(w / 2, h / 2);
		// The ok button's centre sits its height minus 20 below the middle: for a 60 high button,
		// 40 below.
		okButton.setPosition(w / 2, h / 2 - okButton.getHeight() + 20);
		// The close button's centre sits 20 in from the top and right edges.
		closeButton.setPosition(w - 20, h - 20);
		super.addChild(backboard);
		super.addChild(okButton);
		super.addChild(closeButton);
	}
}
