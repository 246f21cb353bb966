/*
 * Full-screen, untitled activity whose content is a GameStage view, with GameCMIDIPlayer sound
 * stopped in onPause and restarted in onResume. The back key goes to KnowWorldActivity instead of
 * the default behaviour.
 */
package www.mo61.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import gamescene.GameStage;

import gamesound.GameCMIDIPlayer;

public class GameView extends Activity {

	GameStage gamestage;
	GameCMIDIPlayer soundPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title must be removed before setContentView below, since Android rejects window
		// feature requests made after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
	   
	    gamestage = new GameStage(this);

		setContentView(gamestage);
		
		soundPlayer = GameCMIDIPlayer.getInstance(this);		
    }
 
	protected void onPause() {
		super.onPause();
		soundPlayer.setStop();
	}

	protected void onResume() {
		super.onResume();
        
		soundPlayer.reStart();
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		
		
		  boolean flag;
		 if (keyCode == KeyEvent.KEYCODE_BACK)
		 { 
			 // Finishing after starting the menu keeps GameView off the back stack, and returning
			 // true consumes the key.
			 Intent it = new Intent(GameView.this, KnowWorldActivity.class);
			 startActivity(it);
			 finish();
			 flag = true;   
		 }
		 else
		 {
			 flag = super.onKeyDown(keyCode, event); 
		 }
		return flag;
	}
 
}
