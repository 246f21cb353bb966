/*
 * Drives the game screen through its scenes by reaching into GameStage's private fields: startGame
 * opens the game from the menu, and load forces a chosen scene next by marking the other quizzes
 * as played in sceneChoose and raising gameOver, which the stage's own loop thread answers by
 * swapping scenes. playUntil and frame stand in for the device's display by idling the main looper
 * and drawing the stage onto an off-screen canvas, so scenes that advance only while drawn keep
 * moving. Checks compare the music player's source resource with SoundData's wav_arr table, and
 * actors are read by reflection under whichever field names each actor class declares.
 */
package www.mo61.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import actors.Balloon;
import actors.Bead;
import actors.Candy;
import actors.Firefly;
import actors.Shape;

import gamescene.GameStage;
import gamesound.SoundData;
import image_data.PositionData;
import ixdelix.IxdeLix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import scene.ColorScene;
import scene.NumberScene;
import scene.ShapeScene;
import scene.TagScene;
import scene.WordScene;

public class GameTest extends AppTest {

	/**
	 * The position of each quiz here is also its slot in the stage's sceneChoose array, as load
	 * uses it; TagScene has no slot because it follows a full round.
	 */
	static final List<Class<?>> QUIZZES = Arrays.asList(ColorScene.class, WordScene.class,
			ShapeScene.class, NumberScene.class);

