/*
 * Draws one firefly in a color-picking round and handles taps on it. The scene builds several
 * instances, and one of them has star set. The static isChooseRight links them: a tap on the star
 * sets it. After that the star fades in its shining bitmap and every other instance fades out its
 * body. The star also plays the color prompt, replays it when UtilData.wrongTaps reaches 3, and
 * sets ColorScene.isGameOver 3000 ms after the win.
 */
package actors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import scene.ColorScene;
import scene.UtilData;

public class Firefly {
	private Context context;

	private Bitmap selfBitmap;

	private Bitmap selfShiningBitmap;
	private Bitmap selfWordBitmap;
	private int width;
	private int height;
	private int midX;
	private int midY;
	private Paint myPaint;
	private Paint paint;
	private int color;
	private boolean isStar = false;
	private Resources res = null;
	private boolean isChooseOK = false;

	private int alpha_in = 0;
	private boolean draw_in = true;
	long time_out = 0;
	long time_sound = 0;
	boolean isSaying = true;
	private int selfx;
	private int selfy;
	/**
	 * Static, so one correct tap switches every firefly into its end animation, and only a star's
	 * release() clears it.
	 */
	private static boolean isChooseRight = false;
	private int positionID;

	GameCMIDIPlayer gameCMIDIPlayer;

	public Firefly(Context context, int color, boolean star, int position) {
		this.context = context;
		// Each new firefly zeroes the shared wrong-tap counter, so building a round restarts the
		// count.
		UtilData.wrongTaps = 0;
		this.color = color;
		this.isStar = star;
		positionID = position;
		res = context.getResources();
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		init();
	}

	private void init() {
		selfBitmap = BitmapFactory.decodeResource(res,
				ImageData.colorSceneBitmapId[0][1][color]);
		selfx = PositionData.fireflyData[positionID][0];
		selfy = PositionData.fireflyData[positionID][1];
		width = selfBitmap.getWidth();
		height = selfBitmap.getHeight();
		// Only the star loads the shining and word bitmaps and myPaint, so draw_in() and the word
		// drawing may run only when isStar is set.
		if (isStar) {
			myPaint = new Paint();
			selfShiningBitmap = BitmapFactory.decodeResource(res,
					ImageData.colorSceneBitmapId[0][2][color]);

			selfWordBitmap = BitmapFactory.decodeResource(res,
					ImageData.colorSceneBitmapId[0][3][color]);

			midX = PositionData.fireflyShining[positionID][0];
			midY = PositionData.fireflyShining[positionID][1];

		}
		paint = new Paint();
	}

	public void draw(Canvas canvas) {

		if (isStar) {
			// time_sound is taken on the first frame. The prompt waits 1000 ms, plays once, and
			// then isSaying stops it from repeating.
			if (time_sound == 0) {
				time_sound = System.currentTimeMillis();
			}
			if (!isChooseRight) {

				if (isSaying
						&& System.currentTimeMillis() - time_sound >= 1000) {
					say();
					isSaying = false;
					time_sound = System.currentTimeMillis();
				}
				if (UtilData.wrongTaps == 3) {
					say();
					isSaying = false;
					UtilData.wrongTaps = 0;
				}
			}
			if (isChooseRight) {
				if (time_out == 0) {
					time_out = System.currentTimeMillis();
				}
				draw_in(canvas);
				if (System.currentTimeMillis() - time_out >= 3000) {
					ColorScene.isGameOver = true;
				}
				// Returning here skips the body bitmap, so the shining image replaces the star
				// instead of lying over it.
				return;
			}

			canvas.drawBitmap(selfWordBitmap, PositionData.fireflyData[5][0],
					PositionData.fireflyData[5][1], null);

		}
		if (!isChooseRight) {
			canvas.drawBitmap(selfBitmap, selfx, selfy, null);
		}
		if (isChooseRight) {
			draw_out(canvas);
		}
	}

	/**
	 * Starts above the 255 paint maximum, so the first draw_out() call sets 246. On the 26th frame
	 * the value goes below zero and is clamped to 0.
	 */
	private int alpha_out = 256;

	private void draw_in(Canvas canvas) {
		// Adds 10 per frame: 10, 20, ..., 250, then 260 on the 26th frame. That value is clamped
		// and the paint is dropped, so later frames draw at full opacity.
		if (alpha_in < 256) {
			alpha_in = alpha_in + 10;
			myPaint.setAlpha(alpha_in);
		}
		if (alpha_in > 256) {
			alpha_in = 256;
			myPaint = null;
		}
		canvas.drawBitmap(selfShiningBitmap, midX, midY, myPaint);
	}

	private void draw_out(Canvas canvas) {
		alpha_out -= 10;
		if (alpha_out <= 0) {
			alpha_out = 0;
		}
		paint.setAlpha(alpha_out);
		canvas.drawBitmap(selfBitmap, selfx, selfy, paint);
	}

	/**
	 * Only ACTION_UP inside the bitmap counts. A wrong tap always sounds, but it adds to
	 * UtilData.wrongTaps at most once per 3000 ms of this instance's time_sound.
	 */
	public void touchEvent(MotionEvent event) {

		if (!isChooseRight) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				if (isHit(x, y)) {
					isChooseOK = true;
				}
				// isChooseOK holds a hit only for this touch. A non-star clears it at once, while
				// the star keeps it but is never checked again because isChooseRight gates the
				// method.
				if (isChooseOK) {
					if (isStar) {
						sayCorrect();
						isChooseRight = true;
					} else {
						sayError();
						isChooseOK = false;
						if (System.currentTimeMillis() - time_sound >= 3000) {
							UtilData.wrongTaps++;
							time_sound = System.currentTimeMillis();
						}
					}
				}
			}
		}
	}

	private boolean isHit(int x, int y) {
		// Bounds are inclusive and use the body bitmap's size: with selfx 100 and width 80, any x
		// from 100 to 180 hits.
		return x >= selfx && x <= selfx + width && y >= selfy
				&& y <= selfy + height;
	}

	private void sayError() {
		gameCMIDIPlayer.playSound(0, color, 1);
	}

	private void sayCorrect() {
		gameCMIDIPlayer.player(UtilData.random.nextInt(5));
	}

	private void say() {
		gameCMIDIPlayer.playSound(0, color, 0);
	}

	private void sayCorrect1() {
		gameCMIDIPlayer.player1(0);

	}

	public boolean getIsRight() {
		return isChooseRight;
	}

	/**
	 * Every instance recycles its own bitmaps, but only the star resets the shared win flag. The
	 * star must therefore be released before the next round's fireflies draw, or they start out
	 * already won.
	 */
	public void release() {
		if (isStar) {
			isChooseRight = false;

		}
		if (selfBitmap != null) {
			selfBitmap.recycle();
		}
		if (selfWordBitmap != null) {
			selfWordBitmap.recycle();
		}
		if (selfShiningBitmap != null) {
			selfShiningBitmap.recycle();
		}
		myPaint = null;
		paint = null;
	}
}
