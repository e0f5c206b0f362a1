package sc.UI;

import com.wiyun.engine.nodes.ScrollableLayer;

/**
 * A full-window layer that does not scroll: while visible and enabled it takes every touch its
 * children leave, so nothing behind it gets one.
 */
public class TouchInterceptLayer extends ScrollableLayer
{
}
