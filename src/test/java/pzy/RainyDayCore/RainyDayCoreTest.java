/*
 * Tests the match-three core on a 4x4 board whose items come from fixed tables. Cells with y below
 * 4 take BOARD, and items made above the board take their column's REFILL queue, then E once it is
 * empty. setUp builds the level and records level messages, step-limit and time-out events as
 * strings. play attaches the core to a running scene and waits for player control; swap drags
 * between cell centres in design units and waits until control is back and every item is at rest.
 */
package pzy.RainyDayCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aliclear.mms.Play;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pzy.RainyDayCore.trigger.action.TA_sendLevelMessage;
import pzy.RainyDayCore.trigger.condition.TC_onPlayerControl;
import pzy.RainyDayCore.trigger.condition.TC_onSwaped;
import pzy.libs.plib.PJavaToolCase.PPoint2DInt;

@RunWith(RobolectricTestRunner.class)
public class RainyDayCoreTest
{
	/**
	 * The five item types, as ints.
	 */
	static final int A = 1, B = 2, C = 3, D = 4, E = 5;
	/** The board as [x][y], y up; no line of three, and (2,0)-(3,0) makes A A A in row 0. */
	static final int[][] BOARD = { { A, B, E, D }, { A, C, D, E }, { B, B, E, D }, { A, C, D, E } };
	/** What falls into each column, in order: the first refill lines up C C C, the second does not. */
	static final int[][] REFILL = { { C, A }, { C, B }, { C, A }, {} };

	/**
	 * Sets the type directly, so each test knows every colour on the board.
	 */
	static class TItem extends Item
	{
		TItem(int type)
		{
			this.type = type;
		}
	}

	RainyDayCore rdc;
	Level level;
	ArrayList<String> events = new ArrayList<String>();

	@Before
	public void setUp()
	{
		Director.getInstance().attach(RuntimeEnvironment.getApplication());
		level = new Level();
		level.map = new Boolean[4][4];
		for (Boolean[] row : level.map)
			java.util.Arrays.fill(row, true);
		level.stepLimit = 5;
		// 3 items at combo 1 score 3*100*1 = 300; the refilled three at combo 2 score 600.
		level.scoreRule = (eaten, combo) -> eaten.size() * 100 * combo;
		level.itemFactory = new ItemFactory()
		{
			// Each factory builds its own queues, so every test starts with full refills.
			LinkedList<Integer>[] queues = queues();

			@Override
			public Item makeRandom(int x, int y)
			{
				// For y >= 4 the item is a refill: the column's next queued type, or E if none
				// remain.
				return new TItem(y < 4 ? BOARD[x][y] : queues[x].isEmpty() ? E : queues[x].poll());
			}
		};
		rdc = new RainyDayCore();
		// Centred at (240,400), the 200-unit board puts cell (0,0)'s centre at (165,325) and each
		// cell 50 units on, which swap relies on.
		rdc.setPosition(240, 400);
		rdc.addListner_onLevelMessage((msg, param) -> events.add(msg));
		rdc.com_StepCounter.addListner_onStepLimit(() -> events.add("stepLimit"));
		rdc.com_timer.addListner_onTimeOut(() -> events.add("timeOut"));
	}

	@SuppressWarnings("unchecked")
	static LinkedList<Integer>[] queues()
	{
		LinkedList<Integer>[] q = new LinkedList[4];
		for (int x = 0; x < 4; x++)
		{
			q[x] = new LinkedList<Integer>();
			for (int t : REFILL[x])
				q[x].add(t);
		}
		return q;
	}

	void play()
	{
		Scene scene = new Scene();
		scene.addChild(rdc);
		Director.getInstance().runWithScene(scene);
		rdc.setLevel(level);
		rdc.lunchProcess();
		assertTrue(Play.until(() -> rdc.state == rdc.STATE_PLAYER_CONTROL, 3));
	}

	/** Drags the item on cell (x0,y0) onto cell (x1,y1) and waits until the player has control again. */
	void swap(int x0, int y0, int x1, int y1)
	{
		Play.drag(165 + 50 * x0, 325 + 50 * y0, 165 + 50 * x1, 325 + 50 * y1);
		Play.frames(0.05f);
		// After 0.05 s the state must have left player control, which shows the drag was taken as
		// a swap.
		assertTrue(rdc.state != rdc.STATE_PLAYER_CONTROL);
		assertTrue(Play.until(() -> rdc.state == rdc.STATE_PLAYER_CONTROL && rdc.chessBoard.isAllItemStatic(), 5));
	}

	int type(int x, int y)
	{
		return rdc.chessBoard.getItem(x, y).type;
	}

