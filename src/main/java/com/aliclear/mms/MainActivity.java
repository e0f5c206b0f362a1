/*
 * Boots the game when the activity is created. The engine's Director supplies the content view,
 * and a PApplicationSystem is built over a SubSystemManager rooted at the app's files directory.
 * Three singleton subsystems are registered and then started, three named UIs are handed to a
 * UIManager, and "PUI_MAIN" is shown first. Pausing saves every subsystem, key presses reach the
 * Director before the activity, and buy hands a purchase straight to PaymentService.
 */
package com.aliclear.mms;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import billing.PaymentService;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import dyk.UI.Scene_ChooseLevel;
import dyk.subSystem.LevelSystem;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.pApplication.PApplicationSystem;
import pzy.pApplication.SubSystemManager;
import pzy.pApplication.uiManager.PUI;
import pzy.pApplication.uiManager.UIManager;

import sc.UI.Scene_GameStart;

/** Starts the game: the engine's view, the saved progress, the UIs, then the main menu. */
public class MainActivity extends Activity implements IBillingExtension
{
	PApplicationSystem applicationSystem;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Director.getInstance().attach(this));
		applicationSystem = new PApplicationSystem(new SubSystemManager(getFilesDir()));
		SubSystemManager subSystemManager = applicationSystem.subSystemManager;
		subSystemManager.addSubSystem(ActivationManager.getInstance());
		subSystemManager.addSubSystem(PropManager.getInstance());
		subSystemManager.addSubSystem(LevelSystem.getInstance());
		subSystemManager.start();
		// Each PUI pairs a name with a scene factory. The gotoUI call below names "PUI_MAIN" and
		// Scene_Main.onStart names "UI_CHOOSE_LEVEL", so these strings must match those calls.
		new UIManager(new PUI("PUI_MAIN")
		{
			@Override
			protected Scene createScene()
			{
				return new Scene_Main();
			}
		}, new PUI("UI_CHOOSE_LEVEL")
		{
			@Override
			protected Scene createScene()
			{
				return new Scene_ChooseLevel(this);
			}
		}, new PUI("PUI_GAME_START")
		{
			@Override
			protected Scene createScene()
			{
				return new Scene_GameStart(this);
			}
		});
		UIManager.getLastInstance().gotoUI("PUI_MAIN", null);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Progress is saved on every pause, since Android may kill a paused process without any
		// later callback.
		applicationSystem.subSystemManager.save();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Because of the short-circuit ||, the activity's default key handling runs only when the
		// Director returns false.
		return Director.getInstance().keyDown(event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void buy(String productID, String feeCode, IBillingCallback billCallback)
	{
		PaymentService.buy(productID, feeCode, billCallback);
	}

	@Override
	public void openLevel(int levelID)
	{
	}
}
