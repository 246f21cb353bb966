/*
 * Draws one bead and its separately placed number image at a fixed slot, handles taps and plays
 * the slot's number. All Bead instances share the static isChooseRight, and starId holds the
 * correct bead's slot. Before the correct tap, the correct bead speaks its number 1 s after it is
 * first drawn and again whenever UtilData.wrongTaps reaches 3. A wrong tap plays an error sound
 * and raises that count at most once every 3 s. release() on the correct bead resets both static
 * fields.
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

import scene.NumberScene;
import scene.UtilData;

import ixdelix.GameFlage;

/**
 * 珠子 
 * 
 * Bead with a number label. After the correct pick, the correct bead swaps to its highlighted
 * image and ends the game 3 s later, while the wrong beads keep their image and fade only
 * their number.
 */
public class Bead implements GameFlage {
	private Context context;
	//本对象珠子的类型
	private int positionID;
	//珠子的顶点坐标
	private int selfx, selfy;
	//珠子上数字的顶点坐标
	private int numX, numY;
	//珠子宽高
	private int selfWidth, selfHeight; 
	//珠子上数字宽高
	private int numWidth, numHeight;
	//判断本对象是不是正确珠子
	private boolean isStar = false;
	//判断珠子是否向后退出
	private boolean isMove = true; 
	//珠子退出的速度
	private int speed = 20;  
	//是否退出当前游戏
	private boolean isBack = true;  
	/**
	 * Slot of the correct bead, shared by all instances, or -1 after that bead is released.
	 */
	private static int starId = -1;
	private Resources res;
	GameCMIDIPlayer gameCMIDIPlayer;
	private static boolean isChooseRight = false;
	private boolean isChooseOK = false;
	private Bitmap beadOkBitmap;
	private Bitmap beadBitmap;
	private Bitmap numBitmap;
	long time_sound = 0;  //设置说话间隔
	boolean isSaying = true;
	/**
	 * Time of the first draw_star frame, which starts the 3 s countdown to game over.
	 */
	long time_out = 0;
	/**
	 * Number fade level: 256 minus 20 per frame, clamped at 0, so it takes 13 frames.
	 */
	int alpha = 256;
	/**
	 * Created only for wrong beads; draw_moveOut runs only for wrong beads, so the correct bead
	 * never uses it.
	 */
	Paint myPaint;

	public Bead(Context context, boolean isOK, int position) {
		this.context = context;
		UtilData.wrongTaps = 0;
		this.isStar = isOK;
		res = context.getResources();
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		// Only the correct bead decodes beadOkBitmap, which is why release() recycles it only
		// under isStar.
		if (isOK) {
			beadOkBitmap = BitmapFactory.decodeResource(res,
					ImageData.balloonImageData[5][position]);
			starId = position;
		} else {
			myPaint = new Paint();
		}
		this.positionID = position;

		// Row 0 of beadPosition holds bead corners and row 1 holds number corners; positionID also
		// selects the number image, so each slot always shows the same number.
		selfx = PositionData.beadPosition[0][positionID][0];
		selfy = PositionData.beadPosition[0][positionID][1];
		numX = PositionData.beadPosition[1][positionID][0];
		numY = PositionData.beadPosition[1][positionID][1];
		numBitmap = BitmapFactory.decodeResource(res,
				ImageData.balloonImageData[2][positionID]);
		numWidth = numBitmap.getWidth();
		numHeight = numBitmap.getHeight();

		beadBitmap = BitmapFactory.decodeResource(res,
				ImageData.balloonImageData[4][positionID]);
		selfWidth = beadBitmap.getWidth();
		selfHeight = beadBitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		if (!isChooseRight) {
			draw_static(canvas);			
			if(isStar){
				if(time_sound==0){
					time_sound = System.currentTimeMillis();
				}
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
		}
		
		if (isChooseRight && isStar) {
			draw_star(canvas);
		}
		// After the correct pick, wrong beads keep drawing the plain bead at full opacity while
		// only their number image fades.
		if (isChooseRight && !isStar) {
			canvas.drawBitmap(beadBitmap, selfx, selfy, null);
			if (isMove) {
				draw_moveOut(canvas);
			}
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		if(!isChooseRight){
			int action = event.getAction();
			switch (action) {			
			case MotionEvent.ACTION_UP:
				int x = (int) event.getX();
				int y = (int) event.getY();
				// A hit on either the bead or its number label counts.
				if (isHit(x, y)) {
					isChooseOK = true;
				}
				if (isChooseOK) {
					if(isStar){
						sayCorrect();
						sayCorrect1();
						isChooseRight = true;
					}else{
						sayError();
						isChooseOK = false;					
						// A wrong tap raises wrongTaps at most once every 3 s.
						if((System.currentTimeMillis()-time_sound)>=3000){
							UtilData.wrongTaps++;
							time_sound = System.currentTimeMillis();
							System.out.println("8888888888888888888888888888*********************"+UtilData.wrongTaps);
						}												
					}
				}
				
				break;
			}
		}
	}

	@Override
	public void release() {
		if(numBitmap!=null){
			numBitmap.recycle();
		}		
		if(beadBitmap!=null){
			beadBitmap.recycle();
		}
		// beadOkBitmap is non-null only here because only the correct bead decodes it.
		if(isStar){
			beadOkBitmap.recycle();	
			starId = -1;
			isChooseRight = false;
		}	
	}

	@Override
	public boolean getIs_ok() {
		return false;
	}

	@Override
	public boolean getIsSelect() {
		return false;
	}

	@Override
	public void setSelectIsFalse() {
	}

	private void draw_static(Canvas canvas) {
		canvas.drawBitmap(numBitmap, numX, numY, null);
		canvas.drawBitmap(beadBitmap, selfx, selfy, null);
	}

	private void draw_star(Canvas canvas) {
		if (time_out == 0) {
			time_out = System.currentTimeMillis();
		}
		canvas.drawBitmap(numBitmap, numX, numY, null);
		canvas.drawBitmap(beadOkBitmap, selfx, selfy, null);
		if (isBack) {
			// Clearing isBack sets the game-over flag only once, however many frames follow.
			if (System.currentTimeMillis() - time_out >= 3000) {
				NumberScene.NUM_GAME_OVER = true;
				isBack = false;
			}
		}
	}

	private void draw_moveOut(Canvas canvas) {
		if (alpha > 0) {
			alpha -= 20;
		}
		if (alpha < 0) {
			alpha = 0;
		}
		myPaint.setAlpha(alpha);
		canvas.drawBitmap(numBitmap, numX, numY,
				myPaint);
	}

	/**
	 * 用于判断触点是否在珠子或其数字上
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isHit(int x, int y) {
		// Union of two inclusive rectangles: the bead image and the number image.
		return (x >= selfx && x <= selfx + selfWidth && y >= selfy && y <= selfy
				+ selfHeight)
				|| (x >= numX && x <= numX + numWidth && y >= numY && y <= numY
						+ numHeight);
	}
	
	private void sayError() {
		// Plays the slot's number clip from group 2, with 1 instead of 0 as the last argument used
		// by say().
		gameCMIDIPlayer.playSound(2, positionID, 1);
	}
	
	private void sayCorrect(){
		gameCMIDIPlayer.player(UtilData.random.nextInt(5));
	}
	
	private void sayCorrect1() {
		UtilData.random.nextInt(2);
	}
	
	private void say() {
		gameCMIDIPlayer.playSound(2, positionID, 0);
	}
}
