/*
 * Runs one round of a letter-matching scene. prepare picks the round's mode from a static counter
 * and builds five letter actors: cake-style for modes 0 and 1, common-style for modes 2 and 3. The
 * actors get shuffled positions, one of them is flagged, and that actor's color index goes to the
 * nested ResultScene. draw and touch pass events to whichever actor array the mode selected, plus
 * fixed back and pot hot spots, and once isGameOver is true draw hands over to ResultScene.
 */
package scene;

import actors.LetterCake;
import actors.LetterCommon;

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

import gamesound.GameCMIDIPlayer;

import image_data.ImageData;
import image_data.PositionData;

import ixdelix.GameSceneFinishInterface;
import ixdelix.IxdeLix;

import www.mo61.com.KnowWorldActivity;

public class WordScene implements IxdeLix
{
	private Context context;

	/**
	 * Static, so the mode survives across WordScene instances. selectIndexId advances it before
	 * each build, so the first scene gets mode 1, then 2, 3, 0 in turn; a value of -1 would pick a
	 * random mode instead.
	 */
	private static int INDEXT_WORD = 0;

	private final int INDEXT_MAX = 4;

	private final int MAX_OBJECTS = 5;

	private final int MAX_COLORS = 26;

	public boolean IS_FINISH = false;

	/**
	 * prepare fills this array only in modes 0 and 1, and letterCommon only in modes 2 and 3.
	 */
	private LetterCake[] letterCake;

	private LetterCommon[] letterCommon;

	private Bitmap backGroundBitmap = null;

	private Bitmap backBitmap = null;

	private Bitmap potBitmap = null;

	private GameSceneFinishInterface gameSceneListener = null;

	private Resources res = null;

	private boolean isDraw = false;

	private int checkColorFlage = 0;

	/**
	 * Bit i set means position id i is already taken this round.
	 */
	private int checkPositionFlage = 0;

	/**
	 * Set to 1 in modes 0 and 2 and to -1 in modes 1 and 3; the same value goes to the actors and
	 * to ResultScene to choose word images and sounds.
	 */
	private int typeId = 0;

	private ResultScene resultScene = null;

	/**
	 * This class only clears it, in the constructor; while it is true, draw shows the result
	 * screen instead of the actors.
	 */
	public static boolean isGameOver = false;

	private GameViewCallBack gameViewCallBack = null;

	long time = 0;

	public WordScene(Context context)
	{
		this.context = context;
		res = context.getResources();
		// resultScene must exist before prepare runs, because initLetterCake and initLetterCommon
		// call its loadResultRes.
		resultScene = new ResultScene();
		isGameOver = false;
		UtilData.random.setSeed(System.currentTimeMillis());
		prepare(0);
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (isGameOver)
		{
			resultScene.draw(canvas);
		}
		else
		{
			// Layers are painted back to front, and the hit boxes in isOnBack and isOnPot start at
			// these same draw origins (24,14) and (1143,686).
			canvas.drawBitmap(backGroundBitmap, 0, 0, null);
			canvas.drawBitmap(backBitmap, 24, 14, null);
			if (GameStage.isDrawpot)
			{
				canvas.drawBitmap(potBitmap, 1143, 686, null);
			}
			if (INDEXT_WORD == 0 || INDEXT_WORD == 1)
			{
				drawCake(canvas);
			}
			else
			{
				drawCommon(canvas);
			}
		}
	}

