/*
 * Draws a coloured candy at a slot and handles taps; the correct candy also shows its colour word
 * at a fixed spot and speaks that colour. All Candy instances share the static isChooseRight,
 * which the constructor and release() both clear. After the correct tap, wrong candies stop
 * drawing. The correct candy moves in 20 steps toward slot 6 of PositionData.candyData while
 * spinning, and it sets ColorScene.isGameOver 3 s after its first animation frame. Wrong taps feed
 * UtilData.wrongTaps in the same way as the other actors, and getIsRight exposes the shared flag.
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

import scene.ColorScene;
import scene.UtilData;

public class Candy {
	private Context context;
	private Bitmap selfBitmap;
	private Bitmap selfWordBitmap;
	private int selfx, selfy;
	private int width, height;
	private boolean isStar = false;
	private static boolean isChooseRight = false;
	private Resources res = null;
	private int color;
	private int positionID;
	private boolean isChooseOK = false;
	/**
	 * Per-frame step toward the target slot; integer division truncates, e.g. a 250 px gap gives
	 * 12 px steps, so 20 steps cover only 240 px.
	 */
	private int movex = 0, movey = 0;
	private int moveSteps = 20;
	/**
	 * move is set at init only for the correct candy; scale is turned on only by draw_move.
	 */
	private boolean move = false, scale = false;
	/**
	 * Centre of the candy once placed at target slot 6; draw_scale spins the candy around this
	 * point.
	 */
	private int centerX = 0, centerY = 0;
	private int scale_rotate = 0;
	private int times = 0;
	long time_sound = 0;  //设置说话间隔
	/**
	 * Shared by draw_moveAndRotate and draw_scale, so draw_scale's 1.5 s counts from whichever of
	 * the two ran first.
	 */
	long time_scale = 0;  //设置时间的
	long time_move = 0;  //设置时间的	
	boolean isSaying = true;
	Matrix myMatrix;
	Bitmap tempMap = null;
	GameCMIDIPlayer gameCMIDIPlayer;

	public Candy(Context context, int color, boolean isOK, int position) {
		this.context = context;
		UtilData.wrongTaps = 0;
		res = context.getResources();
		this.color = color;
		this.isStar = isOK;
		// Any new candy clears the shared flag, so building a new set of candies starts a fresh
		// round.
		isChooseRight = false;
		this.positionID = position;
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		init();
	}

	private void init() {
		selfBitmap = BitmapFactory.decodeResource(res,
				ImageData.colorSceneBitmapId[1][1][color]);
		selfx = PositionData.candyData[positionID][0];
		selfy = PositionData.candyData[positionID][1];

		if (isStar) {
			move = true;
			selfWordBitmap = BitmapFactory.decodeResource(res,
					ImageData.colorSceneBitmapId[1][2][color]);
			int tempx = PositionData.candyData[6][0] - selfx;
			int tempy = PositionData.candyData[6][1] - selfy;
			centerX = (PositionData.candyData[6][0] + (selfBitmap.getWidth() >> 1));
			centerY = (PositionData.candyData[6][1] + (selfBitmap
					.getHeight() >> 1));
			movex = tempx / moveSteps;
			movey = tempy / moveSteps;
			
			myMatrix = new Matrix();
		}

		width = selfBitmap.getWidth();
		height = selfBitmap.getHeight();
	}

	public void draw(Canvas canvas) {
		if(isStar){
			if(time_sound==0){
				time_sound = System.currentTimeMillis();
			}
			if(!isChooseRight){
				if(isSaying){
					if((System.currentTimeMillis()-time_sound)>=1000){
						say();
						isSaying = false;
						time_sound = System.currentTimeMillis();
					}
				}
				if(UtilData.wrongTaps==3){
					say();
					isSaying = false;
					UtilData.wrongTaps = 0;
				}				
			}			
			// Once the pick is made, the correct candy draws only its animation, and the word
			// image disappears.
			if (isChooseRight) {	
					if(move){
						draw_moveAndRotate(canvas);	
					}
					if(scale){
						draw_scale(canvas);
					}				
				return;
			}
			canvas.drawBitmap(selfWordBitmap, PositionData.candyData[5][0],
					PositionData.candyData[5][1], null);
		}
		// Wrong candies draw only before the correct pick, so they vanish once it is made.
		if (!isChooseRight) {
			canvas.drawBitmap(selfBitmap, selfx, selfy, null);
		}
	}

	//正确选中糖块后的样子
	private void draw_moveAndRotate(Canvas canvas) {
		myMatrix.reset();
		// Post-decrement gives exactly 20 moves; after that the counter keeps falling below 0 and
		// the candy stays put.
		if (moveSteps-- > 0) {
			selfx += movex;
			selfy += movey;
		}		
		// Turns 15° per frame. After 24 frames scale_rotate reaches 360, times jumps past 1, and the
		// candy stays upright from then on.
		if (times < 1) {
			scale_rotate += 15;
		}
		
		if (time_scale == 0) {
			time_scale = System.currentTimeMillis();
		}
		if (scale_rotate % 360 == 0) {
			times++;
		}
		if(times==1){
			times++;
		}
		
		int tempx = selfBitmap.getWidth() >> 1;
		int tempy = selfBitmap.getHeight() >> 1;
		// Rotating enlarges the bitmap's bounds, so x and y subtract half the new size to keep the
		// centre fixed. For example, a 100 px candy at 45° becomes about 141 px wide and shifts
		// left by about 20 px.
		myMatrix.postRotate(scale_rotate, tempx, tempy);
		tempMap = Bitmap.createBitmap(selfBitmap, 0, 0,
				selfBitmap.getWidth(), selfBitmap.getHeight(), myMatrix, true);
		int tempxx = tempMap.getWidth() >> 1;
		int tempyy = tempMap.getHeight() >> 1;
		int x = selfx + tempx - tempxx;
		int y = selfy + tempy - tempyy;
		canvas.drawBitmap(tempMap, x, y, null);
		
		if (time_move == 0){
			time_move = System.currentTimeMillis();
		}
		// Clearing move both stops this animation and sets the game-over flag only once.
		if(move&&(System.currentTimeMillis()-time_move>=3000)){
			move = false;
			ColorScene.isGameOver = true;
		}
	}
	
	/**
	 * Moves the candy without rotation and, after 1.5 s, hands over to draw_scale by clearing move
	 * and setting scale.
	 */
	private void draw_move(Canvas canvas) {
		if (moveSteps-- > 0) {
			selfx += movex;
			selfy += movey;				
		}	
		if (time_move == 0){
			time_move = System.currentTimeMillis();
		}
		canvas.drawBitmap(selfBitmap, selfx, selfy, null);
		if(move&&(System.currentTimeMillis()-time_move>=1500)){
			move = false;
			scale = true;
		}
	}
	
	private void draw_scale(Canvas canvas) {
		myMatrix.reset();
		// Spins 20° per frame for four full turns (72 frames); then times reaches 4 and the angle
		// rests at 0.
		if (times <=3) {
			scale_rotate += 20;
		}
		
		if (time_scale == 0) {
			time_scale = System.currentTimeMillis();
		}
		if (scale_rotate >= 360) {
			scale_rotate = 0;
			times++;
		}
		
		int tempx = selfBitmap.getWidth() >> 1;
		int tempy = selfBitmap.getHeight() >> 1;
		myMatrix.postRotate(scale_rotate, tempx, tempy);
		Bitmap tempMap = Bitmap.createBitmap(selfBitmap, 0, 0,
				selfBitmap.getWidth(), selfBitmap.getHeight(), myMatrix, true);
		int tempxx = tempMap.getWidth() >> 1;
		int tempyy = tempMap.getHeight() >> 1;
		int x = centerX - tempxx;
		int y = centerY - tempyy;
		
		canvas.drawBitmap(tempMap, x, y, null);
		if (System.currentTimeMillis() - time_scale >= 1500) {
			ColorScene.isGameOver = true;
		}
	}

	public void touchEvent(MotionEvent event) {
		if (!isChooseRight) {
			int action = event.getAction();
			switch (action) {			
			case MotionEvent.ACTION_UP:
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
						// A wrong tap raises wrongTaps at most once every 3 s.
						if((System.currentTimeMillis()-time_sound)>=3000){
							UtilData.wrongTaps++;
							time_sound = System.currentTimeMillis();
						}							
					}
				}
				break;
			}
		}
	}

	/**
	 * 用于判断触点是否在糖果上
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isHit(int x, int y) {
		// Inclusive bounds at the candy's current slot position.
		return x >= selfx && x <= selfx + width && y >= selfy
				&& y <= selfy + height;
	}
	
	private void sayError() {
		// Colour clips come from group 2 for Balloon and Bead but group 1 here; sayError and say
		// differ only in the last argument.
		gameCMIDIPlayer.playSound(1, color, 1);
	}
	
	private void sayCorrect() {
		gameCMIDIPlayer.player(UtilData.random.nextInt(5));
	}
	
	private void sayCorrect1() {
		gameCMIDIPlayer.player1(0);
	}
	
	private void say() {
		gameCMIDIPlayer.playSound(1, color, 0);
	}

	/**
	 * Any candy's release clears the shared flag, not only the correct candy's.
	 */
	public void release() {
		isChooseRight = false;
		if (selfBitmap != null) {
			selfBitmap.recycle();
		}
		if (selfWordBitmap != null) {
			selfWordBitmap.recycle();
		}
	}

	/**
	 * Static state, so every candy returns the same value.
	 */
	public boolean getIsRight() {
		return isChooseRight;
	}

}
