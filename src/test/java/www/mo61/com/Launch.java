/*
 * Runs the app as a scripted session with no checks: it opens the launcher intent, then performs
 * each event from the "events" system property, printing the foreground activity after each. A
 * deque of activity controllers plays the device's task stack: open pushes a new activity while
 * pausing and stopping the one beneath, and settle, run after every event, starts queued intents
 * and destroys finished activities, resuming the one left on top. Only the app's own log lines and
 * newly started sounds are printed, and everything runs inside exits so System.exit ends the
 * session with a message.
 */
package www.mo61.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app from its launcher, doing the device's part, with a user's events in order:
 * <pre>mvn -q test -Dtest=Launch -Devents="tap 640 400; wait 3000; shot game.png"</pre>
 * Events: tap X Y, back, yes, no, wait MS, shot FILE. Not a test: the plain test command skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/** The app's activities, the foreground one first; only that one is resumed. */
	private final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
	/** The app's player last told as playing. */
	private MediaPlayer told;
	private final Bitmap screen = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);

	@Test
	public void launch() {
		// Android's and Robolectric's own log output is dropped so the session shows the app's
		// lines.
		ShadowLog.stream = new PrintStream(System.out, true) {
			@Override
			public void println(String line) {
				if (fromApp()) {
					super.println(line);
				}
			}
		};
		// Events split on ';', their words on whitespace; an empty property gives one blank event,
		// which is skipped.
		String[] events = System.getProperty("events", "").split(";");
		boolean ended = exits(() -> {
			open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			settle();
			report("start");
			for (String event : events) {
				// Once every activity has closed, the remaining events are skipped.
				if (!event.isBlank() && !shown.isEmpty()) {
					perform(event.trim().split("\\s+"));
					report(event.trim());
				}
			}
		});
		if (ended) {
			System.out.println("The app ended itself (System.exit).");
		}
	}

	/** Whether the log line being written comes from the app's own code, not Android's. */
	private static boolean fromApp() {
		// Skips the frames before android.util.Log, then the Log frames themselves, so the first
		// one left is the caller; a line not written through Log counts as not the app's.
		return StackWalker.getInstance().walk(frames -> frames
				.dropWhile(f -> !f.getClassName().equals("android.util.Log"))
				.dropWhile(f -> f.getClassName().equals("android.util.Log"))
				.findFirst().map(f -> !f.getClassName().matches("(android|androidx|com\\.android|org\\.robolectric)\\..*"))
				.orElse(false));
	}

	private Activity foreground() {
		return shown.peek().get();
	}

	private void report(String event) {
		System.out.println("[" + event + "] " + (shown.isEmpty() ? "no activity is left"
				: foreground().getClass().getSimpleName()));
	}

	private void perform(String[] event) {
		switch (event[0]) {
		case "tap":
			touch(foreground(), MotionEvent.ACTION_DOWN, Float.parseFloat(event[1]), Float.parseFloat(event[2]));
			touch(foreground(), MotionEvent.ACTION_UP, Float.parseFloat(event[1]), Float.parseFloat(event[2]));
			break;
		case "back":
			foreground().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			foreground().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "yes":
		case "no":
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				((AlertDialog) dialog).getButton(event[0].equals("yes") ? AlertDialog.BUTTON_POSITIVE
						: AlertDialog.BUTTON_NEGATIVE).performClick();
			} else {
				System.out.println("no question shows");
			}
			break;
		case "wait":
			long end = System.currentTimeMillis() + Long.parseLong(event[1]);
			while (System.currentTimeMillis() < end && !shown.isEmpty()) {
				// Each pass advances the looper clock, opens new activities, draws and sleeps, so
				// both posted timers and the game's own thread move on; it stops early once no
				// activity is left.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(69));
				settle();
				draw();
				try {
					Thread.sleep(70);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			break;
		case "shot":
			draw();
			try (FileOutputStream out = new FileOutputStream(event[1])) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown event: " + String.join(" ", event));
		}
		settle();
	}

	/** Draws the foreground window, and the question over it while one shows. */
	private void draw() {
		if (shown.isEmpty()) {
			return;
		}
		Canvas canvas = new Canvas(screen);
		foreground().getWindow().getDecorView().draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			// Centres the dialog's window on the 1280×800 screen before drawing it over the
			// activity.
			canvas.translate((1280 - window.getWidth()) / 2f, (800 - window.getHeight()) / 2f);
			window.draw(canvas);
		}
	}

	/** Starts the activities that the app asked for, in order, then closes the finished ones. */
	private void settle() {
		// Runs the main-thread work that is due, so the app's requests to start activities get
		// queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		List<Intent> started = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			// The intents come out newest first; inserting each at the front puts them back in the
			// order they were asked for.
			started.add(0, intent);
		}
		for (Intent intent : started) {
			open(intent);
		}
		tellSound();
		// A copy is walked because finished activities are removed from shown inside the loop.
		for (ActivityController<? extends Activity> c : new ArrayList<>(shown)) {
			if (c.get().isFinishing()) {
				// Only the top activity is still running; the others were stopped when something
				// opened over them, so they go straight to destroy.
				boolean top = c == shown.peek();
				(top ? c.pause().stop() : c).destroy();
				shown.remove(c);
				if (top && !shown.isEmpty()) {
					// The activity beneath becomes the foreground again, as on a device.
					shown.peek().restart().start().resume();
				}
			}
		}
	}

	/** Names the sound that the app's one player has started since the last look. */
	private void tellSound() {
		MediaPlayer player;
		try {
			player = music();
			// A player that is not playing counts as none, so the same sound starting again later
			// is named again.
			player = player.isPlaying() ? player : null;
		} catch (Exception e) {
			player = null;
		}
		if (player != null && player != told) {
			System.out.println("sound: " + rawName(player));
		}
		told = player;
	}

	private void open(Intent intent) {
		ComponentName component = intent.getComponent();
		// Intents for other apps, such as a browser, are printed rather than started.
		if (component == null || !component.getPackageName().equals(app.getPackageName())) {
			System.out.println("outside the app: " + intent.getAction() + " " + intent.getData());
			return;
		}
		ActivityController<? extends Activity> below = shown.peek();
		if (below != null) {
			// The activity below is paused before the new one is set up and stopped only after,
			// the order a device uses.
			below.pause();
		}
		try {
			shown.push(Robolectric.buildActivity(Class.forName(component.getClassName())
					.asSubclass(Activity.class), intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (foreground() instanceof GameView) {
			stages.add(((GameView) foreground()).gamestage);
		}
		if (below != null) {
			below.stop();
		}
	}
}
