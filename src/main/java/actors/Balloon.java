/*
 * Draws one numbered balloon that bobs up and down at a fixed slot, reacts to taps and plays its
 * number through the shared GameCMIDIPlayer. Each frame, draw() picks a mode from the static
 * isChooseRight flag that all Balloon instances share. Before the correct tap, every balloon bobs.
 * After it, the correct balloon (isStar) rises faster and faster while swaying and showing sparks,
 * and the other balloons fade out. onTouch handles ACTION_UP only: a hit on the correct balloon
 * sets the shared flag, while a hit on a wrong balloon plays an error sound and may raise
 * UtilData.wrongTaps, which the correct balloon's draw() watches. The rise ends by setting
 * NumberScene.NUM_GAME_OVER, and release() on the correct balloon clears the shared flag for the
 * next round.
 */
package actors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import java.util.Random;

import scene.NumberScene;
import scene.UtilData;

import ixdelix.GameFlage;

/**
 * 气球
 * 
 */
public class Balloon implements GameFlage {
	private Context context;
	//气球图片
	private Bitmap balloonBitmap;
	//数字图片
	private Bitmap numBitmap;
	//火花图片
	private Bitmap[] firBitmap;
	//火花中心点X坐标
	private int centerX;
	//气球颜色
	private int colorBalloon;
	//本对象气球的类型ID
	private int positionID;
	//气球上的数字
	private int number;
	//气球的顶点坐标
	private float selfx, selfy;
	//气球晃动时的y坐标
	private float moveY;
	//气球的宽度
	private int width;
	//气球的高度
	private int height; 
	/**
	 * Offset of the number image from the balloon's top-left corner, read in init() from row 5 of
	 * PositionData.balloonPosition.
	 */
	private int x, y;
	private int moveUpEnd = 365;    //向上运动的终点
	private int moveDownEnd = 700;  //向下运动的终点
	private int dir = 0;
	private int dirx = 0;
	/**
	 * Sine phase in radians for bobbing; it starts at 0, or at π for slots 1, 3 and 5, and grows
	 * by 0.2 each frame.
	 */
	private float speed = 0;
	private boolean isMove = true;
	private boolean isStar = false; //本对象气球是否为正确气球       
	private Resources res;
	/**
	 * Sideways sway amplitude in pixels during the final rise; init() halves it to 100 for slots 0
	 * and 4.
	 */
	private int swingWidth = 200;
	private boolean isChooseOK = false; //当前气球是否被选中
	/**
	 * Static, so one correct tap switches every balloon's draw mode and stops all touches until
	 * the correct balloon's release() clears it.
	 */
	private static boolean isChooseRight = false; //是否正确选中
	private Random rand;
	/**
	 * On a wrong balloon this starts at 0, so its first wrong tap always counts; after that it
	 * holds the time of the last counted tap.
	 */
	long time_sound = 0;  //设置说话间隔
	/**
	 * Stays true until the first announcement; after that the balloon speaks again only through
	 * the wrongTaps==3 path.
	 */
	boolean isSaying = true;
	
	/**
	 * Spark frame counter: values 0–2 draw a spark frame, 3–19 draw none, and it wraps at 20.
	 */
	private int index = 0;
	float speed_2 = 0;
	/**
	 * Rise acceleration: vy grows by 0.3 per frame, so after n frames the balloon has risen
	 * 0.3·n(n+1)/2 px, e.g. 16.5 px after 10 frames.
	 */
	float ay = 0.3f;
	float vy = 0f;
	/**
	 * Fade level, lowered by 20 per frame and clamped at 0: 256→236→…, so it reaches 0 on the 13th
	 * frame.
	 */
	int alpha = 256;
	Paint myPaint = new Paint();
	GameCMIDIPlayer gameCMIDIPlayer;

	/**
	 * num indexes the number images, color indexes the balloon images and position indexes the
	 * slot table; every new balloon also resets the shared wrong-tap count.
	 */
	public Balloon(Context context, int num, int color, boolean isOK,
			int position) {
		this.context = context;
		UtilData.wrongTaps = 0;
		this.colorBalloon = color;
		this.number = num;
		this.isStar = isOK;
		this.positionID = position;
		res = context.getResources();
		rand = new Random();	
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
		init();
	}

