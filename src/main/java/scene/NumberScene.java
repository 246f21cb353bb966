/*
 * Runs one round of a number mini-game with either five balloons or nine beads over a background,
 * alternating the kind between instances through the static INDEXT_NUM. The constructor picks the
 * kind and passes it to prepare. prepare decodes the bitmaps and fills gameFlage, giving one
 * random item the true flag. draw and touch then pass each frame and each event to every item.
 * Completion is reported when NUM_GAME_OVER is seen in draw or when the pot is touched, and
 * releaseRes frees the bitmaps and items.
 */
package scene;

import actors.Balloon;
import actors.Bead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import gameView.GameViewCallBack;

import gamescene.GameStage;

import image_data.ImageData;
import image_data.PositionData;

import java.util.Random;

import ixdelix.GameFlage;
import ixdelix.GameSceneFinishInterface;
import ixdelix.IxdeLix;

import www.mo61.com.KnowWorldActivity;

public class NumberScene implements IxdeLix{

	/**
	 * Shared by all instances: -1 before the first scene, then 0 for balloons or 1 for beads.
	 */
	private static int INDEXT_NUM = -1;

	/**
	 * Public and static; draw reports completion once when it is true and then clears it.
	 */
	public static boolean NUM_GAME_OVER = false;

	public static boolean IS_FINISH = false;

	private Bitmap backGroundBitmap = null;

	private Bitmap backBitmap = null;

	private Bitmap potBitmap = null;

	private GameFlage gameFlage[] = null;

	private Context context;

	GameSceneFinishInterface gameSceneFinish;

	private Random rand;

	private GameViewCallBack gameViewCallBack = null;

	public NumberScene(Context context){

		this.context = context;

		UtilData.random.setSeed(System.currentTimeMillis());

		rand = UtilData.random;

		// Example: a first scene draws 0 or 1; after that 0 becomes 1, and 1 becomes 2, which the
		// check below wraps to 0.
		if(INDEXT_NUM == -1){

			INDEXT_NUM = rand.nextInt(2);

		}else{
			INDEXT_NUM++;
		}
		if(INDEXT_NUM == 2){
			INDEXT_NUM = 0;
		}

		prepare(INDEXT_NUM);
	}

	@Override
	public boolean prepare(int id) {

		backBitmap = BitmapFactory.decodeResource(this.context.getResources(), ImageData.backArea);

		potBitmap = BitmapFactory.decodeResource(this.context.getResources(), ImageData.potArea);
		// Only ids 0 and 1 fill gameFlage; any other id leaves it null, which draw, touch and
		// releaseRes all read.
		if(id == 0){

			backGroundBitmap = BitmapFactory.decodeResource(context.getResources(), ImageData.balloonImageData[0][0]);
			
			constructBalloon();
		}
		if(id == 1){
			
			backGroundBitmap = BitmapFactory.decodeResource(context.getResources(), ImageData.balloonImageData[0][1]);
			
			constructBead();
		}
		return false;
	}
	private void constructBead(){
		
		gameFlage= new GameFlage[9];
		
		// Each bead takes its index as its slot, and only the bead at star gets true.
		int star = chooseStar(this.gameFlage.length);
		
		for(int i = 0 ;i < this.gameFlage.length;i++){
			
			if(star == i){
				gameFlage[i] = new Bead(this.context, true, i);
				
			}else{
				gameFlage[i] = new Bead(this.context, false, i);
			}
		}
	}
	private void constructBalloon(){
		
		gameFlage= new GameFlage[5];
		
		int star = chooseStar(this.gameFlage.length);
		
		// Five different values in 0 to 8, one per balloon.
		int[] numColor =loadNumColor(this.gameFlage.length);
		
		// A random order of 0 to 4, so each balloon gets a different map color.
		int map[]= chooseMapColor(this.gameFlage.length);
		
		// A random order of 0 to 4, so no two balloons share a position.
		int position[] = position(this.gameFlage.length);

		for(int i = 0 ;i < this.gameFlage.length ;i++ ){

			if(star == i){

				gameFlage[i] = new Balloon(this.context,numColor[i],map[i],true,position[i]);
			}else{

				gameFlage[i] = new Balloon(this.context,numColor[i],map[i],false,position[i]);
			}
		}
	}
	private int[] loadNumColor(int max){
		
		int[] color = new int[max];
		
		int flage = 0;
		for(int i=0;i<max;i++){
			// Only nine values exist, so max must not exceed 9; a repeat is refused by the bit
			// flag and the same slot is drawn again.
			int temp=rand.nextInt(9);
			if(((flage>>temp)&1)==1){
				i--;
			}else{
				color[i]=temp;
				flage|=1<<temp;
			}
		}
		return color;
	}
	
