/*
 * Runs one sticker round on top of a gallery that lasts across rounds. init picks a background
 * from a static counter and gives four PasteActor pieces four different ids out of ten. draw
 * paints the background, the tray, the back button and the pieces whose getIs_ok is false, then
 * every piece kept from earlier rounds. When the static isGameOver is set, selected pieces join
 * the static list and the finish listener is called. touch handles the back button, closes the
 * activity on any tap while GameStage.istopot is set, and otherwise passes events to the pieces.
 */
package scene;

import actors.PasteActor;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Random;

import ixdelix.GameFlage;
import ixdelix.GameSceneFinishInterface;
import ixdelix.IxdeLix;

import www.mo61.com.KnowWorldActivity;

public class TagScene implements IxdeLix {

	private static int INDEXT = 0 ;
	private static boolean IS_FINISH = false ;
	
	/**
	 * Static, so it can be set from outside this class; the constructor clears it for each new
	 * scene.
	 */
	public static boolean isGameOver = false ;
	
	/**
	 * Static, so pieces placed in one round stay drawn in every later TagScene until init releases
	 * them.
	 */
	private static  ArrayList<GameFlage> pasteActorArrayList=
			new ArrayList<GameFlage>();
	private GameFlage[] pasteActors ;
	
	private final int MAX_ACTORS = 4;
	private final int MAX_BITMAP_IDS = 10 ;
	private Bitmap backGroundBitmap = null ;
	private Bitmap backBitmap = null;
	private Bitmap selectArea = null ;
	private Context context = null;
	private Random rand ;
	/**
	 * Background index shared by all instances and advanced by init.
	 */
	private static int SCENE_FLAGE = 0 ;
	/**
	 * Bit mask of ids chosen for this scene, starting empty; isTaken reads and sets it.
	 */
	private int flage = 0 ;
	
	GameSceneFinishInterface gameSceneFinishInterface = null ;
	
	private GameViewCallBack gameViewCallBack = null ;
	
	public TagScene(Context context){
		this.context = context ;
		rand = UtilData.random ;
		rand.setSeed(System.currentTimeMillis());
		isGameOver = false ;
		init(context);
		
	}
	
	private void init(Context context){
		
		Resources res = context.getResources();
		// Once 14 pieces are kept, the next scene moves to the next background and releases them
		// all. SCENE_FLAGE wraps 4 to 0, so it stays in 0..4.
		if(pasteActorArrayList.size() >= 14 ){
			SCENE_FLAGE++ ;
			while(pasteActorArrayList.size() >0){
				pasteActorArrayList.get(0).release();
				pasteActorArrayList.remove(0);
			}
			
		}
		if(SCENE_FLAGE == 5){
			SCENE_FLAGE = 0 ;
		}
		backGroundBitmap = BitmapFactory.decodeResource(res,
				ImageData.pasteSceneBackGround[SCENE_FLAGE]);
		
		selectArea = BitmapFactory.decodeResource(res, ImageData.pasteSelectionArea);
		backBitmap = BitmapFactory.decodeResource(res, ImageData.backArea);
		
		int []selectId = chooseSelectID();
		
		pasteActors = new GameFlage[MAX_ACTORS];
		for (int i = 0; i < pasteActors.length; i++) {
			pasteActors[i]  
					=
					new PasteActor(context, SCENE_FLAGE, selectId[i], i);
			
		}
		
		// Clears the shared PasteActor timer for the new round.
		PasteActor.time_out = 0;
	}
	
	
	/**
	 * Picks four different ids from 0..9 by rejection: isTaken marks each new id, and a repeat
	 * makes i-- retry the same slot. Example: draws 5, 5, 9, 0, 2 give {5, 9, 0, 2}.
	 */
	private int[] chooseSelectID(){
		
		int[] temps = new int[MAX_ACTORS];
		int temp = rand.nextInt(MAX_BITMAP_IDS);
		for (int i = 0; i < temps.length; i++) {
			if(isTaken(temp)){
				i-- ;
			}else{
				temps[i] = temp ;
			}
			temp = rand.nextInt(MAX_BITMAP_IDS);
		}
		
		return temps ;
	}
	
