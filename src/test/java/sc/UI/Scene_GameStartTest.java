/*
 * Drives the game scene of a match-three game from a Robolectric-started MainActivity, moving from
 * the map to a level's first player turn and then tapping, dragging and walking the node tree to
 * check steps, score, props, winning, losing, pausing and the tutorial. Each test gets a freshly
 * set-up activity in start(). A test that needs a short or easy level calls change() before
 * play(), and restore() afterwards puts back the level data, the paid flag of the payment stub and
 * the sound switches. After a move, the helpers waitForPlayer(), won() and lose() wait until the
 * board settles or a panel appears, so later checks read a stable scene.
 */
package sc.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import billing.PaymentService;

import com.aliclear.mms.MainActivity;
import com.aliclear.mms.Play;
import com.aliclear.mms.R;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

import dyk.UI.Scene_ChooseLevel;
import dyk.UI.Scene_ChooseLevelTest;
import dyk.subSystem.LevelSystem;
import dyk.subSystem.Level_Library;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.Terrain;
import pzy.ddb.DDBCore.ItemType;
import pzy.ddb.DDBCore.item.Item_Blue;
import pzy.ddb.prop.PropManager;
import pzy.ddb.prop.PropManager.PropType;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.libs.plib.PJavaToolCase.PPoint2DInt;

/** The game screen, reached from the map of a started app. */
@RunWith(RobolectricTestRunner.class)
public class Scene_GameStartTest
{
	/**
	 * Rebuilt partway through two tests so that the second play() starts from a new activity.
	 */
	ActivityController<MainActivity> app;
	Scene_GameStart game;
	/**
	 * The prop counts, read before and after props are used or bought.
	 */
	PropManager props = PropManager.getInstance();
	/**
	 * The level data that change() edited, with its original limit and star scores in the next two
	 * fields; it stays null when no test called change(), and restore() then leaves the levels
	 * alone.
	 */
	Level_Library.LevelData changed;
	int limit;
	int[] targetScore;