	private int chooseStar(int max){
		
		return rand.nextInt(max);
		
	}
	
	private int[] chooseMapColor(int max){
		
		int[] mapColor = new int[max];
		
		int flage = 0;
		for(int i = 0;i < max ;i++){
			// Values are drawn from 0 to max-1 with no repeats, so max draws give every value
			// exactly once; for example, max 5 can yield 3, 0, 4, 1, 2.
			int temp = rand.nextInt(max);
			if(((flage>>temp)&1) == 1){
				i--;
			}else{
				mapColor[i] = temp;
				flage |= 1<<temp;
			}
		}
		return mapColor;
	}

	private int[] position(int max){

		int[] position = new int[max];

		int flage = 0;

		for(int i = 0 ; i < max; i ++){

			int temp = rand.nextInt(max);

			if(((flage>>temp)&1)==1){

				i--;

			}else{
				position[i] = temp;

				flage|=1<<temp;
			}
		}
		return position;
	}

	@Override
	public void draw(Canvas canvas) {

		canvas.drawBitmap(backGroundBitmap,0,0,null);

		canvas.drawBitmap(backBitmap,24,14,null);
		
		if(GameStage.isDrawpot){
			canvas.drawBitmap(potBitmap,1143,686,null);
		}
		
		// Clearing the flag right after the callback makes it fire only once per game over.
		if(NUM_GAME_OVER){
			
			gameSceneFinish.gameFinishCallback(true,this);
			
			NUM_GAME_OVER = false;
		}

		// Items are drawn in index order, so later items paint over earlier ones.
		for(int i = 0 ;i < gameFlage.length ;i++){
			
			gameFlage[i].draw(canvas);
		}
	}

	private void draw_balloon(Canvas canvas){
		
	}
	@Override
	public void releaseRes() {
		
		Log.i("content", "shifangneicun=========================================NumberScene");
		
		if(backGroundBitmap != null){
			backGroundBitmap.recycle();
		}

		if(backBitmap!=null){
			
			backBitmap.recycle();
		}
		if(potBitmap!=null){
			
			potBitmap.recycle();
		}
		// gameFlage is not checked for null, so prepare must have built it before release.
		for(int i = 0 ;i < gameFlage.length ;i++){
			
			gameFlage[i].release();
		}

		Log.i("content", "shifangneicun=========================================NumberScene");
		
		NumberScene.NUM_GAME_OVER = false;

		Log.i("content", "shifangneicun=========================================NumberScene");
	}

	@Override
	public void setOnGameFinishListener(GameSceneFinishInterface finish) {

		// Each call replaces the listener; touch and draw both call it without a null check.
		this.gameSceneFinish = finish;
		
	}

	@Override
	public void touch(MotionEvent event) {
		
		int x = (int)event.getX();
		
		int y = (int)event.getY();
		
		// The back button reacts only to ACTION_DOWN, but the pot reacts to any action inside its
		// area.
		if(isOnBack(x,y) && event.getAction() == MotionEvent.ACTION_DOWN){
			Intent intent = new Intent(context,KnowWorldActivity.class);
			context.startActivity(intent);
			PositionData.isQuit=true;
		}
		if(GameStage.isDrawpot && isOnPot(x,y)){
			GameStage.istopot = true;
			gameSceneFinish.gameFinishCallback(true,this);
		}
		// Unlike ColorScene, every event reaches every item, even after completion.
		for(int i = 0 ;i < gameFlage.length;i++){

			gameFlage[i].onTouch(event);
		}
	}

	private boolean isOnBack(int x,int y){
		
		// Same 87 by 87 pixel square where draw places backBitmap.
		if(x >= 24 && x <=110 && y >=14 && y <= 100){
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
	 * Runs a garbage collection, then notifies the callback only if one was set.
	 */
	private void closeGameView(){
		
		System.gc();
		
		if(gameViewCallBack != null){
			this.gameViewCallBack.setOnGameCallBack();
		}
		
	}
}
