/*
 * Shows the about screen, where lifting a finger from the back image closes it and lifting it from
 * the URL image opens a web page through an ACTION_VIEW intent. On restart it also closes itself
 * once the shared PositionData.isQuit flag has been set.
 */
package www.mo61.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import image_data.PositionData;

public class AboutActivity extends Activity {
	private ImageView myGoBack;
	private ImageView myUrlButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		myGoBack = findViewById(R.id.back);
		myUrlButton = findViewById(R.id.urlButton);

		myGoBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					finish();
					break;
				default:
					break;
				}
				// Returning true keeps the rest of the gesture, including ACTION_UP, coming to
				// this listener, because a listener that returns false on ACTION_DOWN gets no
				// further events.
				return true;
			}
		});

		myUrlButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					Uri uri = Uri.parse("http://www.apps-site.example/apps/");
					Intent returnIt = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(returnIt);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * finish runs before super.onRestart, so a set isQuit closes this screen instead of showing it
	 * again.
	 */
	@Override
	protected void onRestart() {
		if (PositionData.isQuit) {
			finish();
		}
		super.onRestart();
	}
}
