/*
 * Draws one letter tile in a letter-picking round and handles taps on it. type 1 or -1 picks row 0
 * or row 1 of LetterSceneBitmapId, and both place the tile from row 1 of LetterUpData. The star
 * tile plays the letter prompt. Once tapped, it fades its word bitmap in at the row 2 position and
 * sets WordScene.isGameOver 5000 ms later. Non-star tiles play an error sound and feed the shared
 * UtilData.wrongTaps counter, and the static isChooseRight makes one correct tap end input and
 * hide the body of every tile.
 */
package actors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import scene.UtilData;
import scene.WordScene;

public class LetterCake {
	private Context context;

	private Bitmap selfBitmap;
	private Bitmap selfWordBitmap;
	private int width;
	private int height;
	private Paint myPaint;
	private int color;
	private boolean isStar = false;
	private Resources res = null;
	private boolean isChooseOK = false;
	private int index = -1;
	private boolean isFirst = true;
	private int type;
	WordScene wordScene = null;
	private int selfx;
	private int selfy;
	private int alpha = 0;
	/**
	 * Static, so it is shared by all cakes. Every instance's release() clears it.
	 */
	private static boolean isChooseRight = false;
	private int positionID;
	long time = 0;
	long time_sound = 0;
	boolean isSaying = true;
	long time_in = 0;
	GameCMIDIPlayer gameCMIDIPlayer;

	public LetterCake(Context context, int color, boolean star, int position,
			int type, WordScene wordScene) {
		this.context = context;
		// Every new tile zeroes the shared counter, so constructing a round restarts the wrong-tap
		// count.
		UtilData.wrongTaps = 0;
		this.color = color;
		this.isStar = star;
		positionID = position;
		this.type = type;
		this.wordScene = wordScene;
		res = context.getResources();
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		inits();
	}

	private void inits() {
		// Any type other than 1 or -1 loads nothing, which leaves selfBitmap null and draw()
		// painting no tile.
		if (type == -1) {
			Log.i("test", "jiazaixiaoxie");
			index = 1;
			loadLowRes();
		}
		if (type == 1) {
			index = 0;
			Log.i("test", "jiazaidaxie");
			loadUpRes();
		}
	}

	private void loadUpRes() {
		selfBitmap = BitmapFactory.decodeResource(res,
				ImageData.LetterSceneBitmapId[0][1][color]);
		// Only the star gets the word bitmap and myPaint, which draw_in() relies on.
		if (isStar) {
			myPaint = new Paint();
			selfWordBitmap = BitmapFactory.decodeResource(res,
					ImageData.LetterSceneBitmapId[0][2][color]);
		}
		selfx = PositionData.LetterUpData[1][positionID][0];
		selfy = PositionData.LetterUpData[1][positionID][1];
		width = selfBitmap.getWidth();
		height = selfBitmap.getHeight();
	}

	private void loadLowRes() {
		selfBitmap = BitmapFactory.decodeResource(res,
				ImageData.LetterSceneBitmapId[1][1][color]);
		if (isStar) {
			myPaint = new Paint();
			selfWordBitmap = BitmapFactory.decodeResource(res,
					ImageData.LetterSceneBitmapId[1][2][color]);

		}
		selfx = PositionData.LetterUpData[1][positionID][0];
		selfy = PositionData.LetterUpData[1][positionID][1];
		width = selfBitmap.getWidth();
		height = selfBitmap.getHeight();
	}

	private void sayWord() {

	}

