/*
 * Draws a shape image shrunk to 30% that bounces between the left and right screen edges while
 * rising faster and faster. The constructor picks one of five start columns and a start height of
 * 600–699, then builds the scaled copy that draw() uses. Touch input is ignored, and the query
 * methods return constants.
 */
package actors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import image_data.ImageData;
import image_data.PositionData;

import java.util.Random;

import scene.ShapeScene;
import scene.UtilData;

import ixdelix.GameFlage;

/**
 * 飞来的气泡
 * 
 */
public class Bubble implements GameFlage {
	/**
	 * Candidate start x values; the constructor picks one at random.
	 */
	private static int[] startXs = { 10, 300, 600, 900, 1200 };
	//气泡左上角坐标
	private float x, y;
	//气泡宽高
	private int width, height;
	//气泡上下飞的倾斜角度
	private float speed = 0; 
	//图像方向
	private int dirX = 0, dirY = 0;  
	private boolean isDraw = true;
	private Bitmap selfBitmap = null;
	private Bitmap tempBitmap = null;
	private Matrix myMatrix;
	private Random rand = new Random();
	float ay = 0.1f;
	float vy = 0f;

	/**
	 * Parameter y selects the image together with type; the vertical start is set separately in
	 * this.y.
	 */
	public Bubble(Context context, int y, int type, ShapeScene shapeScene) {
		selfBitmap = BitmapFactory.decodeResource(context.getResources(),
				ImageData.shapeImageID_2[1][y][type]);
		rand.setSeed(System.currentTimeMillis());
		x = startXs[rand.nextInt(5)];
		System.out.println("X============" + x);
		this.y = rand.nextInt(100) + 600;
		myMatrix = new Matrix();
		speed = (float) Math.random();
		// A 0.3 scale shrinks, for example, a 200×200 image to 60×60; width and height come from
		// this copy.
		myMatrix.postScale(0.3f, 0.3f);
		tempBitmap = Bitmap.createBitmap(selfBitmap, 0, 0,
				selfBitmap.getWidth(), selfBitmap.getHeight(), myMatrix, true);
		width = tempBitmap.getWidth();
		height = tempBitmap.getHeight();
	}
	
	public void draw(Canvas canvas) {
		// Moves 5–14 px per frame and reverses at either edge, clamping x so the bubble stays on
		// screen.
		if (dirX == 0) {
			x += UtilData.random.nextInt(10) + 5;
			if (x >= PositionData.SCREEN_WIDTH - width) {
				dirX = 1;
				x = PositionData.SCREEN_WIDTH - width;
			}
		}
		if (dirX == 1) {
			x -= UtilData.random.nextInt(10) + 5;
			if (x <= 0) {
				dirX = 0;
				x = 0;
			}
		}
			// vy grows by 0.1 per frame, so after n frames the bubble has risen 0.05·n(n+1) px,
			// e.g. 21 px after 20 frames.
			vy+=ay;
		if (dirY == 0) {
			y-=vy;			
		}
		
			canvas.drawBitmap(tempBitmap, x, y, null);
			speed+=0.1f;
			
	}

	public void release() {
		if (selfBitmap != null) {
			selfBitmap.recycle();
		}
		if (tempBitmap != null) {
			tempBitmap.recycle();
		}
		myMatrix = null;
		System.gc();
	}

	public boolean getIs_ok() {
		return false;
	}

	public void onTouch(MotionEvent event) {

	}

	@Override
	public boolean getIsSelect() {
		return false;
	}

	@Override
	public void setSelectIsFalse() {		
	}

}
