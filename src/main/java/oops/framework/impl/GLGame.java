package oops.framework.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import game.bravoloto.DBManager2;
import oops.framework.Game;
import oops.framework.Input;
import oops.framework.Screen;

/**
 * A full-screen GL game: the activity is the Game and the renderer of its GLSurfaceView. The
 * screen is made once, when the first surface is created, from the draw settings in the intent's
 * extras; a TextView over the GL view shows the drawn numbers that the screen reports through
 * mHandler.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Input input;
	DBManager2 dbManager2;
	Screen screen;
	TextView resultView;
	long startTime;

	public String numberResult1_1, numberResult2_1, numberResult2_2, numberResultBonus1_1;

	/**
	 * 1: the draw is done and saved, so the whole result is shown as it was saved; 2: reset, so
	 * nothing is shown; 3: phase one is done, so its numbers are shown.
	 */
	public final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int drawCase = getIntent().getIntExtra("drawcase", 1);
			String phaseOne = drawCase == 2 || drawCase == 4 ? numberResultBonus1_1 : drawCase == 3 ? numberResult2_1 : numberResult1_1;
			if(msg.what == 1) {
				resultView.setText(drawCase >= 3 ? phaseOne + ",  " + numberResult2_2 : phaseOne);
			}
			else if(msg.what == 2) {
				resultView.setText("");
			}
			else if(msg.what == 3) {
				resultView.setText(phaseOne);
			}
		}
	};

	public abstract Screen getStartScreen(DBManager2 dbManager2, int select1, int from1, int bonusBall, int select2, int from2, int drawcase, String title, boolean isPhaseIncludeZero1, boolean isPhaseIncludeZero2);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		resultView = new TextView(this);
		resultView.setTextColor(Color.WHITE);
		resultView.setTextSize(24);
		resultView.setGravity(Gravity.CENTER_HORIZONTAL);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(glView);
		layout.addView(resultView);
		setContentView(layout);

		glGraphics = new GLGraphics(glView);
		input = new Input(glView, (SensorManager)getSystemService(SENSOR_SERVICE));
		dbManager2 = new DBManager2(this, "ResultList.db", null, 1);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.gl = gl;
		if(screen == null) {
			Intent intent = getIntent();
			screen = getStartScreen(dbManager2, intent.getIntExtra("sel1", 0), intent.getIntExtra("fr1", 0), intent.getIntExtra("bon", 0),
					intent.getIntExtra("sel2", 0), intent.getIntExtra("fr2", 0), intent.getIntExtra("drawcase", 1), intent.getStringExtra("tit"),
					intent.getBooleanExtra("phazero1", false), intent.getBooleanExtra("phazero2", false));
		}
		screen.resume();
		startTime = System.nanoTime();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		float deltaTime = (now - startTime) / 1000000000.0f;
		startTime = now;
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		glView.onPause();
		if(screen != null) {
			screen.pause();
			if(isFinishing()) screen.dispose();
		}
		super.onPause();
	}

	public Input getInput() {
		return input;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}
}
