/*
 * Start screen where a touch anywhere on the layout launches GameView, the about button opens
 * AboutActivity, and both the exit button and the confirmed back-key dialog end the process. The
 * shared PositionData.isQuit flag is set when the game starts and on exit. When the flag is
 * already set at creation or restart, the activity finishes and kills its own process. Start music
 * comes from GameCMIDIPlayer, stopped on pause and restarted on resume.
 */
package www.mo61.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import gameView.GameViewCallBack;

import gamesound.GameCMIDIPlayer;

import image_data.PositionData;

public class KnowWorldActivity extends Activity implements View.OnTouchListener {
	private AbsoluteLayout absoluteLayout = null;
	private ImageView exit;
	private ImageView about;
	GameCMIDIPlayer gameCMIDIPlayer = null;
	private GameViewCallBack gameViewCallBack = null;

	/**
	 * When isQuit is already set, the process is killed before setContentView or init run, so no
	 * layout, listener or player is created.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(PositionData.isQuit)
		{
			finish();
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
		else
		{
		setContentView(R.layout.main);
		init();
		
		gameCMIDIPlayer = GameCMIDIPlayer.getInstance(this);
		gameCMIDIPlayer.playStartSound();
		}
	}

	/**
	 * Binds the exit and about click listeners and makes the whole AbsoluteLayout the touch target
	 * that starts the game.
	 */
	private void init() {

		exit = findViewById(R.id.exit_button_ImageView01);
		about = findViewById(R.id.about);

		exit.setOnClickListener(exitListener);
		about.setOnClickListener(aboutListener);
		absoluteLayout = findViewById(R.id.AbsoluteLayout01);
		absoluteLayout.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Only the finger going down starts the game, so the rest of the tap cannot start a second.
		if (isOnScreen(x, y) && event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(this, GameView.class);
			startActivity(intent);
			// The flag is set as the game starts and the menu is closed.
			PositionData.isQuit = true; 
			finish();
		}
		// Consuming every event keeps the later events of the gesture arriving here.
		return true;
	}

	/**
	 * Both bounds are inclusive, so with a SCREEN_WIDTH of 480, x = 480 passes and x = -1 fails,
	 * and y is checked the same way against SCREEN_HEIGHT.
	 */
	private boolean isOnScreen(int x, int y) {
		return x >= 0 && x <= PositionData.SCREEN_WIDTH && y >= 0 && y <= PositionData.SCREEN_HEIGHT;
	}

	android.view.View.OnClickListener exitListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			Log.i("kill","exit$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			// Only the exit view triggers the quit, which sets isQuit, finishes, then kills the
			// process.
			if (v == exit) {
				Log.i("kill","exit................");
				PositionData.isQuit=true;
				finish();
				Process.killProcess(Process.myPid());
				System.exit(0);
			}
		}
	};

	android.view.View.OnClickListener aboutListener = new android.view.View.OnClickListener() {

		public void onClick(View v) {
			if (v == about) {
				Intent intent = new Intent(KnowWorldActivity.this,
						AboutActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Passes every uncaught exception on to the default handler that was installed when this
	 * object was constructed.
	 */
	public class myCustomExceptionHandler implements
	Thread.UncaughtExceptionHandler {
		private Thread.UncaughtExceptionHandler defaultUEH;

		public myCustomExceptionHandler() {
			this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		}

		public void uncaughtException(Thread t, Throwable e) {
			defaultUEH.uncaughtException(t, e);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("      确认退出?")
				.setCancelable(false)
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							@Override
						public void onClick(DialogInterface dialog, int id) {
									// Confirming quits the same way the exit button does.
									PositionData.isQuit=true;
								KnowWorldActivity.this.finish();
								Process.killProcess(Process.myPid());
								System.exit(0);
							}
						})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		return builder.create();

	}

 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false; 
		// Back opens the quit dialog instead of leaving, while other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(0);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}
	
	protected void onPause() {
		// The music is stopped before super.onPause whenever the activity leaves the foreground.
		gameCMIDIPlayer.setStop();
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		// Here super runs first, and then a set isQuit ends the process when the user comes back
		// to this activity.
		super.onRestart();
		if(PositionData.isQuit)
		{
			finish();
			Process.killProcess(Process.myPid());  
			System.exit(0);
		}
	}

	protected void onResume() {

		// The music restarts before super.onResume, pairing with the stop in onPause.
		gameCMIDIPlayer.reStart();
		super.onResume();
	}
}
