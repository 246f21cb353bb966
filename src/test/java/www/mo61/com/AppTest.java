package www.mo61.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import gamescene.GameStage;
import gamesound.GameCMIDIPlayer;
import image_data.PositionData;
import ixdelix.IxdeLix;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Shared set-up for the app's tests: a media info for every sound (Robolectric decodes none), the
 * app's static state cleared, System.exit trapped, and the device's part of starting activities.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Thrown in place of System.exit. */
	static class ExitTrapped extends SecurityException {
	}

	@Before
	public void setUpApp() throws Exception {
		sounds.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
		PositionData.isQuit = false;
		GameStage.isDrawpot = false;
		GameStage.istopot = false;
		setField(GameCMIDIPlayer.class, null, "instance", null);
	}

	/** Every sound that the app has loaded since the test began. */
	static final List<DataSource> sounds = new ArrayList<>();

	static boolean loaded(int raw) {
		return sounds.contains(source(raw));
	}

	/** What the app's player is given for a raw sound. */
	static DataSource source(int raw) {
		return DataSource.toDataSource("android.resource://www.mo61.com/" + raw);
	}

	/** The game screens that a test started; their loop threads are stopped after it. */
	static final List<GameStage> stages = new ArrayList<>();

	@After
	public void stopGameThreads() throws Exception {
		for (GameStage stage : stages) {
			setField(GameStage.class, stage, "isRunnable", false);
		}
		Thread.sleep(150);
		// Releasing the last scene clears the actors' shared static state, as loading the next
		// scene would.
		for (GameStage stage : stages) {
			IxdeLix scene = (IxdeLix) getField(GameStage.class, stage, "gameScene");
			if (scene != null) {
				scene.releaseRes();
			}
		}
		stages.clear();
	}

	static void setField(Class<?> c, Object o, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	static Object getField(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The player that GameCMIDIPlayer holds now. */
	static MediaPlayer music() throws Exception {
		return (MediaPlayer) getField(GameCMIDIPlayer.class,
				getField(GameCMIDIPlayer.class, null, "instance"), "playerMusic");
	}

	static String rawName(MediaPlayer player) {
		return RuntimeEnvironment.getApplication().getResources()
				.getResourceEntryName(shadowOf(player).getSourceResId());
	}

	/** Runs the action and tells whether it called System.exit. */
	static boolean exits(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitTrapped();
			}
		});
		try {
			action.run();
			return false;
		} catch (RuntimeException e) {
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t instanceof ExitTrapped) {
					return true;
				}
			}
			throw e;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** Starts, as the device would, the activity that the app asked for last. */
	static <T extends Activity> T startNext(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		if (activity instanceof GameView) {
			stages.add(((GameView) activity).gamestage);
		}
		return activity;
	}

	/** A finger down and up at (x, y) on the activity's window. */
	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up in the middle of the view. */
	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	static void touch(View view, int action) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		touch((Activity) view.getContext(), action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}
}