	GameView game;
	GameStage stage;
	/**
	 * A 1280×800 bitmap that plays the device screen whenever frame() draws the stage; drawn()
	 * reads what was painted on it.
	 */
	final Canvas screen = new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888));

	/** Opens the game from the menu, as a tap there does, and waits for its first scene. */
	void startGame() throws Exception {
		// A tap in the middle of the menu is what asks for GameView; startNext then builds it as
		// the device would and registers its stage so its loop thread is stopped after the test.
		tap(Robolectric.buildActivity(KnowWorldActivity.class).setup().get(), 640, 400);
		game = startNext(GameView.class);
		stage = game.gamestage;
		// gameOver drops to false once the stage's thread has loaded the first scene, so this
		// waits without drawing.
		waitFor(() -> !stage.gameOver, 5000);
	}

	IxdeLix scene() throws Exception {
		return (IxdeLix) getField(GameStage.class, stage, "gameScene");
	}

	/** Has GameStage load the given scene next: the others count as played this round. */
	<T extends IxdeLix> T load(Class<T> kind) throws Exception {
		waitFor(() -> !stage.gameOver, 5000);
		// In sceneChoose, -1 counts a quiz as played this round and 0 as still to play; with every
		// slot at -1 the stage moves on to TagScene, which is how load(TagScene.class) gets it.
		int[] played = (int[]) getField(GameStage.class, stage, "sceneChoose");
		Arrays.fill(played, -1);
		if (kind != TagScene.class) {
			played[QUIZZES.indexOf(kind)] = 0;
		}
		IxdeLix old = scene();
		// Raising gameOver asks the loop thread for the next scene; it lowers the flag again once
		// that scene is in place.
		stage.gameOver = true;
		waitFor(() -> !stage.gameOver, 5000);
		// Guards against reading the old scene if the flag was seen low before the swap happened.
		assertNotSame(old, scene());
		return kind.cast(scene());
	}

	interface Check {
		boolean holds() throws Exception;
	}

	/** Waits without drawing. */
	static void waitFor(Check done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.holds()) {
			// Fails with "timed out" once ms have passed; a check that throws ends the wait with
			// its own exception.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Plays until done holds, failing after ms. */
	void playUntil(Check done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frame();
		}
	}

	/** One frame as a device would run it: the main looper, a draw, then 70 ms. */
	void frame() throws Exception {
		// Runs work posted to the main thread, such as touch results and media callbacks, before
		// the draw so the frame sees them.
		shadowOf(Looper.getMainLooper()).idle();
		stage.draw(screen);
		// The sleep gives the stage's own thread time to run between draws.
		Thread.sleep(70);
	}

	/** The app's sound table, wav_arr[scene][row][clip]. */
	static int sound(int scene, int row, int clip) throws Exception {
		// As these tests index it, scene 0 is the firefly colours, 1 the candy colours, 2 numbers,
		// 3 words, 4 shapes, and 5 plus a background id the stickers; row is the actor's color or
		// number, clip the spoken part.
		return ((int[][][]) getField(SoundData.class, null, "wav_arr"))[scene][row][clip];
	}

	static int playing() throws Exception {
		// The resource id the current player was set up from, so it can be compared with entries
		// of wav_arr.
		return shadowOf(music()).getSourceResId();
	}

	static boolean has(Object o, String name) {
		// Looks only at fields declared by the object's own class, matching getField, which also
		// searches just that class.
		return Arrays.stream(o.getClass().getDeclaredFields()).anyMatch(f -> f.getName().equals(name));
	}

	static float num(Object o, String... names) throws Exception {
		// Returns the first name the actor's class declares, as a float, since actor classes spell
		// their coordinates differently; num(actor, "selfx", "selfX") on a class with only selfX
		// reads selfX.
		for (String name : names) {
			if (has(o, name)) {
				return ((Number) getField(o.getClass(), o, name)).floatValue();
			}
		}
		throw new AssertionError("no " + Arrays.toString(names) + " in " + o);
	}

	static int intField(Object o, String name) throws Exception {
		// The field must hold an Integer; a null value makes the unboxing throw.
		return (Integer) getField(o.getClass(), o, name);
	}

	/** The right object (i = -1) or the i-th wrong one among a scene's actors. */
	static Object pick(Object[] actors, int i) throws Exception {
		int wrong = 0;
		for (Object actor : actors) {
			boolean star = (Boolean) getField(actor.getClass(), actor, "isStar");
			// wrong++ runs only for actors without isStar, because && stops at a star, so stars
			// never use up an index. With actors [wrong, star, wrong] and i = 1, the first wrong
			// fails 0 == 1, the star is skipped, and the last one matches 1 == 1.
			if (i < 0 ? star : !star && wrong++ == i) {
				return actor;
			}
		}
		throw new AssertionError("no such actor");
	}

	/** A tap in the middle of an actor, where it stands now. */
	void tapOn(Object actor) throws Exception {
		float x = num(actor, "selfx", "selfX");
		// moveY is tried before selfy so an actor that moves up or down is tapped at its current
		// height rather than where it began.
		float y = num(actor, "moveY", "selfy", "selfY");
		// Adds half the width and height to the top-left corner to hit the actor's centre in
		// window coordinates.
		tap(game, x + num(actor, "width", "selfWidth") / 2, y + num(actor, "height", "selfHeight") / 2);
	}

	/** The scene's actors: whichever of the named arrays it built. */
	static Object[] actors(Object scene, String... names) throws Exception {
		for (String name : names) {
			// Each scene variant builds one of its arrays and leaves the others null, so the first
			// non-null one is the set on screen.
			Object[] a = (Object[]) getField(scene.getClass(), scene, name);
			if (a != null) {
				return a;
			}
		}
		throw new AssertionError("no actors");
	}

	@Test
	public void roundPlaysEachQuizOnceThenStickers() throws Exception {
		// Six scenes are recorded, the first plus five switches: the first four must be the four
		// quizzes in any order, the fifth TagScene, and the sixth a quiz again as a new round
		// begins.
		startGame();
		List<Class<?>> round = new ArrayList<>();
		round.add(scene().getClass());
		for (int i = 0; i < 5; i++) {
			IxdeLix old = scene();
			stage.gameOver = true;
			// Waiting on the scene changing too keeps the loop from reading the previous scene
			// while the flag is already low.
			waitFor(() -> !stage.gameOver && scene() != old, 5000);
			round.add(scene().getClass());
		}

		assertTrue(round.subList(0, 4).containsAll(QUIZZES));
		assertEquals(TagScene.class, round.get(4));
		// isDrawpot is set by the time the sticker scene has been reached.
		assertTrue(GameStage.isDrawpot);
		assertTrue(QUIZZES.contains(round.get(5)));
	}

	@Test
	public void colourQuiz() throws Exception {
		startGame();
		List<Class<?>> kinds = new ArrayList<>();
		for (int turn = 0; turn < 2; turn++) {
			// Two loads of the colour quiz; the last check needs them to build different variants,
			// fireflies once and candy once.
			ColorScene colours = load(ColorScene.class);
			Object[] things = actors(colours, "firefly", "candy");
			int kind = things[0] instanceof Firefly ? 0 : 1;
			int star = intField(pick(things, -1), "color");
			// The scene names the right colour first, clip 0 of that colour's row.
			playUntil(() -> playing() == sound(kind, star, 0), 2000);

			for (int i = 0; i < 3; i++) {
				tapOn(pick(things, i));
				// Each wrong tap plays clip 1 from the tapped actor's own row.
				assertEquals(sound(kind, intField(pick(things, i), "color"), 1), playing());
			}
			frame();
			// After three different wrong taps, the next frame brings the prompt back.
			assertEquals(sound(kind, star, 0), playing());

			tapOn(pick(things, -1));
			// Praise sounds are the raw resources named right_...; the scene stays until the stage
			// replaces it.
			assertTrue(rawName(music()).startsWith("right_"));
			assertTrue(colours == scene());
			playUntil(() -> scene() != colours, 8000);
			kinds.add(things[0].getClass());
		}
		assertTrue(kinds.contains(Firefly.class) && kinds.contains(Candy.class));
	}

	@Test
	public void wordQuiz() throws Exception {
		startGame();
		WordScene words = load(WordScene.class);
		Object right = pick(actors(words, "letterCake", "letterCommon"), -1);
		int star = intField(right, "color");
		// typeId 1 picks clips 2 and 3 of the word's row for the answer spoken after the win, any
		// other type clips 4 and 5; they play in that order.
		int english = intField(words, "typeId") == 1 ? 2 : 4;
		playUntil(() -> playing() == sound(3, star, 0), 2000);

		tapOn(right);
		assertTrue(rawName(music()).startsWith("right_"));
		playUntil(() -> WordScene.isGameOver, 8000);

		playUntil(() -> playing() == sound(3, star, english), 3000);
		playUntil(() -> playing() == sound(3, star, english + 1), 4000);
		playUntil(() -> scene() != words, 6000);
	}

	@Test
	public void shapeQuiz() throws Exception {
		startGame();
		ShapeScene shapes = load(ShapeScene.class);
		Shape right = (Shape) pick(actors(shapes, "shape"), -1);
		int star = intField(right, "color");
		// The start x is kept to show the right shape moved once won.
		float x = num(right, "selfx");
		playUntil(() -> playing() == sound(4, star, 0), 2000);

		tapOn(right);
		assertTrue(rawName(music()).startsWith("right_"));
		List<Bitmap> grown = new ArrayList<>();
		playUntil(() -> {
			Bitmap now = (Bitmap) getField(Shape.class, right, "tempBitmap");
			// Bitmaps are compared by identity, so each distinct frame of the growing shape is
			// counted once.
			if (now != null && grown.stream().noneMatch(b -> b == now)) {
				grown.add(now);
			}
			return right.getGameIsOver();
		}, 10000);
		assertTrue(num(right, "selfx") != x);
		assertTrue(grown.size() > 1);
		// Only the latest of those frames may still be unrecycled.
		assertEquals(1, grown.stream().filter(b -> !b.isRecycled()).count());

		int choice = intField(getField(ShapeScene.class, shapes, "gameResult"), "choose_id");
		// The scene's chosen result picks which clip follows: choose_id 0 plays clip 2 of the row,
		// 1 clip 3.
		playUntil(() -> playing() == sound(4, star, choice + 2), 3000);
		playUntil(() -> scene() != shapes, 10000);
		waitFor(() -> !stage.gameOver, 5000);
		// Drawing the replaced shape scene after the next one is running must not raise gameOver
		// on the stage.
		shapes.draw(screen);
		assertFalse("a late frame of the shape quiz ends the next scene", stage.gameOver);
	}

	@Test
	public void numberQuiz() throws Exception {
		startGame();
		List<Class<?>> kinds = new ArrayList<>();
		for (int turn = 0; turn < 2; turn++) {
			NumberScene numbers = load(NumberScene.class);
			Object right = pick(actors(numbers, "gameFlage"), -1);
			// A balloon keeps its value in number, a bead in positionID; both index row of table
			// 2.
			int number = intField(right, right instanceof Balloon ? "number" : "positionID");
			float y = num(right, "selfy");
			playUntil(() -> playing() == sound(2, number, 0), 2000);

			tapOn(right);
			assertTrue(rawName(music()).startsWith("right_"));
			playUntil(() -> scene() != numbers, 8000);
			// A won balloon must have risen (smaller selfy); a bead's position is not checked.
			assertTrue(right instanceof Bead || num(right, "selfy") < y);
			kinds.add(right.getClass());
		}
		assertTrue(kinds.contains(Balloon.class) && kinds.contains(Bead.class));
	}

	@Test
	public void stickerScene() throws Exception {
		startGame();
		// The list of placed stickers is static and outlives scenes and tests, so it is emptied
		// before the sticker scene loads.
		List<?> stuck = (List<?>) getField(TagScene.class, null, "pasteActorArrayList");
		stuck.clear();
		TagScene tags = load(TagScene.class);
		Object[] stickers = actors(tags, "pasteActors");

		tapOn(stickers[0]);
		// A selected sticker is placed so its centre x lands on the tap: with width 100, selfX
		// becomes 300 - 50 = 250.
		tap(game, 300, 300);
		assertEquals(300 - intField(stickers[0], "width") / 2, intField(stickers[0], "selfX"));
		// A drag, not only a tap after selecting, also places a sticker.
		touch(game, MotionEvent.ACTION_DOWN, 1170, 668);
		touch(game, MotionEvent.ACTION_MOVE, 500, 500);
		touch(game, MotionEvent.ACTION_UP, 500, 500);
		tapOn(stickers[1]);
		tap(game, 300, 500);
		tapOn(stickers[2]);
		tap(game, 600, 300);
		int background = intField(stickers[0], "sceneId");
		// Placed stickers say their clip 0 from table 5 plus the picture's background id, row
		// selectId.
		playUntil(() -> loaded(sound(5 + background, intField(stickers[0], "selectId"), 0))
				&& loaded(sound(5 + background, intField(stickers[3], "selectId"), 0)), 2000);

		playUntil(() -> scene() != tags, 8000);
		assertTrue(QUIZZES.contains(scene().getClass()));
		// Once the scene ends, all four stickers are in the static list, and the next sticker
		// scene keeps them.
		assertEquals(Arrays.asList(stickers), stuck);
		load(TagScene.class);
		assertEquals(4, stuck.size());

		// With 14 stored, the next sticker scene starts a fresh page.
		while (stuck.size() < 14) {
			((List<Object>) stuck).add(stickers[0]);
		}
		load(TagScene.class);
		assertTrue(stuck.isEmpty());
		// It also moves to the next of five backgrounds, wrapping round: background 4 becomes 0.
		assertEquals((background + 1) % 5, getField(TagScene.class, null, "SCENE_FLAGE"));
	}

	@Test
	public void backAreaInEverySceneOpensMenuWhichEndsApp() throws Exception {
		startGame();
		for (Class<?> kind : Arrays.asList(ColorScene.class, WordScene.class, ShapeScene.class,
				NumberScene.class, TagScene.class)) {
			load((Class<? extends IxdeLix>) kind);
			// The back area sits near the top-left corner in every scene; the menu it asks for
			// ends the process as it starts, which exits traps.
			tap(game, 60, 50);
			assertTrue(exits(() -> startNext(KnowWorldActivity.class)));
			// Nothing else may have been asked for besides that menu.
			assertNull(shadowOf(game).getNextStartedActivity());
		}
	}

	@Test
	public void backKeyOpensMenuWhichEndsApp() throws Exception {
		startGame();

		// A key-down alone is enough to close the game and ask for the menu.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertTrue(game.isFinishing());
		assertTrue(exits(() -> startNext(KnowWorldActivity.class)));
	}

	static long loops() {
		// Counts live threads whose stack is inside GameStage.run, that is the running game loops.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(GameStage.class.getName()) && f.getMethodName().equals("run"))).count();
	}

	@Test
	public void gameLoopEndsWhenItsScreenIsDestroyed() throws Exception {
		// GameView is built directly, without the menu, since only its lifecycle matters here.
		ActivityController<GameView> screen = Robolectric.buildActivity(GameView.class).setup();
		stages.add(screen.get().gamestage);
		waitFor(() -> loops() == 1, 1000);

		screen.pause().stop().destroy();

		// Destroying the screen must end its loop thread within a second.
		waitFor(() -> loops() == 0, 1000);
	}

	boolean drawn(String drawable) throws Exception {
		// Clearing the history first makes the description cover this one frame only.
		shadowOf(screen).resetCanvasHistory();
		frame();
		return shadowOf(screen).getDescription().contains("drawable/" + drawable);
	}

	@Test
	public void stickerButtonOpensStickerBookAfterRound() throws Exception {
		startGame();
		assertFalse(drawn("sticker_button"));
		for (Class<?> quiz : QUIZZES) {
			// The menu tap in startGame sets isQuit, so it is cleared before each fresh start.
			PositionData.isQuit = false;
			startGame();
			// The sticker button only shows once a sticker scene has been played; the check before
			// the loop proves it is absent at first.
			load(TagScene.class);
			IxdeLix scene = load((Class<? extends IxdeLix>) quiz);
			assertTrue(drawn("sticker_button at (1143,686)"));

			// Pressing the button alone already switches to the sticker scene and sets istopot;
			// the release comes after the switch.
			touch(game, MotionEvent.ACTION_DOWN, 1200, 740);
			waitFor(() -> scene() != scene && !stage.gameOver, 5000);
			touch(game, MotionEvent.ACTION_UP, 1200, 740);
			assertTrue(quiz + " " + scene() + " " + GameStage.istopot, scene() instanceof TagScene && GameStage.istopot);
			assertFalse(game.isFinishing());
			frame();
			// A tap in the sticker book reached this way closes the game and clears istopot.
			tap(game, 640, 400);

			assertTrue(game.isFinishing());
			assertFalse(GameStage.istopot);
		}
	}

	@Test
	public void praiseThatCannotLoadLeavesTheQuizGoing() throws Exception {
		// Built directly so the stage loads its first scene without the menu.
		ActivityController<GameView> screen = Robolectric.buildActivity(GameView.class).setup();
		game = screen.get();
		stage = game.gamestage;
		stages.add(stage);
		ColorScene colours = load(ColorScene.class);
		List<DataSource> praise = Arrays.stream(SoundData.soundId).mapToObj(AppTest::source).toList();
		// Praise sounds get no media info, so they fail to load, while every other sound still
		// loads.
		ShadowMediaPlayer.setMediaInfoProvider(source -> praise.contains(source) ? null : new ShadowMediaPlayer.MediaInfo(500, 0));

		tapOn(pick(actors(colours, "firefly", "candy"), -1));
		// Pausing and resuming exercises the player with a praise sound that never loaded.
		screen.pause().resume();

		playUntil(() -> scene() != colours, 8000);
	}

	@Test
	public void praiseThatFailsLeavesLaterSoundsPlaying() throws Exception {
		startGame();
		// The right tap starts a praise sound; music() is then its player.
		tapOn(pick(actors(load(ColorScene.class), "firefly", "candy"), -1));
		MediaPlayer praise = music();
		// As on a device, a released player refuses every later call.
		shadowOf(praise).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

		// After this error the player refuses later calls, yet the next scene's sound must still
		// start within 3 seconds.
		shadowOf(praise).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		load(NumberScene.class);

		playUntil(() -> music() != null && music().isPlaying(), 3000);
	}

	@Test
	public void wrongTapsCountOncePerThreeSecondsForTheRepeat() throws Exception {
		startGame();
		ColorScene colours = load(ColorScene.class);
		// Three quick taps land on the same wrong actor.
		Object[] things = actors(colours, "firefly", "candy");
		Object wrong = pick(things, 0);
		int kind = things[0] instanceof Firefly ? 0 : 1;
		playUntil(() -> loaded(sound(kind, intField(pick(things, -1), "color"), 0)), 2000);

		for (int i = 0; i < 3; i++) {
			tapOn(wrong);
		}
		frame();

		// Unlike colourQuiz, where taps on three different wrong actors bring the prompt back on
		// the next frame, these count as one, so the actor's clip 1 still plays.
		assertEquals(sound(kind, intField(wrong, "color"), 1), playing());
	}

	@Test
	public void stickerLetGoOutsideThePictureGoesBack() throws Exception {
		startGame();
		Object sticker = actors(load(TagScene.class), "pasteActors")[0];
		int x = intField(sticker, "selfX");

		tapOn(sticker);
		assertTrue((Boolean) getField(sticker.getClass(), sticker, "isSelect"));
		// A tap outside the picture lets go of a selected sticker.
		tap(game, 1000, 760);
		assertFalse((Boolean) getField(sticker.getClass(), sticker, "isSelect"));
		touch(game, MotionEvent.ACTION_DOWN, x + 10, intField(sticker, "selfY") + 10);
		touch(game, MotionEvent.ACTION_MOVE, 1100, 780);
		touch(game, MotionEvent.ACTION_UP, 1100, 780);

		// A sticker dragged and let go outside the picture returns to its start and is not counted
		// as placed.
		assertEquals(x, intField(sticker, "selfX"));
		assertFalse((Boolean) getField(sticker.getClass(), sticker, "isRight"));
	}
}
