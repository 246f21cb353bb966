/*
 * Draws one letter tile in a letter-picking round where the correct tile, once tapped, swings and
 * grows in place. type 1 or -1 chooses the bitmap row. The star plays the letter prompt, with
 * replays driven by UtilData.wrongTaps, and non-star taps play an error sound. The static
 * isChooseRight switches all tiles at once. The swing redraws a rotated, scaled copy of the body
 * bitmap each frame and sets WordScene.isGameOver 5000 ms after it starts.
 */
package actors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import scene.UtilData;
import scene.WordScene;

public class LetterCommon {

	private Context context;
	private Bitmap selfBitmap;
	private Bitmap selfWordBitmap;
	private int width;
	private int height;
	private Matrix myMatrix;
	private int color;
	private boolean isStar = false;
	private Resources res = null;
	private boolean isChooseOK = false;
	private int index = -1;

	private int selfx;
	private int selfy;
	/**
	 * Static, so it is shared by all letters. Every instance's release() clears it.
	 */
	private static boolean isChooseRight = false;
	private float enlargeScale = 1.01f;
	private int type;
	private int degree = 0;
	private int positionID;
	long time_sound = 0;
	boolean isSaying = true;
	int dir = 0;
	long time = 0;

	GameCMIDIPlayer gameCMIDIPlayer;

	public LetterCommon(Context context, int color, boolean star, int position,
			int type, WordScene wordScene) {
		this.context = context;
		// A new tile zeroes the shared wrong-tap counter, which restarts the count for the round.
		UtilData.wrongTaps = 0;
		this.color = color;
		this.isStar = star;
		positionID = position;
		this.type = type;
		res = context.getResources();
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		inits();
	}

	private void inits() {
		if (type == -1) {
			index = 1;
			loadLowRes();
		}
		if (type == 1) {
			index = 0;
			loadUpRes();
		}

	}

	// 装载大写字母图片
	private void loadUpRes() {
		selfBitmap = BitmapFactory.decodeResource(res,
				ImageData.LetterSceneBitmapId[0][1][color]);
		if (isStar) {
			myMatrix = new Matrix();
			selfWordBitmap = BitmapFactory.decodeResource(res,
					ImageData.LetterSceneBitmapId[0][2][color]);
			sayWord();

		}
		// These letters use row 0 of LetterUpData, but isHit() still takes its box size from row
		// 1.
		selfx = PositionData.LetterUpData[0][positionID][0];
		selfy = PositionData.LetterUpData[0][positionID][1];
		width = selfBitmap.getWidth();
		height = selfBitmap.getHeight();
	}

	private void loadLowRes() {
		selfBitmap = BitmapFactory.decodeResource(res,
				ImageData.LetterSceneBitmapId[1][1][color]);
		if (isStar) {
			myMatrix = new Matrix();
			selfWordBitmap = BitmapFactory.decodeResource(res,
					ImageData.LetterSceneBitmapId[1][2][color]);

		}
		selfx = PositionData.LetterUpData[0][positionID][0];
		selfy = PositionData.LetterUpData[0][positionID][1];
		width = selfBitmap.getWidth();
		height = selfBitmap.getHeight();
	}

	private void sayWord() {

	}

	public void draw(Canvas canvas) {
		// The prompt logic runs before drawing. The first unsolved frame starts time_sound, and
		// the prompt plays 1000 ms later. Reaching 3 wrong taps replays it and resets the counter.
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
		if (type == 1) {
			drawUpWord(canvas);
		}
		if (type == -1) {
			drawUpWord(canvas);
		}
	}

	private void drawUpWord(Canvas canvas) {
		// Once any tile has been chosen right, only the star draws (swinging) and the others draw
		// nothing.
		if (isStar && isChooseRight) {
			draw_swing(canvas);
		} else if (!isChooseRight) {
			canvas.drawBitmap(selfBitmap,
					PositionData.LetterUpData[0][positionID][0],
					PositionData.LetterUpData[0][positionID][1], null);
		}
	}

	private void drawLowWord(Canvas canvas) {
		if (isStar && isChooseRight) {
			draw_swing(canvas);

		} else if (!isChooseRight) {
			canvas.drawBitmap(selfBitmap,
					PositionData.LetterUpData[0][positionID][0],
					PositionData.LetterUpData[0][positionID][1], null);
		}
	}

	private void draw_swing(Canvas canvas) {
		myMatrix.reset();
		if (time == 0) {
			time = System.currentTimeMillis();
		}

		// The second check is not an else, so the turn at 30 is undone in the same frame. The
		// drawn angles run 10, 20, 20, 10, 0, -10, -20, -30, -20 and so on, staying between -30
		// and 20.
		if (dir == 0) {
			degree += 10;
			if (degree >= 30) {
				dir = 1;
			}
		}
		if (dir == 1) {
			degree -= 10;
			if (degree <= -30) {
				dir = 0;
			}
		}
		// The rotation pivots on the bitmap centre. The scale applied after it grows by 0.01 per
		// frame and reaches about 2.0 after 100 frames.
		int halfX = width >> 1;
		int halfY = height >> 1;
		myMatrix.postRotate(degree, halfX, halfY);
		myMatrix.postScale(enlargeScale, enlargeScale);
		// createBitmap with the matrix gives a copy whose size changes with the angle and scale,
		// so its offset is worked out again below.
		Bitmap tempBitmap = Bitmap.createBitmap(selfBitmap, 0, 0, width,
				height, myMatrix, true);
		int tempx = tempBitmap.getWidth() >> 1;
		int tempy = tempBitmap.getHeight() >> 1;
		// The copy is centred on the tile's original centre: with selfx 50, width 100 and a copy
		// 120 wide, centerx is 100 and the copy is drawn at x 40.
		int centerx = selfx + halfX;
		int centery = selfy + halfY;
		int tempxx = centerx - tempx;
		int tempyy = centery - tempy;
		canvas.drawBitmap(tempBitmap, tempxx, tempyy, null);
		enlargeScale += 0.01f;
		if (System.currentTimeMillis() - time >= 5000) {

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
						// A non-star tile's time_sound starts at 0, so its first wrong tap counts.
						// After that, wrong taps count only when they are at least 5000 ms apart.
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
		gameCMIDIPlayer.player1(0);

	}

	private void say() {
		gameCMIDIPlayer.playSound(3, color, 0);
	}

	/**
	 * Recycles the bitmaps, so draw() must not run on this tile again. isStar decides whether a
	 * word bitmap exists to recycle.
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
