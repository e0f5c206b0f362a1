/*
 * A node that holds a bubble sprite and a bitmap-font label whose text can be changed after it is
 * made.
 */
package pzy.libs.ui;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.BitmapFont;

import pzy.ddb.subSystem.adapt.AdaptManager;

/** A bubble that shows a line of text. */
public class MessageBox extends Node
{
	BitmapFontLabel label;

	public MessageBox(String text)
	{
		super.addChild(Sprite.make(Texture2D.make("pzy/libs/ui/messageBox.png")));
		// The font is scaled by the screen density that AdaptManager reads from the display.
		label = BitmapFontLabel.make(
				BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity()), text);
		super.addChild(label);
	}

	public void setText(String text)
	{
		// Only the label changes; the bubble sprite is not resized.
		label.setText(text);
	}
}