	/**
	 * 初始化方法,此放法被调用后就可以使用气球
	 * 
	 */
	private void init() {
		balloonBitmap = BitmapFactory.decodeResource(res,
				ImageData.balloonImageData[1][colorBalloon]);
		numBitmap = BitmapFactory.decodeResource(res,
				ImageData.balloonImageData[2][number]);

		// 排除动画运动时的边界问题
		if (positionID == 0 || positionID == 4) {
			swingWidth = 100;
		}

		if (isStar) {
			int[] firId = ImageData.balloonImageData[3];
			// The array is fixed at 3 entries and draw_fir reads indices 0–2, so the spark row
			// must hold at most three ids.
			firBitmap = new Bitmap[3];
			for (int i = 0; i < firId.length; i++) {
				firBitmap[i] = BitmapFactory.decodeResource(res, firId[i]);
			}
		}

		// Starting half a period ahead makes these slots bob in opposite phase to balloons that
		// start at phase 0.
		if (positionID == 1 || positionID == 3 || positionID == 5) {
			speed = 3.14159f;
		}

		// 获得气球图片宽度
		width = balloonBitmap.getWidth();
		// 获得气球图片高度
		height = balloonBitmap.getHeight();

		// 获得气球左上方的x,y坐标
		selfx = PositionData.balloonPosition[positionID][0];
		selfy = PositionData.balloonPosition[positionID][1];

		// Uses row 5 of the slot table as the number offset; that same row is also the corner for
		// slot 5.
		x = PositionData.balloonPosition[5][0];
		y = PositionData.balloonPosition[5][1];
	}

	//***********以下是接口方法****************
	/**
	 * 渲染方法，用于渲染本对象
	 * 
	 */
	public void draw(Canvas canvas) {
		if (!isChooseRight) {
			draw_moveUpDown(canvas);
			if(isStar){
				// The timer starts on the first drawn frame, and the number is spoken once at
				// least 1 s later.
				if(time_sound==0){
					time_sound = System.currentTimeMillis();
				}
				if(isSaying){
					if((System.currentTimeMillis()-time_sound)>=1000){
						say();
						isSaying = false;
						time_sound = System.currentTimeMillis();
					}
				}
				// Three wrong taps spaced at least 3 s apart bring wrongTaps to 3. The correct balloon
				// then repeats its number and resets the count.
				if(UtilData.wrongTaps==3){
					say();
					isSaying = false;
					UtilData.wrongTaps = 0;
				}		
			}
		} else {
			if (isStar) {
				draw_fir(canvas);
			}
			if ((!isStar) && isChooseRight) {
				draw_out(canvas);
			}
		}
	}

	/**
	 * 释放气球使用的资源
	 * 
	 */
	public void release() {
		// Only the correct balloon clears the shared flag; the recycled bitmaps make the object
		// unusable afterwards.
		if(isStar){
			isChooseRight = false;
		}
		if(numBitmap!=null){
			numBitmap.recycle();
		}		
		if (balloonBitmap!=null) {
			balloonBitmap.recycle();
		}		
		if (firBitmap != null) {
			for (int i = 0; i < firBitmap.length; i++) {
				firBitmap[i].recycle();
			}
		}
	}

	/**
	 * 传递触摸事件给此对象
	 * @param event  传递的事件
	 * 
	 */
	public void onTouch(MotionEvent event) {
		if(!isChooseRight){
			int action = event.getAction();
			switch (action) {			
			case MotionEvent.ACTION_UP:
				// 得到当前触点的x,y坐标
				int x = (int) event.getX();
				int y = (int) event.getY();
				// isChooseOK becomes true only on a hit, and a wrong tap resets it at once, so in
				// effect it means "this tap hit".
				if (isHit(x, y)) {
					isChooseOK = true;
				}
				if (isChooseOK) {
					if(isStar){
						//声音
						sayCorrect();
						isChooseRight = true;
					}else{
						//声音
						sayError();
						isChooseOK = false;
						// A wrong tap raises wrongTaps at most once every 3 s, measured from
						// time_sound.
						if((System.currentTimeMillis()-time_sound)>=3000){
							UtilData.wrongTaps++;
							time_sound = System.currentTimeMillis();
						}						
					}
				}

				break;
			}
		}
	}