	private void drawCake(Canvas canvas)
	{
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			letterCake[i].draw(canvas);
		}
	}

	private void drawCommon(Canvas canvas)
	{
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			letterCommon[i].draw(canvas);
		}
	}

	@Override
	public void releaseRes()
	{
		// Only the array for the current mode is released, so INDEXT_WORD must still hold the mode
		// used to build it.
		if (INDEXT_WORD == 0 || INDEXT_WORD == 1)
		{
			if (letterCake != null)
			{
				for (int i = 0; i < letterCake.length; i++)
				{
					if (letterCake[i] != null)
					{
						letterCake[i].release();
						letterCake[i] = null;
					}
				}
				letterCake = null;
			}
		}
		else
		{
			if (letterCommon != null)
			{
				for (int i = 0; i < letterCommon.length; i++)
				{
					if (letterCommon[i] != null)
					{
						letterCommon[i].release();
						letterCommon[i] = null;
					}
				}
				letterCommon = null;
			}
		}
		if (backBitmap != null)
		{
			backBitmap.recycle();
		}
		if (potBitmap != null)
		{
			potBitmap.recycle();
		}
		// This also recycles the outer backGroundBitmap, since ResultScene has no field of that
		// name.
		resultScene.release();
		System.gc();
	}

	@Override
	public void setOnGameFinishListener(GameSceneFinishInterface finish)
	{
		// Only the first listener is kept; later calls are ignored.
		if (gameSceneListener == null)
			gameSceneListener = finish;
	}

	public void setFinish(boolean b)
	{

	}

	@Override
	public void touch(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Only a press inside the back box starts KnowWorldActivity, but the event still falls
		// through to the pot check and the actors.
		if (isOnBack(x, y) && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Intent intent = new Intent(context, KnowWorldActivity.class);
			context.startActivity(intent);
			PositionData.isQuit = true;
			System.out.println("exitexitexit;;;;;;;;;;;;;;;;;;;;;;");
		}
		// Unlike the back check, any action type inside the pot box counts, so both a press and
		// its release reach the finish callback.
		if (GameStage.isDrawpot && isOnPot(x, y))
		{
			GameStage.istopot = true;
			gameSceneListener.gameFinishCallback(true, this);
		}

		if (INDEXT_WORD == 0 || INDEXT_WORD == 1)
		{
			touchCake(event);
		}
		else
		{
			touchCommon(event);
		}
	}

	private void touchCake(MotionEvent event)
	{
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			letterCake[i].touchEvent(event);
		}
	}

	private void touchCommon(MotionEvent event)
	{
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			if (letterCommon[i] == null)
			{
				continue;
			}
			letterCommon[i].touchEvent(event);
		}
	}

	private boolean isOnPot(int x, int y)
	{

		if (x >= 1143 && x <= 1264 && y >= 686 && y <= 792)
			return true;
		return false;
	}

	// hit test for the back button area
	private boolean isOnBack(int x, int y)
	{
		if (x >= 24 && x <= 110 && y >= 14 && y <= 100)
			return true;
		return false;
	}

	@Override
	public boolean prepare(int id)
	{
		// Clearing both masks first lets each round draw a fresh set of five positions.
		checkColorFlage = 0;
		checkPositionFlage = 0;
		// The mode must advance before anything is built, since the actor class and the background
		// row both depend on INDEXT_WORD.
		selectIndexId();
		if (INDEXT_WORD == 0 || INDEXT_WORD == 1)
		{
			initLetterCake();
		}
		else
		{
			initLetterCommon();
		}
		backGroundBitmap = BitmapFactory.decodeResource(res,
				ImageData.LetterSceneBitmapId[INDEXT_WORD][0][0]);
		backBitmap = BitmapFactory.decodeResource(res, ImageData.backArea);
		potBitmap = BitmapFactory.decodeResource(res, ImageData.potArea);
		isDraw = true;
		return false;
	}

	private void selectIndexId()
	{
		if (INDEXT_WORD == -1)
		{
			if (UtilData.random != null)
			{
				// nextInt(INDEXT_MAX) yields 0 to 3, one of the four modes.
				INDEXT_WORD = UtilData.random.nextInt(INDEXT_MAX);
			}
		}
		else
		{
			INDEXT_WORD++;
			if (INDEXT_WORD >= INDEXT_MAX)
			{
				INDEXT_WORD = 0;
			}
		}
	}

	private void initLetterCake()
	{
		letterCake = new LetterCake[MAX_OBJECTS];
		// star is the index, 0 to 4, of the one actor built with the true flag; its color index
		// later picks the result images and sound.
		int star = UtilData.random.nextInt(MAX_OBJECTS);
		int[] position = choosePositionId();
		int[] color = chooseColor();
		int type = -1;
		// Mode 0 gives type 1 and mode 1 gives -1; any other mode leaves type at -1.
		if (INDEXT_WORD == 0)
		{
			type = 1;
			typeId = type;
		}

		if (INDEXT_WORD == 1)
		{
			type = -1;
			typeId = type;
		}
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			if (i == star)
			{
				letterCake[i] = new LetterCake(context, color[i], true,
						position[i], type, this);
			}
			else
			{
				letterCake[i] = new LetterCake(context, color[i], false,
						position[i], type, this);
			}
		}
		Log.i("testWord", type + "           fff");
		resultScene.loadResultRes(type, color[star]);
	}

	private void initLetterCommon()
	{
		letterCommon = new LetterCommon[MAX_OBJECTS];
		int star = UtilData.random.nextInt(MAX_OBJECTS);
		int[] position = choosePositionId();
		int[] color = chooseColor();
		int type = -1;
		// Same mapping shifted by two: mode 2 gives type 1 and mode 3 gives -1.
		if (INDEXT_WORD == 2)
		{
			type = 1;
			typeId = type;
		}

		if (INDEXT_WORD == 3)
		{
			type = -1;
			typeId = type;
		}
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			if (i == star)
			{
				letterCommon[i] = new LetterCommon(context, color[i], true,
						position[i], type, this);
			}
			else
			{
				letterCommon[i] = new LetterCommon(context, color[i], false,
						position[i], type, this);
			}
		}
		resultScene.loadResultRes(type, color[star]);
	}

	private int[] chooseColor()
	{
		// Each slot draws from its own band (0-4, 5-9, 10-14, 15-19, 20-25), so the five colors
		// are always distinct; e.g. draws 3,1,4,0,5 give colors 3,6,14,15,25.
		return new int[]
		{
			UtilData.random.nextInt(5),
			UtilData.random.nextInt(5) + 5,
			UtilData.random.nextInt(5) + 10,
			UtilData.random.nextInt(5) + 15,
			UtilData.random.nextInt(6) + 20
		};
	}

	private boolean checkColor(int color)
	{
		// Bit color of the mask marks a color as used; values up to 25 fit in the int.
		if (((checkColorFlage >> color) & 1) == 1)
		{
			return false;
		}
		checkColorFlage = checkColorFlage | (1 << color);
		return true;

	}

	private int[] choosePositionId()
	{
		int[] temp = new int[MAX_OBJECTS];
		// Reseeding restarts the shared generator, so every later draw from UtilData.random
		// follows this clock seed.
		UtilData.random.setSeed(System.currentTimeMillis());
		int position = UtilData.random.nextInt(MAX_OBJECTS);
		// A taken position cancels the loop step via i--, so the result is a permutation of 0..4;
		// e.g. draws 2,2,0,4,1,3 give {2,0,4,1,3}, with the second 2 discarded.
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			if (checkPosition(position))
			{
				temp[i] = position;
			}
			else
			{
				i--;
			}
			position = UtilData.random.nextInt(MAX_OBJECTS);
		}
		return temp;
	}

	/**
	 * The flag must be 0 at the start of each round, which prepare ensures; with all five bits
	 * already set, choosePositionId would retry forever.
	 */
	private boolean checkPosition(int id)
	{
		if (((checkPositionFlage >> id) & 1) == 1)
		{
			return false;
		}
		checkPositionFlage = checkPositionFlage | (1 << id);
		return true;
	}

	/**
	 * Inner class, so it reads the outer res, context and gameSceneListener. Its own backBitmap
	 * and potBitmap shadow the outer fields and are decoded separately.
	 */
	class ResultScene
	{
		private Bitmap resultGroundBitmap = null;

		private Bitmap backBitmap = null;

		private Bitmap potBitmap = null;

		private Bitmap bitmapMap = null;

		private Bitmap bitmapWord = null;

		private Bitmap bitmapWord1 = null;

		GameCMIDIPlayer gameCMIDIPlayer;
		/**
		 * 0 means the timed sequence has not started; the first draw stamps it.
		 */
		private long timer = 0;

		int soundId = 0;

		int soundTypeId = 0;


		/**
		 * These two flags make each sound play once: English is armed first, and playing it arms
		 * Chinese.
		 */
		boolean isReadEnglish = true;

		boolean isReadChinese = false;

			private int bitmapX;

			private int bitmapY;
			
			// 单词位置
			private int wordX;

			private int wordY;
			private int wordX1;

			private int wordY1;

			ResultScene()
			{
				resultGroundBitmap = BitmapFactory.decodeResource(res,
						ImageData.wordMap[0][0][0]);
				// Rows 0, 1 and 2 of resultPosition place the picture, the first word image and
				// the second word image.
				bitmapX = PositionData.resultPosition[0][0];
				bitmapY = PositionData.resultPosition[0][1];
				gameCMIDIPlayer = GameCMIDIPlayer.getInstance(context);
				wordX = PositionData.resultPosition[1][0];
				wordY = PositionData.resultPosition[1][1];
				wordX1 = PositionData.resultPosition[2][0];
				wordY1 = PositionData.resultPosition[2][1];
				backBitmap = BitmapFactory.decodeResource(res,
						ImageData.backArea);
				potBitmap = BitmapFactory.decodeResource(res, ImageData.potArea);
			}

			public void loadResultRes(int typeId, int starId)
			{
				// The star color index doubles as the sound id and as the last wordMap index.
				soundId = starId;
				soundTypeId = typeId;
				Log.i("test", typeId + " ggggggggggggggTYPEiD");
				int I1 = UtilData.random.nextInt(2);
				Log.i("test", I1 + " ggggggggggggggIIIII");
				if (typeId == -1)
				{
					Log.i("test", "jiazaixiaoxie" + starId + "starId");
					Log.i("test", "jiazaixiaoxiezimudedanci");
					
					// Type -1 reads row 2, columns 0, 2 and 3; type 1 reads row 1, columns 0, 1
					// and 3. Any other type loads nothing.
					bitmapMap = BitmapFactory.decodeResource(res,
							ImageData.wordMap[2][0][starId]);
					bitmapWord = BitmapFactory.decodeResource(res,
							ImageData.wordMap[2][2][starId]);
					bitmapWord1 = BitmapFactory.decodeResource(res,
							ImageData.wordMap[2][3][starId]);
					


				}
				if (typeId == 1)
				{
					Log.i("test", "jiazaidaxiezimudedanci" + starId + "starId");
					Log.i("test", "jiazaidaxiezimudedanci");
					bitmapMap = BitmapFactory.decodeResource(res,
							ImageData.wordMap[1][0][starId]);
					bitmapWord = BitmapFactory.decodeResource(res,
							ImageData.wordMap[1][1][starId]);
					bitmapWord1 = BitmapFactory.decodeResource(res,
							ImageData.wordMap[1][3][starId]);

				}
			}

			public void draw(Canvas canvas)
			{
				// Timeline from the first draw: English sound at 1 s, Chinese at 3 s, and from 6.5
				// s on, painting stops and the finish callback fires on every draw.
				if (timer == 0)
					timer = System.currentTimeMillis();
				if(isReadEnglish && System.currentTimeMillis() - timer >= 1000)
				{
					isReadEnglish=false;
					isReadChinese = true;
					sayEnglishSound();
				}
				
				if(isReadChinese && System.currentTimeMillis() - timer >= 3000)
				{
					isReadChinese=false;
					sayChineseSound();
				}
				
				if (System.currentTimeMillis() - timer >=6500)
				{
					gameSceneListener.gameFinishCallback(true,WordScene.this);
				}
				else
				{
					
					canvas.drawBitmap(resultGroundBitmap, 0, 0, null);

					canvas.drawBitmap(bitmapMap, bitmapX, bitmapY, null);
					canvas.drawBitmap(bitmapWord, wordX, wordY, null);
					canvas.drawBitmap(bitmapWord1, wordX1, wordY1, null);
					canvas.drawBitmap(backBitmap, 24, 14, null);
					if (GameStage.isDrawpot)
					{
						canvas.drawBitmap(potBitmap, 1143, 686, null);
					}

				}
			}

			private void sayEnglishSound()
			{
				// Only the last argument differs: 4 for type -1 and 2 for type 1, while
				// sayChineseSound uses 5 and 3.
				if (soundTypeId == -1)
				{
					gameCMIDIPlayer.playSound(3, soundId, 4);
				}
				if (soundTypeId == 1)
				{
					gameCMIDIPlayer.playSound(3, soundId, 2);
				}
			}

			private void sayChineseSound()
			{

				if (soundTypeId == -1)
				{
					gameCMIDIPlayer.playSound(3, soundId, 5);
				}
				if (soundTypeId == 1)
				{
					gameCMIDIPlayer.playSound(3, soundId, 3);
				}
			}
			
			
			/**
			 * Recycles each bitmap ResultScene decoded, plus the outer background, before
			 * requesting a collection.
			 */
			public void release()
			{
				Log.i("content", "shifangziyuan====================1");
				if (resultGroundBitmap != null)
				{
					resultGroundBitmap.recycle();
				}
				if (backGroundBitmap != null)
				{
					backGroundBitmap.recycle();
				}
				if (backBitmap != null)
				{
					backBitmap.recycle();
				}
				if (potBitmap != null)
				{
					potBitmap.recycle();
				}
				if (bitmapMap != null)
				{
					bitmapMap.recycle();
				}
				if (bitmapWord != null)
				{
					bitmapWord.recycle();
				}
				if (bitmapWord1 != null)
				{
					bitmapWord1.recycle();
				}
				Log.i("content", "shifangziyuan====================2");
				System.gc();
				Log.i("content", "shifangziyuan====================3");

			}

	}

}
