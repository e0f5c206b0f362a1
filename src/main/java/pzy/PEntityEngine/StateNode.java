/*
 * Runs a small state machine on a touch-enabled layer. A scheduled tick stores the frame delta and
 * passes the update to the current state, and touches go to that same state. setState swaps states
 * and notifies two listener lists, and each list is copied before it is published. States are
 * EngineState objects whose hooks do nothing by default.
 */
package pzy.PEntityEngine;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * A layer driven by its current state: it ticks itself every frame (delta in seconds, then
 * onUpdate) and hands touches to the state.
 */
public class StateNode extends Layer
{
	public EngineState state;
	/**
	 * Holds the last frame delta so that states can read it during their onUpdate.
	 */
	public float delta;
	ArrayList<IL_PEntityEngine_StateChanged> l_StateChanged = new ArrayList<IL_PEntityEngine_StateChanged>();
	ArrayList<IL_PEntityEngine_preStateChange> l_preStateChange = new ArrayList<IL_PEntityEngine_preStateChange>();

	public StateNode()
	{
		setTouchEnabled(true);
		// Has the engine call tick(float) on this layer every frame.
		schedule(new TargetSelector(this, "tick(float)", new Object[] { 0f }));
	}

	public void tick(float delta)
	{
		this.delta = delta;
		onUpdate();
	}

	public void onUpdate()
	{
		if (state != null)
			state.onUpdate();
	}

	/** Synchronous, also for the same state: pre listeners, onExit, assignment, onEnter, listeners. */
	public void setState(EngineState newState)
	{
		EngineState oldState = state;
		// Pre listeners still find the old state in the state field.
		publishEvent_preStateChange(oldState, newState);
		if (oldState != null)
			oldState.onExit();
		// onExit runs before this assignment and onEnter after it, so each hook sees its own state
		// as the current one.
		state = newState;
		if (newState != null)
			newState.onEnter();
		publishEvent_StateChanged(oldState, newState);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event)
	{
		// With no state set, every touch is reported as unhandled.
		return state != null && state.onTouchBegin(event);
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event)
	{
		return state != null && state.onTouchMove(event);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event)
	{
		return state != null && state.onTouchEnded(event);
	}

	public void addListner_StateChanged(IL_PEntityEngine_StateChanged listner)
	{
		l_StateChanged.add(listner);
	}

	public void removeListener_StateChanged(IL_PEntityEngine_StateChanged listener)
	{
		l_StateChanged.remove(listener);
	}

	@SuppressWarnings("unchecked")
	public void publishEvent_StateChanged(EngineState oldState, EngineState newState)
	{
		// Walks a copy, so listeners may add or remove listeners while being notified; a listener
		// removed here is still called this round.
		for (IL_PEntityEngine_StateChanged listener : (ArrayList<IL_PEntityEngine_StateChanged>) l_StateChanged.clone())
			listener.onStateChanged(oldState, newState);
	}

	public void addListner_preStateChange(IL_PEntityEngine_preStateChange listner)
	{
		l_preStateChange.add(listner);
	}

	public void removeListener_preStateChange(IL_PEntityEngine_preStateChange listener)
	{
		l_preStateChange.remove(listener);
	}

	@SuppressWarnings("unchecked")
	public void publishEvent_preStateChange(EngineState oldState, EngineState newState)
	{
		for (IL_PEntityEngine_preStateChange listener : (ArrayList<IL_PEntityEngine_preStateChange>) l_preStateChange.clone())
			listener.preStateChange(oldState, newState);
	}

	/**
	 * Default state: all hooks do nothing and each touch hook returns false, so subclasses
	 * override only what they use.
	 */
	public static class EngineState
	{
		public void onEnter()
		{
		}

		public void onUpdate()
		{
		}

		public void onExit()
		{
		}

		public boolean onTouchBegin(MotionEvent event)
		{
			return false;
		}

		public boolean onTouchMove(MotionEvent event)
		{
			return false;
		}

		public boolean onTouchEnded(MotionEvent event)
		{
			return false;
		}
	}
}
