/*
 * A falling decorative sprite picked by index and choice, scaled by a random factor from 0.4 to
 * 1.4 and started above the top edge at one of five fixed x positions. Each draw adds gravity to
 * its vertical speed, sways it sideways with a cosine, and holds it at the bottom edge. Touch and
 * selection do nothing.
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

import scene.UtilData;

import ixdelix.GameFlage;

public class Snow implements GameFlage {
	private Bitmap selfBitmap = null;
private float x,y;
private int width;
private int height;
private int dirX = 0;
private int dirY = 0;
private boolean isDraw = true;
private Bitmap tempBitmap=null;
private float speed = 0;

private int index=0;
private Random rand = new Random();
private int swayRange=200;
float accelerationY = 0.2f;
float velocityY = 0;

/**
 * The five starting columns chosen from at random.
 */
private  static int[] startXs = new int[]{200,400,600,800,1000};
private Matrix myMatrix;

public Snow(Context context,int index,int choose) {
	selfBitmap = BitmapFactory.decodeResource(context.getResources(), ImageData.shapeImageID_2[1][index][choose]);
	myMatrix = new Matrix();
	myMatrix.reset();
	x = startXs[rand.nextInt(5)];
	y = - UtilData.random.nextInt(200);
	width = selfBitmap.getWidth();
	height  = selfBitmap.getHeight();
	float scale = UtilData.random.nextFloat()+0.4f;//控制雪花大小
	// Used as a cosine phase in [-0.5, 0.5), not as a velocity.
	speed = (float)Math.random() - 0.5f;
	myMatrix.postScale(scale, scale);
	 tempBitmap = Bitmap.createBitmap(selfBitmap,0, 0, width, height, myMatrix, true);
	// Replaced with the scaled size so the bottom clamp uses the drawn height.
	width = tempBitmap.getWidth();
	height = tempBitmap.getHeight();
}

@Override
public void draw(Canvas canvas) {
	velocityY += accelerationY;
	
	// Sways up to 200 pixels either side of x; the phase advances 0.03 per frame.
	float xx = (float) Math.cos(speed)*swayRange;
	y += velocityY;
	speed += 0.03f;
	
	// Only position is clamped; velocityY keeps growing.
	if(y>= PositionData.SCREEN_HEIGHT - height)
		y = PositionData.SCREEN_HEIGHT - height;
	canvas.drawBitmap( tempBitmap, x+xx, y , null);
	
}

@Override
public void onTouch(MotionEvent event) {
}

@Override
public void release() {
	if (selfBitmap != null) {
		selfBitmap.recycle();
	}
	if(tempBitmap!=null){
		tempBitmap.recycle();
	}
	myMatrix = null;
	System.gc();
	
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

}