	public void draw(Canvas canvas) {
		// Both types go through drawUpWord(), because the row choice was already made when the
		// bitmaps were loaded.
		if (type == 1) {
			drawUpWord(canvas);
		}
		if (type == -1) {
			drawUpWord(canvas);
		}
		// The prompt plays once, 1000 ms after the first unsolved frame. It replays when
		// UtilData.wrongTaps reaches 3, and the counter then resets.
		if (isStar && !isChooseRight) {
			if (time_sound == 0) {
				time_sound = System.currentTimeMillis();
			}

			if (isSaying && System.currentTimeMillis() - time_sound >= 1000) {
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
	}

	private void drawUpWord(Canvas canvas) {
		// After the shared win flag is set, the star shows its word and every other tile draws
		// nothing.
		if (isStar && isChooseRight) {
			draw_in(canvas);
		} else if (!isChooseRight) {
			canvas.drawBitmap(selfBitmap,
					PositionData.LetterUpData[1][positionID][0],
					PositionData.LetterUpData[1][positionID][1], null);
		}
	}

	private void draw_in(Canvas canvas) {
		// Adds 20 per frame: 20, 40, ..., 240, then 260 on the 13th frame. That value is clamped
		// and the paint is dropped, so later frames draw at full opacity.
		if (alpha < 256) {
			alpha += 20;
			myPaint.setAlpha(alpha);
		}
		if (alpha > 256) {
			alpha = 256;
			myPaint = null;
		}
		// time_in is taken on the first fade frame, so the 5000 ms before game over count from the
		// win, not from when the tile was created.
		if (time_in == 0) {
			time_in = System.currentTimeMillis();
		}
		canvas.drawBitmap(selfWordBitmap,
				PositionData.LetterUpData[2][positionID][0],
				PositionData.LetterUpData[2][positionID][1], myPaint);
		if (System.currentTimeMillis() - time_in >= 5000) {

			WordScene.isGameOver = true;
		}
	}

	private void drawLowWord(Canvas canvas) {

		if (isStar && isChooseRight) {
			draw_in_low(canvas);
		} else if (!isChooseRight) {
			canvas.drawBitmap(selfBitmap,
					PositionData.LetterUpData[1][positionID][0],
					PositionData.LetterUpData[1][positionID][1], null);
		}
	}

	private void draw_in_low(Canvas canvas) {
		if (alpha < 256) {
			alpha += 20;
		}
		if (alpha > 256) {
			alpha = 256;
			myPaint = null;
		}
		if (time_in == 0) {
			time_in = System.currentTimeMillis();
		}
		myPaint.setAlpha(alpha);
		canvas.drawBitmap(selfWordBitmap,
				PositionData.LetterUpData[2][positionID][0],
				PositionData.LetterUpData[2][positionID][1], myPaint);
		if (System.currentTimeMillis() - time_in >= 4000) {

			WordScene.isGameOver = true;
		}
	}

	public void touchEvent(MotionEvent event) {
		int action = event.getAction();
		if (!isChooseRight) {
			if (action == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				if (isHit(x, y)) {
					isChooseOK = true;
				}
				if (isChooseOK) {
					if (isStar) {
						sayCorrect();
						isChooseRight = true;
					} else {
						sayError();
						isChooseOK = false;
						// A non-star tile's time_sound starts at 0, so its first wrong tap always
						// counts. Later wrong taps count only when they are at least 5000 ms
						// apart.
						if (System.currentTimeMillis() - time_sound >= 5000) {
							UtilData.wrongTaps++;
							time_sound = System.currentTimeMillis();
						}
					}
				}
			}
		}
	}

	private boolean isHit(int x, int y) {
		// The hit box is anchored at the tile position but sized by entry 5 of LetterUpData row 1,
		// not by the bitmap, and its edges are inclusive.
		return x >= selfx
				&& x <= selfx + PositionData.LetterUpData[1][5][0]
				&& y >= selfy
				&& y <= selfy + PositionData.LetterUpData[1][5][1];

	}

	private void sayError() {
		gameCMIDIPlayer.playSound(3, color, 1);
	}

	private void sayCorrect() {
		gameCMIDIPlayer.player(UtilData.random.nextInt(5));
	}

	private void sayCorrect1() {
		gameCMIDIPlayer.player1(2);

	}

	private void say() {
		gameCMIDIPlayer.playSound(3, color, 0);
	}

	/**
	 * Recycled bitmaps cannot be drawn again, so draw() must not run on this tile after release().
	 */
	public void release() {
		if (selfBitmap != null) {
			selfBitmap.recycle();
		}
		if (isStar) {
			selfWordBitmap.recycle();
		}
		isChooseRight = false;
	}
}
