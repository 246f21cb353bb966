/*
 * A shape tile in a find-the-shape round: it decodes its image by color and sits at a position
 * slot, and if it is the target (isStar) it also shows a word label and speaks a prompt. A tap
 * inside its bounds on the target starts a three-phase animation: slide toward slot 4, grow for
 * about three seconds, then fade out and set gameOver. Wrong taps play an error sound and add to
 * UtilData.wrongTaps, which draw() uses to replay the prompt. The static isChooseRight is shared
 * by every Shape, so once the target is picked no tile draws its plain image or takes taps.
 */
package actors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import scene.ShapeScene;
import scene.UtilData;

public class Shape {
	private Context context;
	private Resources res = null;
	private int color;
	private int height;
	private int width;
	
	private boolean isChooseOK = false;//判断想要选择的图片出现
	/**
	 * Static, so all instances share it; the constructor and release() reset it to false.
	 */
	private static boolean isChooseRight = false;// 选择的图片是正确还是错误
	/**
	 * Counted down in draw_move; the post-decrement test passes for 20 through 0, so the sprite
	 * moves 21 frames before enlarging.
	 */
	private int moveSteps = 20;//两点之间的步数
	/**
	 * Only set for the target, so they stay 0 on other tiles.
	 */
	private int movex;
	private int movey;
	private int stepx = 0;
	private int stepy = 0;// 移动的步长
	
	private int selfx ;
	private int selfy ;
	
	private boolean nextState = false;// 切换图片02
	GameCMIDIPlayer gameCMIDIPlayer;
	private int positionID;
	private boolean isStar=false;
	private Bitmap selfBitmap;
	private Bitmap selfWordBitmap;
	Bitmap tempBitmap=null;
	private Matrix myMatrix;// 图片增大的动画必须要用到Matrix类
	private int centerPointX =0;
	private int centerPointY = 0;
	
	private boolean gameOver=false;
	
