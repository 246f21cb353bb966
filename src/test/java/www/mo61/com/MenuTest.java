/*
 * Checks the menu and about screens, each built through Robolectric and driven by taps or key
 * events on their views: which activity each control asks for, when the menu finishes, when the
 * app ends its process, and how the menu's music follows the activity's lifecycle. Ends of the app
 * are caught with exits, and ShadowProcess tells whether the app killed its own process.
 */
package www.mo61.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

import gamescene.GameStage;
import image_data.PositionData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

public class MenuTest extends AppTest {

	private KnowWorldActivity menu() {
		// Each call builds a new menu, created, started and resumed.
		return Robolectric.buildActivity(KnowWorldActivity.class).setup().get();
	}

	@Test
	public void launcherStartsMenuWithStartMusic() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(KnowWorldActivity.class.getName(), launch.getComponent().getClassName());

		Activity menu = Robolectric.buildActivity(KnowWorldActivity.class, launch).setup().get();

		assertNotNull(menu.findViewById(R.id.AbsoluteLayout01));
		// subject is the raw sound the menu plays from its start.
		assertEquals("subject", rawName(music()));
		assertTrue(music().isPlaying());
	}

	@Test
	public void menuShowsWhenItsMusicCannotLoad() throws Exception {
		// Every sound now fails to load, so the menu holds no player; it must still show and
		// survive a pause and resume.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);

		ActivityController<KnowWorldActivity> menu = Robolectric.buildActivity(KnowWorldActivity.class).setup();
		menu.pause().resume();

		assertNull(music());
		assertFalse(menu.get().isFinishing());
	}

	@Test
	public void tapOnMenuOpensGameAndClosesMenu() {
		KnowWorldActivity menu = menu();

		// Any spot on the menu background starts the game.
		tap(menu, 400, 500);

		assertTrue(menu.isFinishing());
		// The menu sets isQuit as it closes for the game.
		assertTrue(PositionData.isQuit);
		GameView game = startNext(GameView.class);
		assertTrue(shadowOf(game).getContentView() instanceof GameStage);
		// Only the game may have been asked for.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void exitButtonEndsApp() {
		KnowWorldActivity menu = menu();

		assertTrue(exits(() -> tap(menu.findViewById(R.id.exit_button_ImageView01))));

		assertTrue(PositionData.isQuit);
		assertTrue(menu.isFinishing());
		// Besides System.exit, the button also kills the app's own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aboutButtonOpensAbout() {
		KnowWorldActivity menu = menu();

		tap(menu.findViewById(R.id.about));

		AboutActivity about = startNext(AboutActivity.class);
		assertNotNull(about.findViewById(R.id.widget32));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backOnAboutReturnsToMenu() {
		ActivityController<KnowWorldActivity> menu = Robolectric.buildActivity(KnowWorldActivity.class).setup();
		tap(menu.get().findViewById(R.id.about));
		AboutActivity about = startNext(AboutActivity.class);
		// The menu is paused and stopped as it would be beneath the about screen.
		menu.pause().stop();

		touch(about.findViewById(R.id.back), MotionEvent.ACTION_DOWN);
		// Pressing back alone does not close the about screen; releasing it does.
		assertFalse(about.isFinishing());
		touch(about.findViewById(R.id.back), MotionEvent.ACTION_UP);

		assertTrue(about.isFinishing());
		// The menu restarted after about closes must keep running.
		menu.restart().start().resume();
		assertFalse(menu.get().isFinishing());
	}

	@Test
	public void webButtonOpensAddressInBrowser() {
		KnowWorldActivity menu = menu();
		tap(menu.findViewById(R.id.about));
		AboutActivity about = startNext(AboutActivity.class);

		tap(about.findViewById(R.id.urlButton));

		Intent browse = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// The button asks the system to view the site's address with ACTION_VIEW.
		assertEquals(Uri.parse("http://www.apps-site.example/apps/"), browse.getData());
	}

	private AlertDialog askToExit(KnowWorldActivity menu) {
		// A back key-down alone shows the question.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void backKeyAsksAndYesEndsApp() {
		KnowWorldActivity menu = menu();
		AlertDialog dialog = askToExit(menu);

		assertTrue(exits(() -> {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The looper is idled inside exits so that work posted by the click runs while
			// System.exit is trapped.
			shadowOf(Looper.getMainLooper()).idle();
		}));

		assertTrue(PositionData.isQuit);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyAsksAndNoKeepsMenu() {
		KnowWorldActivity menu = menu();
		AlertDialog dialog = askToExit(menu);

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		// Answering no leaves isQuit clear, so the menu does not treat itself as quitting.
		assertFalse(PositionData.isQuit);
	}

	@Test
	public void musicStopsWhileMenuIsHiddenAndPlaysAgainWhenShown() throws Exception {
		ActivityController<KnowWorldActivity> menu = Robolectric.buildActivity(KnowWorldActivity.class).setup();

		// Pausing stops the music; resuming plays the same subject sound again.
		menu.pause();
		assertFalse(music().isPlaying());
		menu.resume();

		assertTrue(music().isPlaying());
		assertEquals("subject", rawName(music()));
	}

	@Test
	public void screensShownAgainAfterGameStartedClose() {
		ActivityController<KnowWorldActivity> menu = Robolectric.buildActivity(KnowWorldActivity.class).setup();
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		menu.pause().stop();
		about.pause().stop();

		// isQuit set stands for a game having been started: the restarted about screen then
		// finishes itself, and the restarted menu ends the process.
		PositionData.isQuit = true;
		about.restart();
		assertTrue(about.get().isFinishing());
		assertTrue(exits(() -> menu.restart()));
	}
}
