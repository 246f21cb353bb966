/*
 * Game scene contract: prepare a level, draw, take touches, release resources, and report to a
 * registered finish listener.
 */
package ixdelix;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface IxdeLix { 
	public boolean prepare(int level);  
	public void draw(Canvas canvas); 
	
	public void releaseRes(); 
  
	public void setOnGameFinishListener(GameSceneFinishInterface listener);
	
	public void touch(MotionEvent event); 
}
