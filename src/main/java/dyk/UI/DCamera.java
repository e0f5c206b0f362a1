package dyk.UI;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A map's camera: while it follows, its map layer is placed so that the camera's point is at the
 * centre of the screen.
 */
public class DCamera extends Node {
	AnimeLayer layer;
	volatile boolean isFollowing;

	public DCamera(AnimeLayer layer) {
		this.layer = layer;
		// update(float) runs on the engine's schedule for as long as the camera lives.
		schedule(new TargetSelector(this, "update(float)", new Object[] { 0.f }));
	}

	public void startFollow() {
		isFollowing = true;
	}

	public void stopFollow() {
		isFollowing = false;
	}

	public void update(float delta) {
		if (isFollowing) {
			// Puts the camera's point at the screen centre (240, 400). A camera at x 1112 puts the
			// layer at x -872.
			layer.setPosition(480 / 2.0f - getPositionX(), 800 / 2.0f - getPositionY());
		}
	}
}
