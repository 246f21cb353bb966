/*
 * Drawable, touchable game element with selected and ok flags, a selection reset, and resource
 * release.
 */
package ixdelix;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface GameFlage {
	void draw(Canvas canvas);

	boolean getIsSelect();

	boolean getIs_ok(); 

	void onTouch(MotionEvent event); 

	void release(); 

	void setSelectIsFalse();
  
}
