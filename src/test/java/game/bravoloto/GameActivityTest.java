/*
 * Runs GameActivity under Robolectric with the GL10 from NullGL10.create(): start stores settings
 * in preferences, lets MainActivity's draw button build the intent, launches the game with it and
 * pulls its screen out by reflection. A frame is onDrawFrame followed by idling the main looper,
 * so mHandler's text reaches the overlay TextView. Taps are real MotionEvents on the GL view, and
 * outcomes are read from RESULT_LIST.
 */
package game.bravoloto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import device.NullGL10;
import oops.framework.impl.GLGame;
import oops.framework.math.Rectangle;

/** The ball machine, started as MainActivity starts it (3 of 12, bonus 2, phase two 2 of 8), run frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	final GL10 gl = NullGL10.create();
	final Context context = RuntimeEnvironment.getApplication();
	final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * Same file name and version as GLGame opens, so it reads the rows the game saves.
	 */
	final DBManager2 dbManager = new DBManager2(context, "ResultList.db", null, 1);
	GameActivity activity;
	GameActivity.newLottoMachineScreen screen;
	View glView;
	TextView shown;

	void start(boolean bonus, boolean twoPhase, boolean zero1, boolean zero2) throws Exception {
		// Input registers for the default accelerometer, so one is added before the game starts.
		shadowOf((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		// Written before MainActivity is built, so its setup loads these values; the preference
		// name and keys must match the ones it reads.
		context.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit()
				.putInt("select1", 3).putInt("from1", 12).putBoolean("isbonus", bonus).putInt("bonusball", 2)
				.putBoolean("is2phase", twoPhase).putInt("select2", 2).putInt("from2", 8)
				.putBoolean("zero1", zero1).putBoolean("zero2", zero2).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.drawButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// The content view's first child is the FrameLayout GLGame builds: the GL view, then the
		// result TextView on top.
		ViewGroup layout = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		glView = layout.getChildAt(0);
		shown = (TextView)layout.getChildAt(1);
		// Called by hand with the test's GL10; with screen still null it builds the screen from
		// the intent extras and resumes it.
		activity.onSurfaceCreated(gl, null);
		Field field = GLGame.class.getDeclaredField("screen");
		field.setAccessible(true);
		screen = (GameActivity.newLottoMachineScreen)field.get(activity);
	}

	/** A tap (down, then up) on the GL view over the middle of a button's rectangle. */
	void tap(Rectangle r) {
		// Inverts Camera2D.touchToWorld with the screen's world size: x scales to the view's width
		// and y flips, as pixels run down. A centre at y 2.5 in a world 10 high, in a view 100
		// pixels high, lands at (1 - 0.25) * 100 = 75.
		float x = (r.lowerLeft.x + r.width / 2) / screen.WORLD_WIDTH * glView.getWidth();
		float y = (1 - (r.lowerLeft.y + r.height / 2) / screen.WORLD_HEIGHT) * glView.getHeight();
		long t = SystemClock.uptimeMillis();
		glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	void frame() {
		activity.onDrawFrame(gl);
		// Idling runs the mHandler messages the frame posted, so the TextView text is current
		// afterwards.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs frames, pressing draw whenever the machine waits for it, until done. */
	void drawUntil(BooleanSupplier done) {
		// Draw is tapped only while the machine is idle, so a bonus or second phase that waits for
		// a new press gets one; the cap turns a hang into a failure.
		for(int i = 0; i < 20000; i++) {
			if(!screen.isRunning) tap(screen.drawRectangle);
			frame();
			if(done.getAsBoolean()) return;
		}
		fail("not done in 20000 frames");
	}

	Cursor results() {
		return dbManager.getReadableDatabase().rawQuery("select * from RESULT_LIST", null);
	}

	String[] savedRow() {
		Cursor cursor = results();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// Columns 1 to 4: title, phase-one text, phase-two text and drawcase, all read as strings.
		return new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)};
	}

	/** Numbers as shown ("3 7 12"): count, in range, distinct, and sorted but for bonus balls, which keep the order drawn. */
	static int[] numbers(String text, int count, int low, int high, boolean sorted) {
		// Split on single spaces; empty text or a double space fails in parseInt.
		int[] numbers = Arrays.stream(text.split(" ")).mapToInt(Integer::parseInt).toArray();
		int[] ordered = numbers.clone();
		Arrays.sort(ordered);
		if(sorted) assertArrayEquals(text, ordered, numbers);
		assertEquals(text, count, numbers.length);
		for(int i = 0; i < count; i++) {
			assertTrue(text, low <= ordered[i] && ordered[i] <= high);
			if(i > 0) assertTrue(text, ordered[i - 1] < ordered[i]);
		}
		return numbers;
	}

	boolean saved() {
		return DatabaseUtils.queryNumEntries(dbManager.getReadableDatabase(), "RESULT_LIST") > 0;
	}

	@Test
	public void startsWithBallsOneToNOrZeroToNMinusOne() throws Exception {
		start(false, false, false, false);
		assertEquals(12, screen.BODY.size());
		// Each body's user data is its ball number: 1 to 12, or 0 to 11 with include-zero.
		for(int i = 0; i < 12; i++) assertEquals(i + 1, screen.BODY.get(i).getUserData());
		start(false, false, true, false);
		for(int i = 0; i < 12; i++) assertEquals(i, screen.BODY.get(i).getUserData());
	}

	@Test
	public void plainDrawIsSavedShownAndListedInResults() throws Exception {
		start(false, false, false, false);
		drawUntil(this::saved);
		String[] row = savedRow();
		// Drawcase across these tests: 1 plain, 2 bonus, 3 two-phase, 4 two-phase with bonus.
		assertEquals(Arrays.asList("3/12(1~12)", row[1], "", "1"), Arrays.asList(row));
		numbers(row[1], 3, 1, 12, true);
		assertEquals(row[1], shown.getText().toString());

		ListView list = Robolectric.buildActivity(ResultsActivity.class).setup().get().findViewById(R.id.listView2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(row[1], ((TextView)first.findViewById(R.id.textFirst)).getText().toString());
	}

	@Test
	public void bonusDrawStartsWithAnotherPressAndKeepsBonusApart() throws Exception {
		start(true, false, true, false);
		// Stops at count 3; the machine must then be idle with nothing saved, since the bonus
		// needs another press.
		drawUntil(() -> screen.currentCountNumber == 3);
		assertFalse(screen.isRunning);
		assertFalse(saved());
		drawUntil(this::saved);
		String[] row = savedRow();
		// Bonus balls follow " + " after the main balls; the split pattern escapes the plus.
		String[] parts = row[1].split(" \\+ ");
		int[] main = numbers(parts[0], 3, 0, 11, true);
		int[] bonus = numbers(parts[1], 2, 0, 11, false);
		for(int b : bonus) for(int m : main) assertNotEquals(m, b);
		assertEquals(Arrays.asList("3/12(0~11)+2", row[1], "", "2"), Arrays.asList(row));
		assertEquals(row[1], shown.getText().toString());
	}

	@Test
	public void twoPhaseDrawShowsPhaseOneThenSavesBoth() throws Exception {
		start(false, true, false, true);
		drawUntil(() -> screen.currentCountNumber == 2);
		// Phase one's numbers, read off the overlay before phase two runs.
		String phaseOne = shown.getText().toString();
		numbers(phaseOne, 3, 1, 12, true);
		drawUntil(this::saved);
		String[] row = savedRow();
		// Phase two 2 of 8 with zero included runs 0 to 7; the title joins both phases with a
		// comma.
		assertEquals(Arrays.asList("3/12(1~12), 2/8(0~7)", phaseOne, row[2], "3"), Arrays.asList(row));
		numbers(row[2], 2, 0, 7, true);
		// Once saved, mHandler joins both phases with a comma and two spaces for drawcase 3 or
		// above.
		assertEquals(phaseOne + ",  " + row[2], shown.getText().toString());
	}

	@Test
	public void twoPhaseBonusDrawRunsThreeDraws() throws Exception {
		start(true, true, false, false);
		// Two stops before the save: count 3, then count 2, after which the overlay holds main
		// balls plus bonus.
		drawUntil(() -> screen.currentCountNumber == 3);
		drawUntil(() -> screen.currentCountNumber == 2);
		String phaseOne = shown.getText().toString();
		String[] parts = phaseOne.split(" \\+ ");
		numbers(parts[0], 3, 1, 12, true);
		numbers(parts[1], 2, 1, 12, false);
		drawUntil(this::saved);
		String[] row = savedRow();
		assertEquals(Arrays.asList("3/12(1~12)+2, 2/8(1~8)", phaseOne, row[2], "4"), Arrays.asList(row));
		numbers(row[2], 2, 1, 8, true);
		assertEquals(phaseOne + ",  " + row[2], shown.getText().toString());
	}

	@Test
	public void resetClearsTheNumbersAndTheMachineDrawsAgain() throws Exception {
		start(false, true, false, false);
		drawUntil(() -> screen.currentCountNumber == 2);
		assertNotEquals("", shown.getText().toString());
		// Reset empties the overlay and puts the count and ball set back to their starting state.
		tap(screen.resetRectangle);
		frame();
		assertEquals("", shown.getText().toString());
		assertEquals(1, screen.currentCountNumber);
		assertEquals(3, screen.selectionBalls1);
		assertEquals(12, screen.BODY.size());
		drawUntil(this::saved);
		numbers(savedRow()[1], 3, 1, 12, true);
	}

	@Test
	public void tiltSetsGravityOnlyBeforeADraw() throws Exception {
		start(false, false, false, false);
		SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer reads (3, -4); before a draw the world's gravity becomes its negation.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{3f, -4f, 0f}).setTimestamp(1).build());
		frame();
		assertEquals(new Vec2(-3f, 4f), screen.world.getGravity());
		tap(screen.drawRectangle);
		frame();
		// Pressing draw fixes gravity straight down at 9.8, whatever the tilt.
		assertEquals(new Vec2(0f, -9.8f), screen.world.getGravity());
	}
}
