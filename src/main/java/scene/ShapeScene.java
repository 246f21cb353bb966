/*
 * Runs one matching round. prepare builds four Shape actors on four different positions, gives
 * each a colour from its own band of three, and marks one at random as the star. draw paints the
 * background, the back button and an optional pot, then the shapes until any shape reports game
 * over. After that, the inner GameResult plays an animation chosen by the star's colour and a coin
 * flip, and sets isGameOver when its timer runs out, so the next draw calls the finish listener.
 * touch sends taps to the back button, the pot or the shapes, and the constructor calls prepare so
 * a new scene is ready at once.
 */
package scene;

import actors.Bubble;
import actors.Shape;
import actors.Snow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import gameView.GameViewCallBack;

import gamescene.GameStage;

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import ixdelix.GameFlage;
import ixdelix.GameSceneFinishInterface;
import ixdelix.IxdeLix;

import www.mo61.com.KnowWorldActivity;

public class ShapeScene implements IxdeLix{

	/**
	 * One entry per object, filled by prepare. draw, touch and releaseRes all index 0 to
	 * MAX_OBJECTS-1, so they rely on prepare having run first.
	 */
	private Shape[] shape ;
	private  static int INDEXT_SHAPE = -1 ;
	private  static boolean IS_FINISH = false ;
	private final int INDEXT_MAX = 1 ;
	
	/**
	 * Count of shapes and also the count of positions drawn from, so choosePositionId hands out
	 * each of the positions 0..3 exactly once.
	 */
	private final int MAX_OBJECTS = 4 ;
	private final int MAX_COLORS = 12 ;
	
	
	private Bitmap backGroundBitmap = null ;
	private Bitmap backBitmap = null ;
	private Bitmap potBitmap = null ;
	private Context context =null ;
	
	private GameSceneFinishInterface gameSceneListener = null ;
	private Resources res = null ;
	public boolean isGameOver = false ;
	
	/**
	 * Bit masks of ids already used: bit n set means id n is taken. checkPositionFlage is filled
	 * by choosePositionId through checkPosition.
	 */
	private int checkColorFlage = 0 ;
	private int checkPositionFlage = 0 ;
	
	private GameViewCallBack gameViewCallBack = null ;
	
	GameCMIDIPlayer gameCMIDIPlayer ;
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(backGroundBitmap, 0, 0, null);
		// The back button is drawn at (24,14), the corner that isOnBack() treats as the back hit
		// box.
		canvas.drawBitmap(backBitmap, 24, 14, null);
		// GameStage.isDrawpot is a shared switch. When it is set, the pot image appears here and a
		// tap inside isOnPot ends the scene from touch.
		if(GameStage.isDrawpot){
			canvas.drawBitmap(potBitmap, 1143, 686, null);
		}

