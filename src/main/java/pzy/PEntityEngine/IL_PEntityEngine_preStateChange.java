/*
 * Callback run before a StateNode leaves its old state, given both states.
 */
package pzy.PEntityEngine;

public interface IL_PEntityEngine_preStateChange
{
	public void preStateChange(StateNode.EngineState oldState, StateNode.EngineState newState);
}
