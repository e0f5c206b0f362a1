/*
 * Callback run after a StateNode has switched states, given both states.
 */
package pzy.PEntityEngine;

public interface IL_PEntityEngine_StateChanged
{
	public void onStateChanged(StateNode.EngineState oldState, StateNode.EngineState newState);
}
