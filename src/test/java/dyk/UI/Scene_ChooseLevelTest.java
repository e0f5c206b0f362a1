/*
 * Drives a fully started app through Robolectric from its main menu to the level map, and checks
 * the level buttons, each level's start menu, strength that runs out and comes back, the paid
 * activation from level 6 and the shop dialogs. It also checks that progress outlives a restart.
 * The helpers win, openMap, openLevel and startLevel work on singleton managers, so @After puts
 * back the payment answer and the restoration time that some tests change.
 */
package dyk.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import billing.PaymentService;

import com.aliclear.mms.MainActivity;
import com.aliclear.mms.Play;
import com.aliclear.mms.Scene_Main;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import dyk.UI.Bt_level.Bt_LevelType;
import dyk.subSystem.LevelSystem;

import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pzy.ddb.prop.PropManager;
import pzy.ddb.prop.PropManager.PropType;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.view.PView_Activation;

/** The level map, reached from the main menu of a started app. */
@RunWith(RobolectricTestRunner.class)
public class Scene_ChooseLevelTest
{
	/**
	 * Kept so tests can send the back key and can destroy and rebuild the activity.
	 */
	ActivityController<MainActivity> app;
	/**
	 * Singletons fetched once; after a rebuild the tests read these same instances.
	 */
	ActivationManager am = ActivationManager.getInstance();
	PropManager props = PropManager.getInstance();