	@Before
	public void start()
	{
		// Every test runs on a new, fully set-up activity.
		app = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void restore()
	{
		// These are static switches, so a purchase made to succeed or sound turned off in one test
		// would otherwise carry into the next.
		PaymentService.setPaid(false);
		UserSetting.is_SouON = UserSetting.isBg_MusON = true;
		// Also called inside a test before a second change(), because the @After call only puts
		// back the last level changed.
		if (changed != null)
		{
			changed.limit = limit;
			changed.targetScore = targetScore;
		}
	}

	/** Gives a level one step (or the given seconds) and the given star scores for this test. */
	void change(int index, int limit, int... targetScore)
	{
		// The originals are saved before they are overwritten; change(0, 1, 10, 20, 30) gives
		// level 1 a limit of 1 and stars at 10, 20 and 30 points.
		changed = Level_Library.getInstance().getLevel(index);
		this.limit = changed.limit;
		this.targetScore = changed.targetScore;
		changed.limit = limit;
		changed.targetScore = targetScore;
	}

	/**
	 * From the main menu, through the map and the level's start menu, to the player's first turn,
	 * which comes after the goal shown; returns the goal.
	 */
	String play(int index)
	{
		Scene_ChooseLevelTest.startLevel(index);
		game = (Scene_GameStart) Director.getInstance().getRunningScene();
		// The goal action appearing under the scene marks the start of the level.
		assertTrue(Play.until(() -> find(game, Action_AchieveTheGoal.class) != null, 3));
		// The goal text is the first bitmap font label found under that action.
		String goal = find(find(game, Action_AchieveTheGoal.class), BitmapFontLabel.class).getText();
		// While the goal shows, the board is still in its start state, so the player's turn has
		// not begun.
		assertSame(game.ddbc.STATE_START, game.ddbc.state);
		assertTrue(Play.until(() -> game.ddbc.state == game.ddbc.STATE_PLAYER_CONTROL, 15));
		Play.frames(0.1f);
		return goal;
	}

	void waitForPlayer()
	{
		Play.frames(0.1f);
		// The frames before this give the state time to leave player control after a move; without
		// them the check could pass on the state from before the move.
		assertTrue(Play.until(() -> game.ddbc.state == game.ddbc.STATE_PLAYER_CONTROL
				&& game.ddbc.chessBoard.isAllItemStatic(), 10));
	}

	WYPoint at(int x, int y)
	{
		// Board cell to board pixels, then to world space, which taps and drags use.
		PPoint2D p = game.ddbc.chessBoard.cell2Pix(x, y);
		return game.ddbc.convertToWorldSpace(p.x, p.y);
	}

	/** Drags the item the board's tip shows onto the cell that makes the line with the other two. */
	void makeAMatch()
	{
		PPoint2DInt[] tip = game.ddbc.chessBoard.getTip();
		// The target is tip[2] reflected through tip[1]: tip[1] = (3,4) and tip[2] = (3,5) give
		// (3,3), so the dragged item lines up with the other two in column 3.
		WYPoint a = at(tip[0].x, tip[0].y), b = at(2 * tip[1].x - tip[2].x, 2 * tip[1].y - tip[2].y);
		Play.drag(a.x, a.y, b.x, b.y);
		waitForPlayer();
	}

	static Node child(Node node, int... path)
	{
		// Each index picks a child by position, so child(n, 0, 1) is the second child of n's first
		// child, and an empty path returns n itself.
		for (int i : path)
			node = node.getChildren().get(i);
		return node;
	}

	/** The first node of the type under root, depth first. */
	static <T extends Node> T find(Node root, Class<T> type)
	{
		for (Node child : root.getChildren())
		{
			// A child is tested before its own subtree and earlier branches before later ones; the
			// root itself is never tested, and null means no match.
			if (type.isInstance(child))
				return type.cast(child);
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	static ArrayList<Node> buttons(Node node)
	{
		ArrayList<Node> ret = new ArrayList<Node>();
		// Only direct children count, in their order, so the last entry is the rightmost button
		// added.
		for (Node child : node.getChildren())
			if (child instanceof Button)
				ret.add(child);
		return ret;
	}

	void back()
	{
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Half a second of frames lets the scene react to the key.
		Play.frames(0.5f);
	}

	boolean won()
	{
		// A win counts only once the success panel is attached to this game scene.
		return Play.until(() -> game.gameSuccess != null && game.gameSuccess.getParent() == game, 15);
	}

	@Test
	public void level1StartsAfterItsGoalAndAMatchRaisesTheScoreAndLowersTheSteps()
	{
		assertEquals("达到目标分数", play(0));
		// Level 1 starts with 15 steps; one match brings it to 14.
		assertEquals("15", game.current_Step_Time.getText());
		int score = Integer.parseInt(game.current_Score.getText());
		makeAMatch();
		assertEquals("14", game.current_Step_Time.getText());
		assertTrue(Integer.parseInt(game.current_Score.getText()) > score);

		// four kinds in a two-by-two pattern leave no move: back in control, the board is refilled
		for (Item item : new ArrayList<Item>(game.ddbc.getItems()))
		{
			PPoint2D cell = game.ddbc.chessBoard.getItemCellLocation(item);
			Item plain = new Item_Blue();
			// Types follow cell parity, so (0,0)=1, (1,0)=2, (0,1)=3 and (1,1)=4, and a type
			// repeats only every second cell in a row or column.
			plain.type = 1 + (int) cell.x % 2 + 2 * ((int) cell.y % 2);
			game.ddbc.replaceItem(item, plain);
		}
		assertNull(game.ddbc.chessBoard.getTip());
		// The test re-enters player control with no move on the board and expects a refilled board
		// with a tip.
		game.ddbc.setState(game.ddbc.STATE_PLAYER_CONTROL);
		waitForPlayer();
		assertNotNull(game.ddbc.chessBoard.getTip());
		// The refill costs no step.
		assertEquals(14, game.ddbc.com_StepCounter.getLeftStep());
	}

	@Test
	public void propButtonsUseTheirPropOrSellItWhenThereIsNone()
	{
		play(4);
		int stepLimit = game.ddbc.com_StepCounter.stepLimit;
		// The five prop buttons are the score panel's children at even positions 0 to 8, paired by
		// index with the types below.
		Node[] buttons = { child(game.score, 0), child(game.score, 2), child(game.score, 4), child(game.score, 6),
				child(game.score, 8) };
		PropType[] types = { PropType.GAMING_EATE_ALL, PropType.GAMING_CHANGE_TO_BOOM, PropType.GAMING_TW,
				PropType.GAMING_ADD_STEP, PropType.GAMING_EATE_A_ITEM };
		for (int i = 0; i < 5; i++)
		{
			Play.tap(buttons[i]);
			Play.frames(0.1f);
			// Add-step acts at once, while the other props wait for a target cell.
			if (types[i] != PropType.GAMING_ADD_STEP)
			{
				// its message replaces the one before
				assertEquals(1, game.getChildren().stream().filter(n -> n instanceof Label).count());
				// any item of a colour: a magic item a cascade may have made would refuse
				int x = 0;
				while (!ItemType.isNormalItem(game.ddbc.chessBoard.getItem(x, 3).type))
					x++;
				WYPoint cell = at(x, 3);
				Play.tap(cell.x, cell.y);
			}
			waitForPlayer();
			// One use of each prop is expected to leave two.
			assertEquals(2, props.getPorpCount(types[i]));
		}
		// The one add-step use added five steps.
		assertEquals(stepLimit + 5, game.ddbc.com_StepCounter.stepLimit);

		// The purchase panels, in the same order as the buttons.
		Layer[] panels = { game.extra_Move_Mum.extra_Move_batchLayer, game.prop_TNT.Prop_TNT_batchLayer,
				game.prop_TW.Prop_TW_batchLayer, game.extra_Move_L.extra_Move_batchLayer,
				game.super_Eaten_E.Super_Eaten_batchLayer };
		for (int i = 0; i < 5; i++)
		{
			// Two uses bring the count to 0, so the next tap offers a sale instead of using the
			// prop.
			props.decreaseProp(types[i], 2);
			for (boolean paid : new boolean[] { false, true })
			{
				// The payment stub fails or succeeds according to this flag, unpaid first.
				PaymentService.setPaid(paid);
				Play.tap(buttons[i]);
				Play.frames(0.2f);
				// the line panel buys at once; the others wait for their buy button
				if (types[i] != PropType.GAMING_TW)
				{
					assertTrue(panels[i].getParent().isVisible());
					Play.tap(child(panels[i], 0, 1));
				}
				// A paid purchase gives five of the prop; a failed one leaves none.
				assertEquals(paid ? 5 : 0, props.getPorpCount(types[i]));
				if (!paid)
				{
					// Only the unpaid panel is closed by hand; a paid purchase closes its own
					// panel, which the check below covers.
					Play.tap(child(panels[i], 0, 0));
					Play.realTime(1.2f);
				}
				assertFalse(panels[i].getParent().isVisible());
			}
		}
	}

	@Test
	public void winningShowsTheStarsAndNextOpensTheNextLevel()
	{
		// With one step and a top star at 30 points, a single match ends the level with three
		// stars.
		change(0, 1, 10, 20, 30);
		play(0);
		makeAMatch();
		assertTrue(won());
		assertTrue(Play.until(() -> game.gameSuccess.litStarRight.isVisible(), 3));
		Node panel = child(game.gameSuccess.game_Success_batch, 0);
		ArrayList<Node> buttons = buttons(panel);
		// The last button on the success panel opens the next level.
		Play.tap(buttons.get(buttons.size() - 1));
		Play.frames(0.1f);
		assertTrue(Director.getInstance().getRunningScene() instanceof Scene_ChooseLevel);
		LevelSystem levels = LevelSystem.getInstance();
		assertTrue(levels.playerScore_Library.getPlayerScore(1).isOpen);
		assertEquals(3, levels.playerScore_Library.getPlayerScore(0).star);
		// Level 2 (index 1) is open and is now the current level.
		assertEquals(1, levels.getCurrentLevelIndex());
	}

	/** Runs out of the level's one step without reaching its score; the continue panel shows. */
	GameNewLife lose()
	{
		play(0);
		makeAMatch();
		// Losing sets isFail and adds the continue panel.
		assertTrue(Play.until(() -> game.isFail && find(game, GameNewLife.class) != null, 15));
		Play.realTime(2.2f);
		return find(game, GameNewLife.class);
	}

	@Test
	public void outOfStepsAnAddStepPlaysOnAndClosingShowsTheFailPanel()
	{
		// Star scores out of reach make the level's one step end in a loss.
		change(0, 1, 100000, 200000, 300000);
		GameNewLife panel = lose();
		// The add-step button clears the loss, gives five steps and uses one of the three props.
		Play.tap(child(panel.game_Fail_batchLayer, 0, 2));
		assertFalse(game.isFail);
		assertEquals(5, game.ddbc.com_StepCounter.getLeftStep());
		assertEquals(2, props.getPorpCount(PropType.GAMING_ADD_STEP));
		makeAMatch();
		assertEquals(4, game.ddbc.com_StepCounter.getLeftStep());

		app = Robolectric.buildActivity(MainActivity.class).setup();
		int strength = ActivationManager.getInstance().getPhysicalStrength();
		panel = lose();
		// The close button of the continue panel replaces it with the fail panel and spends one
		// strength.
		Play.tap(child(panel.game_Fail_batchLayer, 0, 3));
		GameFail fail = find(panel, GameFail.class);
		assertNotNull(fail);
		Node board = child(fail.game_Fail_batchLayer, 0);
		assertEquals("未达到目标分数", find(board, BitmapFontLabel.class).getText());
		assertEquals(strength - 1, ActivationManager.getInstance().getPhysicalStrength());
		Play.realTime(2.2f);
		// The fail panel's first button leads back to the map.
		Play.tap(buttons(child(fail.game_Fail_batchLayer, 0)).get(0));
		Play.frames(0.1f);
		assertTrue(Director.getInstance().getRunningScene() instanceof Scene_ChooseLevel);
	}

	@Test
	public void backPausesTheGameWhoseSettingsSwitchSoundAndWhoseHomeLeavesForAHeart()
	{
		play(0);
		back();
		GamePause pause = game.gamePause;
		Node panel = child(pause.game_Pause_batchLayer, 0);
		// The pause panel's second row: child 0 is home and child 1 is settings.
		Play.tap(child(panel, 1, 1));
		Play.frames(0.5f);
		Game_SetDialog settings = pause.settingsDialog;
		assertTrue(settings.isVisible());
		Node board = child(settings.layer, 0);
		for (boolean on : new boolean[] { false, true })
		{
			// The first pass turns sound and music off, which stops the background music (0), and
			// the second turns both back on with loop1.
			Play.tap(child(board, 0));
			Play.tap(child(board, 1));
			assertEquals(on, UserSetting.is_SouON);
			assertEquals(on, UserSetting.isBg_MusON);
			assertEquals(on ? R.raw.loop1 : 0, AudioManager.getBackgroundMusic());
		}
		// The third child closes the dialog.
		Play.tap(child(board, 2));
		assertFalse(settings.isVisible());

		int strength = ActivationManager.getInstance().getPhysicalStrength();
		// the first Back only clears the pause flag that the settings left
		back();
		back();
		// Home, then the confirm button, leaves the level and spends one strength.
		Play.tap(child(panel, 1, 0));
		Play.frames(0.5f);
		GameBack confirm = find(pause, GameBack.class);
		Play.tap(child(confirm.game_back_batchLayer, 0, 2));
		Play.frames(0.1f);
		assertTrue(Director.getInstance().getRunningScene() instanceof Scene_ChooseLevel);
		assertEquals(strength - 1, ActivationManager.getInstance().getPhysicalStrength());
	}

	@Test
	public void level3TeachesWithAHandAndAMessage()
	{
		play(2);
		assertTrue(game.course_Finger.isVisible());
		// The hand animates through an action on its first child.
		assertTrue(child(game.course_Finger, 0).getActionCount() > 0);
		assertTrue(game.messageBox.isVisible());
		assertEquals("试试T或L形消除吧!", find(game.messageBox, BitmapFontLabel.class).getText());
	}

	@Test
	public void aTimeLevelsClockCountsDown()
	{
		assertEquals("限时内达到目标分数", play(8));
		int shown = Integer.parseInt(game.current_Step_Time.getText());
		Play.frames(3);
		int now = Integer.parseInt(game.current_Step_Time.getText());
		// Three seconds of frames should take 2 to 4 off the clock, allowing for rounding and
		// frame timing: a shown 60 passes from 58 down to 56.
		assertTrue(now <= shown - 2 && now >= shown - 4);
	}

	@Test
	public void iceAndCoinLevelsShowTheirGoalsAndEndWhenTheyAreMet()
	{
		// Level 6 gets one step and stars at 10, 20 and 30 points, so clearing the ice and making
		// one match wins.
		change(5, 1, 10, 20, 30);
		assertEquals("消除全部冰块", play(5));
		assertTrue(game.lb_targetScore.isVisible());
		// A copy of the list is walked while each terrain is removed, which meets the ice goal.
		for (Terrain ice : new ArrayList<Terrain>(game.ddbc.getTerrainList()))
			game.ddbc.removeTerrain(ice);
		makeAMatch();
		assertTrue(won());

		restore();
		// Level 8 keeps its limit, but its stars move out of reach, so a win here lights no star.
		change(7, Level_Library.getInstance().getLevel(7).limit, 100000, 200000, 300000);
		app = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("让徽章全部离屏", play(7));
		assertTrue(game.lb_targetCion.isVisible());
		// the opening clear may carry a coin off before the first turn
		assertEquals(String.valueOf(game.ddbc.getCoinCount()), game.lb_targetCion.getText());
		for (Item coin : game.ddbc.chessBoard.getByType(ItemType.COIN))
			game.ddbc.replaceItem(coin, new Item_Blue());
		makeAMatch();
		assertTrue(won());
		// won below the first star's score: no star lights
		Play.realTime(1.2f);
		assertFalse(game.gameSuccess.litStarLeft.isVisible());
	}
}