	private boolean isMove=false;
	private boolean isEnlarge=false;
	private float enlargeScale =1.05f;
	long time_sound = 0;
	boolean isSaying = true;
	long time = 0;
	/**
	 * Drops by 30 per fade frame and is clamped at 0.
	 */
	int alpha = 256;
	Paint myPaint;
	/**
	 * 构造函数
	 */
	public Shape(Context context,int color, boolean isStar,int positionID,ShapeScene shapeScene){
		
		this.context = context;
		UtilData.wrongTaps=0;
		res = context.getResources();
		this.color = color;
		this.isStar = isStar;
		this.positionID = positionID;
		isChooseRight = false;
		this.myMatrix = new Matrix();
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		init();
	}
	private void init() {
		
		// 两点之间的距离除以步长
			
			selfBitmap = BitmapFactory.decodeResource(res,
					ImageData.shapeImageID_1[1][color]);
			if(isStar){
				selfWordBitmap = BitmapFactory.decodeResource(res,
						ImageData.shapeImageID_1[2][color]);
				centerPointX = PositionData.shapePosition[positionID][0];
				centerPointY = PositionData.shapePosition[positionID][1];
				movex =PositionData.shapePosition[4][0];
				movey = PositionData.shapePosition[4][1];
			}
			selfx =  PositionData.shapePosition[positionID][0];
			selfy = PositionData.shapePosition[positionID][1];
			// Integer division truncates, e.g. a gap of 310 gives a step of 15, and 21 steps
			// travel 315.
			stepx = (movex-selfx)/moveSteps;
			stepy = (movey-selfy)/moveSteps;
			width = selfBitmap.getWidth();
			height = selfBitmap.getHeight();
	}
	/**
	 * Phases are checked in order move, enlarge, fade; each draws alone and returns.
	 */
	public void draw(Canvas canvas) {
		if (isStar){
			if(isMove){
				draw_move(canvas);
				return;
			}
			if(isEnlarge){
				draw_enlarge(canvas);
				return;
			}
			if (nextState) {
				draw_out(canvas);
				return;
			}
			
			// 顯示說出的label
			canvas.drawBitmap(selfWordBitmap,
					PositionData.shapePosition[5][0],
					PositionData.shapePosition[5][1], null);
		}
		if(!isChooseRight){
			canvas.drawBitmap(selfBitmap, selfx, selfy, null);
			if (isStar){
				// The first drawn frame starts a one-second delay before the prompt is spoken
				// once.
				if (time_sound ==0){
					time_sound = System.currentTimeMillis();
				}
				if(isSaying&&System.currentTimeMillis()-time_sound>=1000){
					say();
					isSaying = false;
					time_sound = System.currentTimeMillis();
				}
				
				
				// Three counted wrong taps replay the prompt and reset the shared counter.
				if(UtilData.wrongTaps==3){
					say();
					isSaying = false;
					UtilData.wrongTaps=0;
				}
					
			}
		}
	}
	
private void draw_move(Canvas canvas) {
		if (moveSteps-- >= 0) {
			selfx += stepx;
			selfy += stepy;
		}else{
			isEnlarge=true;
			isMove=false;
		}
		canvas.drawBitmap(selfBitmap, selfx, selfy, null);
		
}
	/**
	 * 消失动画
	 */
	private void draw_out(Canvas canvas) {
		// draw_enlarge resets time to 0, so the fade gets its own clock.
		if(time==0){
			time = System.currentTimeMillis();
			myPaint = new Paint();
		}
		// Alpha falls 256, 226, … 16, then clamps to 0 on the ninth frame; after 2000 ms nothing
		// is drawn and gameOver is set.
		if(System.currentTimeMillis()-time<=2000){
			alpha -= 30;
			if (alpha <= 0) {
				alpha = 0;
			} // 这里的意思是不让alpha为负数，只能在0到256之间。否则就会多画几颗星。
			myPaint.setAlpha(alpha);
			canvas.drawBitmap(tempBitmap, selfx, selfy, myPaint);
		}else{
			gameOver=true;
		}
	}
	public void touchEvent(MotionEvent event) {
		int ev = event.getAction();
		if (ev == MotionEvent.ACTION_UP) {// 开始
			if (isChooseRight)
				return;
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Bounds are inclusive and use the current position and unscaled size.
			if (isHit(x, y)) {
				isChooseOK = true;
			}
			if (isChooseOK) {
				if (isStar){
					sayCorrect();
					isChooseRight = true;
					isMove = true;

				}
				else {
					isChooseOK = false;
					sayError();
					// Wrong taps count at most once per 3 seconds; time_sound is the same timer
					// the prompt uses.
					if(System.currentTimeMillis()-time_sound>=3000){
						UtilData.wrongTaps+=1;
						time_sound = System.currentTimeMillis();
					}
				}
			}
		}
	}
	/**
	 * 判断是否要选择的图片
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isHit(int x,int y){ 
		if (x >= selfx 
						&& x <= selfx
								+ width
					&& y >= selfy
							&& y <= selfy
									+ height){ 
				 return true; 
			 } 

		 return false; 
	} 
	private void sayError(){
		gameCMIDIPlayer.playSound( 4 ,color, 1);
	}
	private void sayCorrect(){
		gameCMIDIPlayer.player(UtilData.random.nextInt(5));
	}
	private void sayCorrect1(){
		gameCMIDIPlayer.player1( 1);
	}
	private void say(){
		gameCMIDIPlayer.playSound( 4 ,color, 0);
	}
	public void release() {
		if(selfBitmap != null){
			selfBitmap.recycle();
			selfBitmap = null;
		}
		if(selfWordBitmap != null){
			selfWordBitmap.recycle();
			selfWordBitmap = null;
		}
		if(tempBitmap != null){
			tempBitmap.recycle();
			tempBitmap=null;
		}
		myMatrix = null;
		isChooseRight = false;
		
		System.gc();// 使垃圾回收器运行
	}
	 /**
	  * Scale grows 0.05 per frame, but the matrix is rebuilt only during the first 2 seconds, so
	  * later frames reuse the last scale.
	  */
	 private void draw_enlarge(Canvas canvas) {
		 if(time==0){
			 time = System.currentTimeMillis();
		 }
		 if(System.currentTimeMillis()-time<=2000){
			 myMatrix.reset();
			 myMatrix.postScale(enlargeScale, enlargeScale);// 根据宽高的拉伸比例放大图片
		 }
		 
		 if(tempBitmap != null){
			 tempBitmap.recycle();
		 }
		 tempBitmap = Bitmap.createBitmap(selfBitmap,0, 0, width, height, myMatrix, true);
		 // Recentres the larger bitmap: width 100 grown to 110 shifts left by 5.
		 int tempx = selfx-((tempBitmap.getWidth()-width)>>1);
		 int tempy = selfy -((tempBitmap.getHeight()-height)>>1);
		 canvas.drawBitmap(tempBitmap, tempx, tempy, null);
		 enlargeScale +=0.05f;
		 // After 3 seconds the centred position is kept and the last scaled bitmap becomes the one
		 // faded out.
		 if(System.currentTimeMillis()-time>=3000){
			 selfBitmap.recycle();
			 selfx = tempx;
			 selfy = tempy;
			 isEnlarge = false;
			 nextState = true;
			 time = 0;
		 }
	 }
	 public boolean getGameIsOver() {
			return gameOver;
		}
}