		// While the shapes are playing, one game-over report from any shape is enough. The loop
		// still draws all four shapes in that frame before switching to the result.
		if(isDraw){
			boolean over = false ;
			for (int i = 0; i < MAX_OBJECTS; i++) {
				if(shape[i].getGameIsOver()){
					over = true ;
				}
				shape[i].draw(canvas);
			}

			if(over){
				isDraw = false ;
				isDrawresult = true ;
			}
		}
		else{
			if(isDrawresult){
				gameResult.draw(canvas);
			}
			// Runs once: the result stops drawing, so nothing sets isGameOver again.
			if( isGameOver ){
				gameSceneListener.gameFinishCallback(true, this);
				isGameOver = false ;
				isDrawresult = false ;
			}

		}

	}
	/**
	 * isDraw is true from prepare until a shape ends the round, and isDrawresult is true while the
	 * result animation plays. No step here sets both at once, so the two are never true together.
	 */
	private boolean isDraw = false ;
	private boolean isDrawresult = false ;
	@Override
	public boolean prepare(int id) {
		shape = new Shape[MAX_OBJECTS];
		
		// Index of the star shape, 0..3. Its colour also selects the GameResult animation.
		int star = UtilData.random.nextInt(MAX_OBJECTS);
		int[] position = choosePositionId();
		int[] color = chooseColor();
		for (int i = 0; i < MAX_OBJECTS; i++) {
			
			if(i == star){
				shape[i] = new Shape(context,color[i],true,position[i],this);
			}else{
				shape[i] = new Shape(context,color[i],false,position[i],this);
			}
		}
		
		gameResult = new GameResult(color[star]);
		
		backBitmap = BitmapFactory.decodeResource(res, ImageData.backArea);
		potBitmap = BitmapFactory.decodeResource(res, ImageData.potArea);
		// Picks one of two background images with equal odds.
		int backGround_id = UtilData.random.nextInt(2);
		if(backGround_id == 0){
			backGroundBitmap = BitmapFactory.decodeResource(res, ImageData.shapeImageID_1[0][0]);
		}
		if(backGround_id == 1){
			backGroundBitmap = BitmapFactory.decodeResource(res, ImageData.shapeImageID_2[0][0][0]);
		}
		isDraw = true ;
		// Always returns false, and the constructor ignores the result.
		return false;
	}

	@Override
	public void releaseRes() {
		if(backGroundBitmap != null){
			backGroundBitmap.recycle();
		}
		
		if(backBitmap != null){
			backBitmap.recycle();
		}
		
		if(potBitmap != null){
			potBitmap.recycle();
		}
		
		// Assumes prepare has filled shape and created gameResult.
		for (int i = 0; i < MAX_OBJECTS; i++) {
			shape[i].release();
		}
		
		gameResult.release();
		System.gc();
	}
	
	
	public ShapeScene(Context context){
		this.context = context ;
		this.res = context.getResources();
		// Reseeds the shared generator with the clock before prepare draws from it, so layouts
		// vary between runs.
		UtilData.random.setSeed(System.currentTimeMillis());
		this.gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		prepare(0);

	}
	@Override
	public void setOnGameFinishListener(GameSceneFinishInterface finish) {
		// Only the first listener is kept; later calls are ignored.
		if(gameSceneListener == null){
			this.gameSceneListener = finish ;
		}
	}

	@Override
	public void touch(MotionEvent event) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		// The back button reacts only to ACTION_DOWN, so a drag that moves into its corner does
		// not trigger it.
		if(isOnBack(x, y) && event.getAction() == MotionEvent.ACTION_DOWN){
			Intent intent = new Intent(context,KnowWorldActivity.class);
			context.startActivity(intent);
			PositionData.isQuit = true ;
		}
		// The pot reacts to any action inside its box, including moves and ups. It sets
		// GameStage.istopot before calling the listener.
		if(GameStage.isDrawpot && isOnPot(x, y)){
			GameStage.istopot = true ;
			gameSceneListener.gameFinishCallback(true, this);
		}
		
		// Shapes get touches only while the round is live; once the result plays, touches are
		// ignored.
		if(isDraw){
			for (int i = 0; i < MAX_OBJECTS; i++) {
				shape[i].touchEvent(event);
			}
		}
		
		
	}
	
	private boolean isOnBack(int x ,int y){
		if(x >= 24 && x <= 110 && y >= 14 && y <= 100){
			
			return true ;
			
		}
		return false ;
	}
	
	/**
	 * Inclusive box whose top-left corner is where draw places potBitmap.
	 */
	private boolean isOnPot(int x ,int y){
		if(x >= 1143 && x <= 1264 && y >= 686 && y <= 792){
			return true ;
		}
		return false ;
	}
	
	// Marks a position as used; returns false if it was already taken
	private boolean checkPosition(int id){
		
		if(((checkPositionFlage >>id)&1) == 1 ){
			return false ;
		}
		checkPositionFlage = checkPositionFlage|(1<<id);
		return true ;
	}
	
	/**
	 * Fills four slots with a random permutation of positions 0..3 by rejection. If a drawn
	 * position is already set in checkPositionFlage, i-- makes the loop retry the same slot.
	 * Example: draws 2, 2, 0, 3, 1 give {2, 0, 3, 1}, with the second 2 rejected. It relies on
	 * checkPositionFlage having no bits set, as it does in a new scene.
	 */
	private int[] choosePositionId(){
		
		int[] temp = new int[MAX_OBJECTS];
		int position = UtilData.random.nextInt(MAX_OBJECTS);
		
		for (int i = 0; i < MAX_OBJECTS; i++) {
			if(checkPosition(position)){
				temp[i] = position ;
			}else{
				i-- ;
			}
			position = UtilData.random.nextInt(MAX_OBJECTS);
		}
		
		return temp ;
	}
	
	
	private boolean checkColor(int color){
		if(((checkColorFlage >>color)&1)==1){
			return false ;
		}
		checkColorFlage = checkColorFlage | (1<<color) ;
		return true ;
	}
	
	/**
	 * Takes one colour from each band 0-2, 3-5, 6-8 and 9-11, so the four colours are always
	 * different. Example: draws 1, 0, 2, 1 give {1, 3, 8, 10}.
	 */
	private int[] chooseColor(){
		
		
		return new int[]{
				UtilData.random.nextInt(3),
				UtilData.random.nextInt(3)+3,
				UtilData.random.nextInt(3)+6,
				UtilData.random.nextInt(3)+9
		};
	}
	
	/**
	 * Created in prepare for the star's colour and drawn only after the round ends.
	 */
	GameResult gameResult = null ;
	
	/**
	 * Plays the closing animation for one colour id. init loads the images or particle actors for
	 * the chosen variant, and draw hands each frame to a routine for that variant. Each routine
	 * starts a timer on its first frame and sets the outer isGameOver when the timer expires.
	 */
	class GameResult{
		
		/**
		 * Colour id of the star, 0..11; the constructor replaces the default with its argument.
		 */
		private int index_id = 2 ;
		/**
		 * Variant, 0 or 1, drawn in init. Together with index_id it indexes the images and the
		 * sound.
		 */
		private int choose_id = 0 ;
		private GameFlage[] gameFlage ;
		
		
		private Bitmap mapBitmap = null  ;
		private Bitmap wordBitmap = null ;
		private Bitmap tempBitmap = null ;
		
		private int x ;
		private int y ;
		private int wordx ;
		private int wordy ;
		
		private int angle = 0 ;
		private int alpha = 0 ;
		
		
		private Matrix myMatrix ;
		/**
		 * Set on the first frame of the animation; 0 means the animation has not started. Each
		 * variant compares the elapsed time against its own limit.
		 */
		long time_default = 0 ;
		boolean startTime = true ;
		
		boolean isMove = true ;
		
		/**
		 * Sound timer: the sound is played once, about one second after the first result frame.
		 */
		long time_sound = 0 ;
		boolean isSaying = true ;
		
		/**
		 * Horizontal travel of the rolling image, increased by draw_footBall.
		 */
		int offsetX = 0 ;
		boolean alphaModify = true ;

		private Paint myPaint = new Paint();
		
		GameResult(int id){
			index_id = id ;
			myMatrix = new Matrix();
			init();
		}
		
		private void init(){
			choose_id = UtilData.random.nextInt(2);
			wordBitmap = BitmapFactory.decodeResource(res, ImageData.shapeImageID_2[2][index_id][choose_id]);
			wordx = PositionData.shapePosition[5][0] ;
			wordy = PositionData.shapePosition[5][1] ;
			// Special variants. Colour 3 with variant 1 uses 3 to 5 Snow actors. Colour 7 uses a
			// rolling image for variant 1 or five Bubble actors for variant 0. Colour 6 with
			// variant 0 uses the draw_bus slide. Every other case fades in a still image at
			// shapePosition[6].
			if(index_id == 3 && choose_id == 1){
				int num = UtilData.random.nextInt(3)+3 ;
				gameFlage = new GameFlage[num];
				for(int i = 0 ;i<num;i++){
					gameFlage[i] = new Snow(context,index_id,choose_id);
				}
			}
			else if(index_id == 7 && choose_id == 1){
				mapBitmap = BitmapFactory.decodeResource(res, ImageData.shapeImageID_2[1][index_id][1]);
				// The image centre starts at x=-10, left of the screen, and draw_footBall moves it
				// right.
				x = -10 ;
				y = 50 ;
			}
			else if(index_id == 7 && choose_id == 0 ){
				gameFlage = new GameFlage[5] ;
				for(int i = 0 ;i<gameFlage.length;i++){
					gameFlage[i] = new Bubble(context,index_id,choose_id,ShapeScene.this);
				}
			}
			else if(index_id == 6 && choose_id == 0){
				mapBitmap = BitmapFactory.decodeResource(res, ImageData.shapeImageID_2[1][index_id][0]);
				// Starts left of the screen; draw_bus slides it right by 20 pixels a frame.
				x = -100 ;
				y = 350 ;
			}
			else{
				mapBitmap = BitmapFactory.decodeResource(res, ImageData.shapeImageID_2[1][index_id][choose_id]);
				x = PositionData.shapePosition[6][0];
				y = PositionData.shapePosition[6][1] ;
			}
			
			
		}
		
		public void draw(Canvas canvas){
			// time_sound stays 0 until the first frame, so the one-second delay counts from when
			// the result first shows.
			if(time_sound == 0 ){
				time_sound = System.currentTimeMillis();
			}
			if(isSaying){
				if((System.currentTimeMillis()-time_sound) >= 1000){
					sayShapes();
					isSaying = false ;
				}
			}
			
			
			// Snow is drawn for the first 6 seconds, nothing extra is drawn for 2 more, and the
			// round ends at 8 seconds.
			if(index_id ==3 && choose_id == 1){
				if(time_default == 0 ){
					time_default = System.currentTimeMillis();
				}
				if((System.currentTimeMillis()-time_default) <= 6000){
					for (int i = 0; i < gameFlage.length; i++) {
						gameFlage[i].draw(canvas);
					}
				}
				if((System.currentTimeMillis()-time_default) >= 8000){
					isGameOver = true ;
				}
			}
			else if(index_id ==7 && choose_id == 1){
				draw_footBall(canvas);
			}
			else if(index_id ==7 && choose_id == 0){
				if(time_default == 0 ){
					time_default = System.currentTimeMillis();
				}
				// Bubbles are drawn on every frame until the round ends at 8 seconds.
				for (int i = 0; i < gameFlage.length; i++) {
					gameFlage[i].draw(canvas);
				}
				if((System.currentTimeMillis()-time_default) >= 8000){
					isGameOver = true ;
				}
			}
			else if(index_id == 6 && choose_id == 0){
				
				draw_bus(canvas);
			}
			else{
				draw_default(canvas);
			}
			
			
		}
		
		private void draw_footBall(Canvas canvas){
			// Half the size of the unrotated image gives the pivot, so the image spins about its
			// own centre.
			int halfW = mapBitmap.getWidth()>>1 ;
			int halfH = mapBitmap.getHeight()>>1 ;
			// Each frame, until offsetX reaches shapePosition[2][0], the image moves 30 pixels and
			// turns 10 more degrees; after three frames offsetX is 90 and angle is 30. Past that
			// point the last rotated copy is reused, so the image stops.
			if(offsetX < PositionData.shapePosition[2][0]){
				offsetX = offsetX + 30 ;
				angle = angle + 10 ;
				myMatrix.reset();
				myMatrix.setRotate(angle, halfW,  halfH );
				// The previous rotated copy is recycled before a new one is made, so only one copy
				// is held at a time.
				if(tempBitmap != null){
					tempBitmap.recycle();
				}
				tempBitmap = Bitmap.createBitmap(mapBitmap, 0, 0, mapBitmap.getWidth(), 
	    				mapBitmap.getHeight(), myMatrix, true);
			}
			
			if(time_default == 0){
				time_default = System.currentTimeMillis();
			}
			
			// A rotated copy is larger than the source, so half its size is subtracted to keep its
			// centre at (x+offsetX, y+halfH) while it turns.
			int tempy = y+halfH-(tempBitmap.getHeight()>>1);
			canvas.drawBitmap(
					tempBitmap, 
					x-(tempBitmap.getWidth()>>1)+offsetX,
					tempy ,
					null
			);
			
			canvas.drawBitmap(wordBitmap, wordx, wordy, null);

			if((System.currentTimeMillis()-time_default) >= 8000){
				isGameOver = true ;
			}
		}
		
		private void draw_bus(Canvas canvas){
			// Example: starting from x=-100, it reaches 0 after five frames, and from then on it
			// is held at shapePosition[4][0].
			x += 20 ;
			if(x >= PositionData.shapePosition[4][0]){
				x = PositionData.shapePosition[4][0] ;
			}
			
			if(time_default == 0){
				time_default = System.currentTimeMillis();
			}
			
			canvas.drawBitmap(mapBitmap, x, y, null);
			canvas.drawBitmap(wordBitmap, wordx, wordy, null);

			if((System.currentTimeMillis()-time_default) >= 6000){
				isGameOver = true ;
			}
		}
		
		private void draw_default(Canvas canvas){
			
			// Alpha rises by 10 a frame. After 26 frames it reaches 260, the flag is cleared and
			// the paint is set to null, so later frames draw with no paint at full opacity.
			if(alphaModify){
				if(alpha <256 ){
					alpha = alpha +10 ;
					myPaint.setAlpha(alpha);
				}
				if(alpha >= 256){
					alphaModify= false;
					myPaint = null ;
				}
			}
			
			
			// Any exception from drawing is printed and the frame goes on.
			try {
				canvas.drawBitmap(mapBitmap, x, y, myPaint);
				canvas.drawBitmap(wordBitmap, wordx, wordy, myPaint);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(time_default == 0 ){
				time_default = System.currentTimeMillis();
			}
			if((System.currentTimeMillis()-time_default) >= 6000){
				isGameOver = true ;
			}
		}
		
		private void sayShapes(){
			// Passes 4, the colour id and variant+2, so variant 0 uses 2 and variant 1 uses 3.
			gameCMIDIPlayer.playSound(4, index_id, choose_id+2);
		}
		
		/**
		 * Frees the bitmaps and any particle actors. Drawing a recycled bitmap throws, so draw
		 * must not run after this.
		 */
		public void release(){
			if(mapBitmap != null ){
				mapBitmap.recycle();
			}
			
			if(wordBitmap != null){
				wordBitmap.recycle();
			}
			
			if(tempBitmap != null){
				tempBitmap.recycle();
				tempBitmap = null;
			}
			
			if(gameFlage != null ){
				for(int i = 0 ;i<gameFlage.length;i++){
					if(gameFlage[i] != null){
						gameFlage[i].release();
					}
				}
			}
			
			myMatrix = null ;
			System.gc();
		}
		
		
	}

	public void setGameOver(boolean over){
		
	}
	
	
}