	@Before
	public void start()
	{
		app = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void unpay()
	{
		PaymentService.setPaid(false);
		// Puts back 30 minutes, which the strength test lowers to 1000 ms.
		am.RestroationTime = 30 * 60 * 1000;
	}

	static Node running()
	{
		return Director.getInstance().getRunningScene();
	}

	/** Taps the main menu's start button. */
	static Scene_ChooseLevel openMap()
	{
		// In 480x800 design units, this is where the main menu's start button sits.
		Play.tap(240, 300);
		// 0.1 s of frames lets the scene switch before the running scene is cast.
		Play.frames(0.1f);
		return (Scene_ChooseLevel) running();
	}

	void back()
	{
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Play.frames(0.1f);
	}

	static void openLevel(Scene_ChooseLevel map, int index)
	{
		Play.tap(map.bt_levels.get(index));
		// Half a second lets the level's start menu appear.
		Play.frames(0.5f);
	}

	/** Wins levels 1..n as the game screen reports a win with the given score. */
	static void win(int n, int score)
	{
		LevelSystem levels = LevelSystem.getInstance();
		for (int i = 0; i < n; i++)
		{
			// Each pass reports level i as won with the given score: with n = 2, levels 1 and 2
			// are won and level 3 opens.
			levels.setCurrentLevelIndex(i);
			levels.onUIWin();
			levels.setStarAndHighScore(score);
		}
	}

	/**
	 * Opens the levels before the given one as won, then starts it from the main menu, through the
	 * map and its start menu; a level from 6 on is activated first, with a paid answer.
	 */
	public static void startLevel(int index)
	{
		win(index, 0);
		Scene_ChooseLevel map = openMap();
		// Index 5 is level 6, the first that needs activation; the paid answer is put back to
		// false straight after, so later purchases are not granted by accident.
		if (index >= 5 && !ActivationManager.getInstance().isActivited())
		{
			PaymentService.setPaid(true);
			openLevel(map, index);
			Play.tap(map.menu.btn_start);
			PaymentService.setPaid(false);
		}
		// After activation the level is opened again and started the normal way.
		openLevel(map, index);
		Play.tap(map.menu.btn_start);
	}

	@Test
	public void theMainMenuOpensTheMapWithLevel1OpenAndBackGoesBack()
	{
		assertTrue(running() instanceof Scene_Main);
		Scene_ChooseLevel map = openMap();
		// 60 level buttons: only the first is open (purple) and the rest are locked.
		assertEquals(60, map.bt_levels.size());
		assertFalse(map.effect_stuff.isVisible());
		((AnimeLayer_Map_1) map.layers[0]).publishEvent_onClickClondTenTimes();
		assertTrue(map.effect_stuff.isVisible());
		assertEquals(Bt_LevelType.Purple, map.bt_levels.get(0).type);
		for (int i = 1; i < 60; i++)
			assertEquals(Bt_LevelType.Locked, map.bt_levels.get(i).type);
		// A locked level opens no menu; the open level 1 does.
		openLevel(map, 1);
		assertFalse(map.menu.isVisible());
		openLevel(map, 0);
		assertTrue(map.menu.isVisible());
		assertEquals("第1关", map.menu.label_level.getText());
		assertEquals("目标：1000", map.menu.label_aim.getText());
		assertEquals("最高分：0", map.menu.label_high.getText());
		// Each back key goes up one step: the menu closes, the map returns to the main menu, and
		// the main menu finishes the activity.
		back();
		assertFalse(map.menu.isVisible());
		back();
		assertTrue(running() instanceof Scene_Main);
		back();
		assertTrue(app.get().isFinishing());
	}

	@Test
	public void withoutStrengthStartOffersHeartsAndStrengthComesBackOverTime()
	{
		// Spending all 5 points starts restoration, and the test waits up to 2 s for it.
		am.changedPhysicalStrength(-5);
		assertTrue(Play.until(am::isRestroration, 2));
		Scene_ChooseLevel map = openMap();
		// mm:ss of the time left to the next point
		assertEquals(5, map.label_time.getText().length());
		assertEquals("0", map.label_count.getText());
		openLevel(map, 0);
		Play.tap(map.menu.btn_start);
		// With no strength, start opens the buy-heart dialog and the map stays the running scene.
		assertTrue(map.gameBuyHeart.isVisible());
		assertSame(map, running());
		// A 1 s restoration time lets a point come back within the 5 s wait, with the count label
		// following.
		am.RestroationTime = 1000;
		assertTrue(Play.until(() -> am.getPhysicalStrength() > 0
				&& map.label_count.getText().equals("" + am.getPhysicalStrength()), 5));
		// bought strength above the limit of 5 is full: time brings no more
		am.changedPhysicalStrength(7 - am.getPhysicalStrength());
		Play.realTime(2.5f);
		assertEquals(7, am.getPhysicalStrength());
		assertTrue(map.label_full.isVisible());
	}

	@Test
	public void level6NeedsAPaidActivation()
	{
		win(5, 0);
		Scene_ChooseLevel map = openMap();
		// Unpaid, neither activation nor menu follow; paid, the level is activated and its menu
		// stays open.
		for (boolean paid : new boolean[] { false, true })
		{
			PaymentService.setPaid(paid);
			openLevel(map, 5);
			Play.tap(map.menu.btn_start);
			assertEquals(paid, am.isActivited());
			assertEquals(paid, map.menu.isVisible());
		}
		assertEquals("第6关", map.menu.label_level.getText());
		assertSame(map, running());
		// Activation must survive destroying and rebuilding the activity.
		app.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(am.isActivited());
	}

	/** Unpaid, the dialog's ok button grants nothing; paid, it grants the goods. */
	static void assertSells(Runnable open, Node dialog, IntSupplier goods, int gain)
	{
		// Read once before both rounds, so the paid round's before + gain also proves the unpaid
		// round granted nothing.
		int before = goods.getAsInt();
		for (boolean paid : new boolean[] { false, true })
		{
			PaymentService.setPaid(paid);
			open.run();
			assertTrue(dialog.isVisible());
			for (Node view : dialog.getChildren())
				if (view instanceof PView_Activation)
					Play.tap(view.getChildren().get(1));
			assertFalse(dialog.isVisible());
			assertEquals(paid ? before + gain : before, goods.getAsInt());
		}
	}

	@Test
	public void eachDialogSellsItsGoodsOnlyWhenPaid()
	{
		Scene_ChooseLevel map = openMap();
		// Two points are spent first so the 5 bought hearts are counted as a gain.
		am.changedPhysicalStrength(-2);
		assertSells(() -> Play.tap(map.btn_heart), map.gameBuyHeart, am::getPhysicalStrength, 5);
		// The boolean upgrade is counted as 0 or 1.
		assertSells(() -> Play.tap(map.btn_up), map.gameBuyUpHeat, () -> am.getUp() ? 1 : 0, 1);
		assertFalse(map.btn_up.isVisible());
		assertSells(() -> Play.tap(map.btn_gift), map.gameGift, () -> props.getPorpCount(PropType.GAMING_TW), 1);
		assertTrue(props.isTrue() && !map.btn_gift.isVisible());
		// VIP grants 999 of GAMING_TW and activates the game.
		assertSells(() -> Play.tap(map.btn_vip), map.gameVip, () -> props.getPorpCount(PropType.GAMING_TW), 999);
		assertTrue(props.isVip() && am.isActivited());
		Node[] dialogs = { map.gameAd, map.gameMo, map.gameCai };
		PropType[] types = { PropType.GAMING_ADD_STEP, PropType.GAMING_EATE_A_ITEM, PropType.GAMING_TW };
		for (int i = 0; i < 3; i++)
		{
			final int box = i;
			assertSells(() -> {
				// after a purchase the menu comes back by itself
				if (!map.menu.isVisible())
					Play.tap(map.bt_levels.get(0));
				Play.frames(0.5f);
				// The menu's three prop boxes sit at x 130, 240 and 350 on y 320; box i matches
				// dialogs[i] and types[i].
				Play.tap(130 + 110 * box, 320);
			}, dialogs[i], () -> props.getPorpCount(types[box]), 5);
		}
	}

	@Test
	public void progressSurvivesARestart()
	{
		// A 3000 win on level 1 gives its button three stars and opens level 2.
		win(1, 3000);
		props.useProp(PropType.GAMING_TW);
		am.changedPhysicalStrength(-1);
		app.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		Scene_ChooseLevel map = openMap();
		assertEquals(Bt_LevelType.Purple, map.bt_levels.get(1).type);
		assertTrue(map.bt_levels.get(0).stars[2].isVisible());
		assertEquals(2, props.getPorpCount(PropType.GAMING_TW));
		// The limit of 5 less the one point spent before the restart.
		assertEquals("4", map.label_count.getText());
		openLevel(map, 0);
		assertEquals("最高分：3000", map.menu.label_high.getText());
	}
}
