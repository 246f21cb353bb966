/*
 * Runs one round of a color-picking mini-game that shows either five fireflies or five candies
 * over a background, switching the kind from one instance to the next. The constructor calls
 * prepare. prepare picks the kind through the static INDEXT, builds five objects with distinct
 * random colors and distinct position slots, gives one random object the true flag, and decodes
 * the bitmaps. draw runs on each frame and touch on each touch event; touch passes events to the
 * objects until one of them reports getIsRight(). Completion goes to the listener set by
 * setOnGameFinishListener, and releaseRes frees the objects and bitmaps.
 */
package scene;

import actors.Candy;
import actors.Firefly;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import gameView.GameViewCallBack;

import gamescene.GameStage;

import image_data.ImageData;
import image_data.PositionData;

import ixdelix.GameSceneFinishInterface;
import ixdelix.IxdeLix;

import www.mo61.com.KnowWorldActivity;

public class ColorScene implements IxdeLix{
	
	private final int INDEXT_MAX = 2;
	
	/**
	 * Shared by all instances so that each new scene takes the other kind: -1 only before the
	 * first scene, then 0 for fireflies or 1 for candies.
	 */
	private  static int INDEXT = -1;
	
	private Firefly[] firefly ;
	
	private Candy[] candy ;
	
	private final int MAX_OBJECTS = 5;
	
	private boolean isChooseRight = false;//用于判断是否选择了正确的答案
	
	private Bitmap backGroundBitmap = null;
	
	private Bitmap backBitmap = null;
	
	private Bitmap potBitmap = null;
	
	private Context context = null;
	
	private GameSceneFinishInterface gameSceneListener = null;
	
	private Resources res = null;
	
	/**
	 * Bit n set means color n is already used in this scene; the seven colors fit in the byte's
	 * low bits.
	 */
	private byte checkColorFlage = 0 ;
	
	/**
	 * Bit n set means position slot n is already used; the five slots fit in the byte.
	 */
	private byte checkPositionFlage = 0 ;
	
	private boolean isDraw = false;
	
	/**
	 * Public and static; this class only ever clears it, and draw reports completion while it is
	 * true.
	 */
	public static boolean isGameOver = false;
	
	private GameViewCallBack gameViewCallBack = null;
	
	private IxdeLix gameScene;
	
	private final int MAX_COLORS = 7;
	
	public ColorScene( Context context){
		
		this.context = context;
		
		this.res = context.getResources();
		
		ColorScene.isGameOver = false;
		
		// Reseeding the shared generator from the clock keeps the kind, colors and positions
		// varying between runs.
		UtilData.random.setSeed(System.currentTimeMillis());
		
		prepare(0);
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		// Checked on every frame, so the callback fires on each frame while the flag stays true;
		// setOnGameFinishListener must have been called first.
		if(ColorScene.isGameOver){
			
			gameSceneListener.gameFinishCallback(true,this);
		}
		
		canvas.drawBitmap(backGroundBitmap,0,0,null);
		
		// Drawn at (24,14), the top-left corner of the area that isOnBack() tests.
		canvas.drawBitmap(backBitmap,24,14,null);
		
		// Drawn at the top-left corner of the area that isOnPot() tests.
		if(GameStage.isDrawpot){
			canvas.drawBitmap(potBitmap,1143,686,null);
		}
		
		if(isDraw){
			if(INDEXT == 0){
				
				drawFirefly(canvas);
				
			}else{
				drawCandy(canvas);
			}
		}
		
	}
	
	private void drawFirefly(Canvas canvas){
		
		for(int i = 0 ; i < MAX_OBJECTS ; i++){
			// Once any object reports getIsRight(), isChooseRight stays true, and touch stops
			// passing events to the objects.
			if(!isChooseRight && firefly[i].getIsRight()){
				isChooseRight = true;
			}
			firefly[i].draw(canvas);
		}
	}
	
	private void drawCandy(Canvas canvas){
		
		for(int i = 0 ;i  < MAX_OBJECTS ; i++){
			if(!isChooseRight && candy[i].getIsRight()){
				isChooseRight = true;
			}
			candy[i].draw(canvas);
		}
	}

	@Override
	public boolean prepare(int id) {

		// Must run first, because INDEXT picks both the kind of objects and the background row
		// below.
		selectIndexId();

		if(INDEXT == 0){//萤火虫

			initFirefly();
		}else{//糖果

			initCandy();
		}

		backGroundBitmap = BitmapFactory.decodeResource(res, ImageData.colorSceneBitmapId[ColorScene.INDEXT][0][0]);
		
		backBitmap = BitmapFactory.decodeResource(res, ImageData.backArea);
		
		potBitmap = BitmapFactory.decodeResource(res, ImageData.potArea);
		
		// Until this is set, draw shows only the background and buttons.
		isDraw = true;
		
		return false;
	}
	private void selectIndexId(){
		
		// First scene: a random 0 or 1. Later scenes: 0 becomes 1, and 1 becomes 2, which wraps to
		// 0, so the kinds alternate.
		if(INDEXT == -1){
			if(UtilData.random != null){
				
				INDEXT = UtilData.random.nextInt(INDEXT_MAX);
			}
		}else{
			INDEXT++;
			if(INDEXT >= INDEXT_MAX){
				INDEXT = 0;
			}
		}
	}

	private void initFirefly(){
		
		firefly = new Firefly[MAX_OBJECTS];
		
		// Index of the one object built with true; all others get false.
		int star = UtilData.random.nextInt(MAX_OBJECTS);
		
		int position[] = choosePositionId();
		
		int color[] = chooseColor();
		
		// Object i takes color[i] and slot position[i], so no two objects share a color or a slot.
		for(int i = 0 ; i < MAX_OBJECTS ;i++){
			
			if(i == star){
				
				firefly[i] = new Firefly(context,color[i],true,position[i]);

			}else{
				
				firefly[i] = new Firefly(context,color[i],false,position[i]);
			}
		}
	}

