/*
 * Lets the player drag one sticker into a paste area and ends the round once it is placed.
 * onTouch() selects the sticker on a press inside it and then moves its centre with the finger. On
 * release, it keeps the sticker if the finger ended inside the area and otherwise returns it to
 * its start. A placed sticker plays its sound 500 ms later and sets TagScene.isGameOver after
 * another 5000 ms with no touch in progress. The GameFlage getters report placement through is_ok
 * and IS_SELECT.
 */
package actors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import scene.TagScene;

import ixdelix.GameFlage;

public class PasteActor implements GameFlage {
	private Bitmap selfBitmap;
	private int width;
	private int height;
	private int selfX;
	private int selfY;
	private boolean isSelect = false;
	private Resources res;
	public boolean isRight = false;
	private boolean move = false;
	private boolean move_ok = false;
	private boolean IS_SELECT = false;
	GameCMIDIPlayer gameCMIDIPlayer;
	private int targetX;
	private int targetY;
	private int sceneId;
	private int selectId;
	private boolean isSay;
	long time = 0;
	boolean is_ok = false;
	/**
	 * Static, so it is shared by all stickers. It is true while onTouch() runs, and draw() holds
	 * back game over while it is set.
	 */
	private static boolean isMove = false;

	/**
	 * Static, so the last sticker to play its sound sets the 5000 ms start for all of them. Each
	 * constructor zeroes it.
	 */
	public static long time_out = 0;

	public PasteActor(Context context, int sceneId, int selectId, int positionID) {
		res = context.getResources();
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		this.sceneId = sceneId;
		this.selectId = selectId;
		isMove = false;
		isSay = true;
		time_out = 0;
		init(sceneId, selectId, positionID);

	}

	private void init(int sceneId, int selectId, int positionID) {
		selfBitmap = BitmapFactory.decodeResource(res,
				ImageData.pasteSceneBitmapId[sceneId][selectId]);

		width = selfBitmap.getWidth();
		height = selfBitmap.getHeight();
		selfX = PositionData.pastePosition[positionID][0];
		selfY = PositionData.pastePosition[positionID][1];
		targetX = selfX;
		targetY = selfY;
	}

	@Override
	public void draw(Canvas canvas) {

		if (isRight) {
			if (time == 0) {
				time = System.currentTimeMillis();
			}
			// isSelect is true on every path that sets isRight, so in practice this waits only 500
			// ms from the first placed frame.
			if (isSay && System.currentTimeMillis() - time >= 500 && isSelect) {
				say();
				isSay = false;
				time_out = System.currentTimeMillis();
			}
			if (!isMove && !isSay) {
				if (System.currentTimeMillis() - time_out >= 5000) {

					TagScene.isGameOver = true;
				}
			}

		}

		canvas.drawBitmap(selfBitmap, selfX, selfY, null);
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (!isRight) {
			isMove = true;
			int action = event.getAction();

			int x = (int) event.getX();
			int y = (int) event.getY();
			if (action == MotionEvent.ACTION_DOWN) {
				if (!isSelect) {

					if (checkSelectMe(x, y)) {
						isSelect = true;
					}
				} else {
					// A second press while the sticker is selected places it straight at the touch
					// point if that point is in the paste area. Otherwise the press drops the
					// selection.
					if (checkPasteArea(x, y)) {
						selfX = x - (width >> 1);
						selfY = y - (height >> 1);
						isRight = true;
						is_ok = true;
						isMove = false;
						return;
					} else {
						isSelect = false;
					}
				}
			}
			if (isSelect && action == MotionEvent.ACTION_MOVE) {
				selfX = x - (width >> 1);
				selfY = y - (height >> 1);
				if (!checkPasteArea(x, y)) {
					move = false;
					move_ok = false;
				} else {
					if (!move) {
						move = true;
					}
					move_ok = true;
				}
			}
			if (action == MotionEvent.ACTION_UP) {

				// move stays false unless the last move was inside the area, so releasing outside
				// snaps the sticker back to targetX and targetY.
				if (!move) {
					selfX = targetX;
					selfY = targetY;
				}
				if (move_ok) {
					isRight = true;
				}
				if (isRight) {
					isSelect = true;
					is_ok = true;
				}

			}
			isMove = false;
		}
	}

	private void process_event() {

	}

	private boolean checkSelectMe(int x, int y) {
		return x >= selfX && x <= selfX + width && y >= selfY
				&& y <= selfY + height;

	}

	private boolean checkPasteArea(int x, int y) {
		// The area spans x from 0 to the x of pastePosition row 4, and the full screen height.
		return x >= 0 && x <= PositionData.pastePosition[4][0] && y >= 0
				&& y <= PositionData.SCREEN_HEIGHT;
	}

	@Override
	public void release() {
		if (selfBitmap != null) {
			selfBitmap.recycle();
		}
		res = null;
	}

	private void say() {
		gameCMIDIPlayer.playSound(sceneId + 5, selectId, 0);
	}

	@Override
	public boolean getIsSelect() {
		return is_ok;
	}

	@Override
	public void setSelectIsFalse() {
		IS_SELECT = true;
		isRight = false;
		is_ok = false;
	}

	@Override
	public boolean getIs_ok() {
		return IS_SELECT;
	}

}