	@Test
	public void aSwapThatMakesALineEatsItScoresOneStepAndCascades()
	{
		play();
		// Row 0 is A A B A; swapping x2 and x3 makes A A A B. Columns 0 to 2 drop and take C C C
		// at y = 3 for a combo 2 line, then A, B, A.
		swap(2, 0, 3, 0);
		// 3 x A at combo 1, then the refilled C C C at combo 2
		assertEquals(300 + 600, rdc.com_ScoreCounter.getScore());
		assertEquals(4, rdc.com_StepCounter.getLeftStep());
		assertEquals(B, type(3, 0));
		assertEquals(A, type(0, 3));
		assertEquals(B, type(1, 3));
		assertEquals(A, type(2, 3));
		// Column 0 was A B E D; after both eats and refills it is B E D A.
		assertEquals(D, type(0, 2));
		assertEquals(16, rdc.getItems().size());
	}

	@Test
	public void aSwapThatMakesNothingIsSwappedBackForFree()
	{
		play();
		// D and E make no line, so they swap back: no score and no step spent.
		swap(0, 3, 1, 3);
		assertEquals(D, type(0, 3));
		assertEquals(E, type(1, 3));
		assertEquals(0, rdc.com_ScoreCounter.getScore());
		assertEquals(5, rdc.com_StepCounter.getLeftStep());
		// only neighbours swap: a diagonal drag selects nothing
		Play.drag(165, 325, 215, 375);
		Play.frames(0.05f);
		assertSame(rdc.STATE_PLAYER_CONTROL, rdc.state);
		// a line needs three items that can be eaten
		rdc.chessBoard.getItem(0, 0).canNotEat = true;
		rdc.chessBoard.getItem(1, 0).canNotEat = true;
		swap(2, 0, 3, 0);
		assertEquals(B, type(2, 0));
		assertEquals(0, rdc.com_ScoreCounter.getScore());
	}

	@Test
	public void theLastStepFiresOnStepLimit()
	{
		// A single step, so the first line swap uses it up.
		level.stepLimit = 1;
		play();
		assertFalse(events.contains("stepLimit"));
		swap(2, 0, 3, 0);
		assertEquals(0, rdc.com_StepCounter.getLeftStep());
		assertTrue(events.contains("stepLimit"));
	}

	@Test
	public void aTimeLevelTimesOutOnlyWhilePlayed()
	{
		level.timeLimit = 1;
		Scene scene = new Scene();
		scene.addChild(rdc);
		Director.getInstance().runWithScene(scene);
		rdc.setLevel(level);
		// start without lunchProcess: after 2 s the full 1 s is still left, so the timer only
		// counts once the process runs.
		rdc.start();
		Play.frames(2);
		assertEquals(1, rdc.com_timer.getRestTime(), 0);
		rdc.lunchProcess();
		Play.frames(0.5f);
		assertFalse(events.contains("timeOut"));
		Play.frames(1);
		assertEquals(0, rdc.com_timer.getRestTime(), 0);
		// Exactly one time-out, 1.5 s after launch.
		assertEquals(1, events.stream().filter("timeOut"::equals).count());
	}

	@Test
	public void triggersRunTheirActionsAfterTheirDelay()
	{
		Trigger onControl = new Trigger();
		onControl.addCondition(new TC_onPlayerControl(2));
		onControl.addAction(new TA_sendLevelMessage("control", (Object) null));
		// The control message waits 1 s after its condition holds.
		onControl.setDelay(1);
		Trigger onSwap = new Trigger();
		onSwap.addCondition(new TC_onSwaped(2));
		onSwap.addAction(new TA_sendLevelMessage("swaped", (Object) null));
		level.trigger = new Trigger[] { onControl, onSwap };
		play();
		swap(0, 3, 1, 3);
		// the swap and its swap-back make two swaps; control came back a second time
		assertTrue(events.contains("swaped"));
		assertFalse(events.contains("control"));
		// 1.2 s passes the 1 s delay.
		Play.frames(1.2f);
		assertTrue(events.contains("control"));
	}

	@Test
	public void aRestartAttachesTheLevelsTriggersOnce()
	{
		Trigger onSwap = new Trigger();
		onSwap.addCondition(new TC_onSwaped(2));
		onSwap.addAction(new TA_sendLevelMessage("swaped", (Object) null));
		level.trigger = new Trigger[] { onSwap };
		play();
		// The process is launched a second time, then one swap that stays; a trigger attached
		// once, waiting for two swaps, sends nothing.
		rdc.lunchProcess();
		assertTrue(Play.until(() -> rdc.state == rdc.STATE_PLAYER_CONTROL, 3));
		swap(2, 0, 3, 0);
		Play.frames(0.1f);
		assertFalse(events.contains("swaped"));
	}

	@Test
	public void getTipFindsAMove()
	{
		play();
		// A tip is three cells that can form a line, so all three have one type.
		PPoint2DInt[] tip = rdc.chessBoard.getTip();
		assertNotNull(tip);
		int t = type(tip[0].x, tip[0].y);
		assertEquals(t, type(tip[1].x, tip[1].y));
		assertEquals(t, type(tip[2].x, tip[2].y));
	}
}
