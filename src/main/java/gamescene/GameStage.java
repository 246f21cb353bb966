/*
 * A view that runs its own loop thread: every 70 ms, if gameOver is set, it picks and loads a new
 * scene, then requests a redraw. Scenes report completion through callBack, which sets gameOver on
 * success. randomScene plays each of the four ordinary scenes once in random order, then TagScene
 * (index 4), and starts over. Touches reach the current scene only while gameOver is false.
 */
package gamescene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import scene.ColorScene;
import scene.NumberScene;
import scene.ShapeScene;
import scene.TagScene;
import scene.UtilData;
import scene.WordScene;

import ixdelix.GameSceneFinishInterface;
import ixdelix.IxdeLix;

public class GameStage extends View implements Runnable, View.OnTouchListener {
    private IxdeLix gameScene;
    private IxdeLix oldGameScene;
	private IxdeLix newGameScene;
    private Context context = null;
    private boolean isDraw = false;
    private boolean isRunnable = true;
private boolean isNextScene;
public  static boolean isDrawpot = false;
public static boolean istopot =false;
	//游戏场景总的数量
	private final int SCENE_MAX_LENGTH = 4;
	/**
	 * 0 means the scene is not yet played in this cycle, -1 means played.
	 */
	private int[] sceneChoose = new int[SCENE_MAX_LENGTH];

       /**
        * Starts true so the first loop pass loads a scene.
        */
       public boolean gameOver=true;
	
	//标记第一次进入到游戏
	private boolean isFirstActor = true;

	private int INDEX = -1;
	
	private byte INDEX_FLAGE = 0;
	
	private boolean isGameFinish=true;
    public GameStage(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOnTouchListener(this);
        new Thread(this).start();

    }

    @Override
    public void run() {
        while (isRunnable) {
			//场景切换
            if(gameOver){

                chooseNewSceneId();

                loadScene();

            }
            postInvalidate();
            try {
                Thread.sleep(70);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
/**
 * 按索引加载一个场景
 */
	private void loadScene(){

	switch(INDEX) {
		case 0:
			
			oldGameScene = gameScene;
			gameScene = new ColorScene(context);
			gameScene.setOnGameFinishListener(callBack);
			
			break;

		case 1:
			
			oldGameScene = gameScene;
			gameScene = new WordScene(context);
			gameScene.setOnGameFinishListener(callBack);
			
			break;

		case 2:
			
			oldGameScene = gameScene;
			gameScene = new ShapeScene(context);
			gameScene.setOnGameFinishListener(callBack);
			
			break;
		case 3:
			oldGameScene = gameScene;
			gameScene = new NumberScene(context);
			gameScene.setOnGameFinishListener(callBack);
			break;
		case 4:
			oldGameScene = gameScene;
			gameScene = new TagScene(context);
			gameScene.setOnGameFinishListener(callBack);
			break;
		default:
			break;

		}
	// The old scene is released only after gameScene already refers to the new one.
	if (oldGameScene != null) {
		oldGameScene.releaseRes();
		oldGameScene = null;
	}
        gameOver=false;
	System.gc();
}

	/**
	 * 轮流播放每种游戏
	 * @return
	 */
	private int randomScene(){
		// Once istopot is set, every later pick is TagScene.
		if(!istopot){
		 boolean isNotScene = false;
		 for (int i=0;i<sceneChoose.length;i++) {
			 if(sceneChoose[i]==0){
				isNotScene = true;
				break;
			 }
		}
		 if(!isNotScene){
			 setSceneArr();
			 isDrawpot = true;
			 return 4;
		 }
		 
		 // isNotScene is always true here, so randomInt is used.
		 return isNotScene ? randomInt():0;
		}
		return 4;
	}

	private void setSceneArr(){
		for (int i=0;i<sceneChoose.length;i++) {
			 sceneChoose[i] = 0;
		}
	}
	/**
	 * 随机获取场景的索引
	 * @return
	 */
	private int randomInt(){
		int index_ = UtilData.random.nextInt(SCENE_MAX_LENGTH);
		
		// Retries until it hits an unplayed index; randomScene calls this only while some entry is
		// still 0, so it ends.
		while (sceneChoose[index_] == -1) {
			index_ = UtilData.random.nextInt(SCENE_MAX_LENGTH);
		}
			sceneChoose[index_] = -1;
		return index_;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		try {
 				   // Exceptions, such as from a null gameScene before the first load, are caught
 				   // and the frame is skipped.
 				   gameScene.draw(canvas);
 		} catch (Exception e) {
			e.printStackTrace();
 		} catch (Throwable e) {

 		}
	}

	/** The loop thread ends once the view has left its window, as when its activity is destroyed. */
	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop after its current pass.
		isRunnable = false;
		super.onDetachedFromWindow();
	}

	public boolean onTouch(View v, MotionEvent event) {
		if(!gameOver)
	      gameScene.touch(event);
		// All touches are consumed.
		return true;
	}

    /**
     * 选择新场景的游戏ID
     */
    private void chooseNewSceneId(){
	INDEX =  randomScene();
    }

    //游戏切换监听器
	private GameSceneFinishInterface callBack = new GameSceneFinishInterface() {
		//游戏场景切换就绪
		public void gameScenePrepareOK(boolean isFinish,
				IxdeLix SceneInstance) {

		}
		//游戏场景状态切换
		public void gameFinishCallback(boolean isSuccess,
				IxdeLix SceneInstance) {
				//切换游戏场景ID

			if (isSuccess) {
				// A failed finish leaves the current scene running.
				gameOver = true;
			}
		}
	};
}