	/**
	 * 查询气球的信息
	 * 
	 */
	public boolean getIs_ok() {
		return false;
	}
	public boolean getIsSelect(){
		return false;
	}

	public void setSelectIsFalse() {
	}
	
	//*****利用内部方法完成实现*****
	/**
	 * 画出气球上下晃动的效果
	 * 
	 */
	private void draw_moveUpDown(Canvas canvas) {
		float x = selfx;
		float y = selfy;
		//得到气球的y坐标
		moveY = (int)(y + Math.sin(speed) * 50);
		//绘制气球
		canvas.drawBitmap(balloonBitmap, x, moveY, null);
		//绘制气球上的数字
		canvas.drawBitmap(numBitmap, x + this.x, moveY + this.y, null);
		// At 0.2 rad per frame, one full bob takes about 31 frames.
		speed += 0.2f;
	}

	private void draw_fir(Canvas canvas) {
		if (isMove) {
			vy += ay;
			selfy -= vy;
		}
		
		// Clearing isMove stops the rise and makes sure the game-over flag is set only once.
		if (selfy <= 0 && isMove) {
			selfy = 0;
			isMove = false;
			//游戏退出
			NumberScene.NUM_GAME_OVER = true;
		}
		
		// Sideways sway of ±swingWidth px around selfx.
		int xx = (int) (selfx + Math.sin(speed_2) * swingWidth);
		// Horizontal centre of the swaying balloon; the spark is centred on it and drawn 70 px
		// below the balloon's top.
		centerX = (width >> 1) + xx;
		speed_2 += 0.1f;
		if (index < 3) {
			int firX = (centerX - (firBitmap[index].getWidth() >> 1));
			canvas.drawBitmap(firBitmap[index], firX, selfy + 70, null);
		}
		canvas.drawBitmap(balloonBitmap, xx, selfy, null);
		canvas.drawBitmap(numBitmap, this.x + xx, selfy + y, null);
		index++;
		if (index == 20) {
			index = 0;
		}
	}

	private void draw_out(Canvas canvas) {
		if (alpha >= 0) {
			alpha -= 20;
		}
		if (alpha < 0) {
			alpha = 0;
		}

		myPaint.setAlpha(alpha);
		// The fading balloon is drawn at its slot's base height selfy, without the bob offset.
		canvas.drawBitmap(balloonBitmap, selfx, selfy, myPaint);
		canvas.drawBitmap(numBitmap, selfx + x, selfy + y,
				myPaint);
	}

	/**
	 * 用于判断触点是否在气球上
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isHit(int x, int y) {
		// Inclusive bounds, checked against the bobbed position moveY rather than selfy.
		return x >= selfx && x <= selfx + width && y >= moveY
				&& y <= moveY + height;
	}
	
	/**
	 * 错误选中气球后气球的响声
	 * 
	 */
	private void sayError() {
		// Plays the same clip group and number as say(), with 1 instead of 0 as the last argument.
		gameCMIDIPlayer.playSound(2, number, 1);
	}
	
	/**
	 * 正确选中气球后的赞美
	 * 
	 */
	private void sayCorrect(){
		// Plays one of five praise clips at random (index 0–4).
		gameCMIDIPlayer.player(UtilData.random.nextInt(5));
	}
	
	/**
	 * 正确选中气球后气球的响声
	 * 
	 */
	private void sayCorrect1() {
		gameCMIDIPlayer.player1(2);
	}
	
	/**
	 * 正确气球发出的声音
	 * 
	 */
	private void say() {
		gameCMIDIPlayer.playSound(2, number, 0);
	}

}