	// Returns true if the id was already taken, otherwise marks it as taken
	private boolean isTaken(int id){
		if(((flage >>id) & 1) == 1){
			return true ;
		}
		flage = flage|(1<<id) ;
		return false ;
	}
	

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(backGroundBitmap, 0,0, null);
		// While istopot is set, only the background and the kept pieces are drawn; the tray, the
		// back button and the loose pieces are hidden.
		if(!GameStage.istopot){
			canvas.drawBitmap(selectArea,
				PositionData.pastePosition[4][0],
				PositionData.pastePosition[4][1], null);
			canvas.drawBitmap(backBitmap, 24, 14, null);
			for (int i = 0; i < pasteActors.length; i++) {
				if(!pasteActors[i].getIs_ok()){
					pasteActors[i].draw(canvas);
				}
			}
		}
		
		
		if(pasteActorArrayList.size()>0){
			for (int i = 0 ;i<pasteActorArrayList.size(); i++) {
				pasteActorArrayList.get(i).draw(canvas);
			}
		}
		
		// The listener is called from every frame in which isGameOver is set.
		if(isGameOver){
			
			for(int i = 0 ;i<pasteActors.length;i++){
				if( pasteActors[i].getIsSelect()){
					pasteActorArrayList.add(pasteActors[i]);
					pasteActors[i].setSelectIsFalse();
				}

			}
			
			gameSceneFinishInterface.gameFinishCallback(true, this);
			return ;
		}
		
		
	}

	@Override
	public boolean prepare(int id) {
		
		// Always returns false; setup happens in the constructor.
		return false;
	}

	@Override
	public void releaseRes() {
		Log.i("content","shifangziyuan===================================Shape");
		if(backGroundBitmap != null ){
			backGroundBitmap.recycle();
		}
		
		if(backBitmap != null ){
			backBitmap.recycle();
		}
		
		if(selectArea != null){
			selectArea.recycle();
		}
		
		
		Log.i("content","shifangziyuan===================================Shape");
	}

	@Override
	public void setOnGameFinishListener(GameSceneFinishInterface finish) {
		gameSceneFinishInterface = finish ;
	}

	@Override
	public void touch(MotionEvent event) {
		int x =(int)event.getX();
		int y = (int)event.getY();
		
		if(isOnBack(x, y) && event.getAction() == MotionEvent.ACTION_DOWN){
			Intent intent = new Intent(context,KnowWorldActivity.class);
			context.startActivity(intent);
			PositionData.isQuit = true ;
		}
		
		// Any ACTION_DOWN while istopot is set finishes the hosting activity, so context must be
		// an Activity.
		if(GameStage.istopot){
			if(isOnScreen(x, y) && event.getAction() == MotionEvent.ACTION_DOWN){
				((Activity)context).finish();
				GameStage.istopot = false ;
			}
		}
		
		// Pieces get no events after the round ends or while istopot is set.
		if(isGameOver || GameStage.istopot ){
			return ;
		}
		for (int i = 0; i < pasteActors.length; i++) {
			pasteActors[i].onTouch(event);
		}
	}
	
	
	private boolean isOnBack(int x ,int y){
		if(x >= 24 && x <= 110 && y >= 14 && y <= 100){
			
			return true ;
			
		}
		return false ;
	}
	
	private boolean isOnScreen(int x ,int y){
		// Covers the whole 1280x800 area, so any finger going down counts while istopot is set.
		if(x>=0 && x <= PositionData.SCREEN_WIDTH && y >= 0 && y <= PositionData.SCREEN_HEIGHT){
			return true ;
		}
		return false ;
	}
	
	public void setOnCallBack(GameViewCallBack gameViewCallBack){
		this.gameViewCallBack = gameViewCallBack ; 
	}

}