	private void initCandy(){

		candy = new Candy[MAX_OBJECTS];
		
		int star = UtilData.random.nextInt(MAX_OBJECTS);
		
		int position []= choosePositionId();
		
		int colors[] = chooseColor();
		
		for(int i = 0 ; i < MAX_OBJECTS;i++){
			
			if(i == star){
				
				candy[i] = new Candy(context,colors[i],true,position[i]);

			}else{

				candy[i] = new Candy(context,colors[i],false,position[i]);
			}
		}
	}
	
	private int[] chooseColor(){

		int temp[] = new int[MAX_OBJECTS];
		
		// Draws from 0 to 6 until five different colors are kept; a repeat is refused by
		// checkColor and the same slot is drawn again.
		int color = UtilData.random.nextInt(MAX_COLORS);
		
		for(int i = 0 ; i < MAX_OBJECTS ;i++){
			
			if(checkColor(color)){
				
				temp[i] = color;
				
			}else{
				// With the loop's i++ the same slot is tried again.
				i--;
			}
			
			color  = UtilData.random.nextInt(MAX_COLORS);
		}
		return temp;
	}
	
	private boolean checkColor(int color){
		
		// Example: with color 3 and an empty flag, bit 3 is clear, so the flag becomes 0b1000 and
		// true is returned; a second 3 finds the bit set and returns false.
		if(((checkColorFlage >> color) &1)==1){
			return false;
		}
		checkColorFlage |= 1 << color;
		return true;
	}
	
	private int[] choosePositionId(){
		
		int temp[] = new int[MAX_OBJECTS];
		
		// Five slots are drawn from five values with no repeats, so the result is a random order
		// of 0 to 4.
		int position = UtilData.random.nextInt(MAX_OBJECTS);
		
		for(int i = 0 ; i < MAX_OBJECTS ; i++){
			
			if(checkPosition(position)){

				temp[i] = position;
				
			}else{
				
				i--;
			}
			position = UtilData.random.nextInt(MAX_OBJECTS);
		}
		return temp;
	}
	
	private boolean checkPosition(int id){
		
		if(((checkPositionFlage >> id)&1) == 1){
			return false;
		}
		checkPositionFlage |= 1<<id;
		return true;
	}

	@Override
	public void setOnGameFinishListener(GameSceneFinishInterface finish) {
		
		// Only the first listener is kept; later calls are ignored.
		if(gameSceneListener == null){
			gameSceneListener = finish ;
		}
	}

	@Override
	public void touch(MotionEvent event) {

		int x = (int)event.getX();
		int y = (int)event.getY();

		// The back button reacts only to ACTION_DOWN, but the pot reacts to any action inside its
		// area.
		if(isOnBack(x,y) && event.getAction() == MotionEvent.ACTION_DOWN){
			Intent intent = new Intent(this.context,KnowWorldActivity.class);
			this.context.startActivity(intent);
			PositionData.isQuit = true;
		}
		if(GameStage.isDrawpot && isOnPot(x,y)){
			GameStage.istopot = true;
			gameSceneListener.gameFinishCallback(true,this);
		}
		if(!isChooseRight){
			if(INDEXT == 0){
				touchFirefly(event);
			}else{
				touchCandy(event);
			}
		}
	}

	private boolean isOnBack(int x,int y){

		// An 87 by 87 pixel square starting where draw places backBitmap.
		if(x >= 24 && x <= 110 && y >=14 && y <= 100){
			return true;
		}
		return false;
	}
	private boolean isOnPot(int x,int y){
		
		if(x >= 1143 && x <= 1264 && y >= 686 && y <= 792){
			return true;
		}
		return false;
	}

	/**
	 * Runs a garbage collection, then notifies the callback only if setOnCallBack supplied one.
	 */
	private void closeGameView(){

		System.gc();

		if(gameViewCallBack != null){
			this.gameViewCallBack.setOnGameCallBack();
		}
	}
	
	private void touchFirefly(MotionEvent event){
		
		for(int i= 0 ;i < MAX_OBJECTS ;i++){
			firefly[i].touchEvent(event);
		}
	}
	
	private void touchCandy(MotionEvent event){
		
		for(int i = 0; i < MAX_OBJECTS ; i++){
			candy[i].touchEvent(event);
		}
	}
	
	public void setOnCallBack(GameViewCallBack gameViewCallBack){
		
		this.gameViewCallBack = gameViewCallBack;
	}
	
	@Override
	public void releaseRes() {
		
		Log.i("content", "shifangziyuan==========================ColorScene");
		
		ColorScene.isGameOver = false;
		
		// Both arrays are checked because a scene builds only one kind, so the other array may be
		// null.
		if(firefly != null){
			
			for(int i = 0 ; i < firefly.length ; i++){
				if(firefly[i] != null){
					
					firefly[i].release();
				}
			}
		}
		
		Log.i("content", "shifangziyuan==========================ColorScene");
		
		if(candy != null){
			for(int i = 0 ; i < candy.length ; i++ ){
				if(candy[i] != null){
					candy[i].release();
				}
			}
		}
		if(backGroundBitmap != null){
			
			backGroundBitmap.recycle();
		}
		
		if(backBitmap != null){
			
			backBitmap.recycle();
		}
		
		if(potBitmap != null){
			
			potBitmap.recycle();
		}
		
		Log.i("content", "shifangziyuan==========================ColorScene");
		
		System.gc();
	}
}
