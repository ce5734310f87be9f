/*
 * Drives MainActivity under Robolectric, which gives each test a fresh application: settings are
 * planted in the SaveSate preferences and setups in OwnList2.db before start, then the tests click
 * views by id, pick spinner items by their text and check what follows: started intents, toasts,
 * dialogs, list rows and database rows.
 */
package game.bravoloto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Rows inserted through this helper before start appear in the activity's list, so it opens
	 * the file MainActivity reads.
	 */
	final DBManager dbManager = new DBManager(context, "OwnList2.db", null, 1);
	ActivityController<MainActivity> controller;
	MainActivity activity;

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Starts with these settings saved from the last visit. */
	void start(int select1, int from1, boolean bonus, int bonusBall, boolean twoPhase, int select2, int from2) {
		// Written before the activity is built so its setup loads them; the include-zero flags are
		// left as they are.
		context.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit()
				.putInt("select1", select1).putInt("from1", from1).putBoolean("isbonus", bonus).putInt("bonusball", bonusBall)
				.putBoolean("is2phase", twoPhase).putInt("select2", select2).putInt("from2", from2).commit();
		start();
	}

	String selected(int spinnerId) {
		return ((Spinner)activity.findViewById(spinnerId)).getSelectedItem().toString();
	}

	void select(int spinnerId, String value) {
		Spinner spinner = activity.findViewById(spinnerId);
		for(int i = 0; i < spinner.getCount(); i++) {
			// Selects by shown text; a value not in the list leaves the selection unchanged.
			// Idling lets the selection listener run before the next assertion.
			if(spinner.getItemAtPosition(i).equals(value)) spinner.setSelection(i);
		}
		shadowOf(activity.getMainLooper()).idle();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	ListView list() {
		return activity.findViewById(R.id.listView1);
	}

	View row(int position) {
		// Builds the row view from the adapter directly; clicks on it reach the listeners attached
		// to that view.
		return list().getAdapter().getView(position, null, list());
	}

	String rowText(int position) {
		return ((TextView)row(position).findViewById(R.id.text)).getText().toString();
	}

	void confirm() {
		// Presses the positive button of the latest AlertDialog, then idles so any work it posts
		// runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
	}

	List<String> savedTitles() {
		Cursor cursor = dbManager.getReadableDatabase().rawQuery("select title from OWN_LIST2", null);
		List<String> titles = new ArrayList<String>();
		while(cursor.moveToNext()) titles.add(cursor.getString(0));
		return titles;
	}

	/** The app as its launcher starts it. */
	@Test
	public void launcherOpensWithDefaultsSavedSetupsAndTheAd() {
		// Drawcase 3 with include1 true: the row shows phase one as 0~29 and phase two as 1~20.
		dbManager.insert(1L, "weekly", 5, 30, 1, 2, 20, 3, true, false);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage("game.bravoloto");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Defaults with no saved settings: 6 of 45, bonus 1, phase two 1 of 26.
		assertEquals(Arrays.asList("6", "45", "1", "1", "26"), Arrays.asList(selected(R.id.spinner1), selected(R.id.spinner2),
				selected(R.id.spinner3), selected(R.id.spinner4), selected(R.id.spinner5)));
		for(int id : new int[]{R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4}) {
			assertFalse(((CheckBox)activity.findViewById(id)).isChecked());
		}
		assertEquals(1, list().getAdapter().getCount());
		// Row text is the title, a newline, then each phase as count/range(low~high), phases
		// joined by a comma and space.
		assertEquals("weekly\n5/30(0~29), 2/20(1~20)", rowText(0));
		assertEquals("Ad", ((TextView)activity.findViewById(R.id.adView4)).getText().toString());
	}

	@Test
	public void changedSettingsComeBackAfterARestart() {
		start();
		select(R.id.spinner1, "15");
		click(R.id.checkBox2);
		// The two-phase list stops at 10.
		assertEquals(10, ((Spinner)activity.findViewById(R.id.spinner1)).getCount());
		// 15 no longer fits the shorter list, so the selection drops to 10.
		assertEquals("10", selected(R.id.spinner1));
		select(R.id.spinner1, "8");
		select(R.id.spinner2, "30");
		click(R.id.checkBox1);
		select(R.id.spinner3, "2");
		select(R.id.spinner4, "3");
		select(R.id.spinner5, "40");
		click(R.id.checkBox3);
		click(R.id.checkBox4);
		// The full teardown gives MainActivity its chance to store the settings; the next start
		// must bring back every spinner and checkbox.
		controller.pause().stop().destroy();

		start();
		assertEquals(Arrays.asList("8", "30", "2", "3", "40"), Arrays.asList(selected(R.id.spinner1), selected(R.id.spinner2),
				selected(R.id.spinner3), selected(R.id.spinner4), selected(R.id.spinner5)));
		assertEquals(10, ((Spinner)activity.findViewById(R.id.spinner1)).getCount());
		for(int id : new int[]{R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4}) {
			assertTrue(((CheckBox)activity.findViewById(id)).isChecked());
		}
		// The first spinner has 20 entries without two-phase and 10 with it.
		click(R.id.checkBox2);
		assertEquals(20, ((Spinner)activity.findViewById(R.id.spinner1)).getCount());
		assertEquals("8", selected(R.id.spinner1));
	}

	@Test
	public void drawStartsTheGameWithTheSettings() {
		start();
		click(R.id.drawButton);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		// With no bonus or phase two, the title is select/from(range) alone and drawcase is 1.
		assertEquals(Arrays.asList(6, 45, 1, 1, 26, 1, "6/45(1~45)", false, false), extras(intent));

		// The include-zero flags go in first; the second start() leaves them, so both phases count
		// from 0.
		context.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit().putBoolean("zero1", true).putBoolean("zero2", true).commit();
		start(7, 40, true, 2, true, 3, 20);
		click(R.id.drawButton);
		// Bonus and phase two together give drawcase 4 and a title with +bonus after phase one.
		assertEquals(Arrays.asList(7, 40, 2, 3, 20, 4, "7/40(0~39)+2, 3/20(0~19)", true, true), extras(shadowOf(activity).getNextStartedActivity()));
	}

	static List<Object> extras(Intent intent) {
		List<Object> extras = new ArrayList<Object>();
		for(String key : new String[]{"sel1", "fr1", "bon", "sel2", "fr2", "drawcase", "tit", "phazero1", "phazero2"}) {
			// A missing key gives null, which shows up as a mismatch in the list.
			extras.add(intent.getExtras().get(key));
		}
		return extras;
	}

	@Test
	public void drawAndSaveRefuseBadSettings() {
		// Choosing every ball of a range is refused with this text.
		String tooMany = "10 out of 10\n" + context.getString(R.string.invalidvalue);
		// Each case: select1, from1, bonus flag, bonus balls, two-phase flag, select2, from2, then
		// the toast both buttons must give; 9 of 10 leaves one ball, so two bonus balls are
		// refused.
		String[][] cases = {
			{"10", "10", "false", "1", "false", "1", "26", tooMany},
			{"9", "10", "true", "2", "false", "1", "26", "Bonus balls can be at most 1 (the balls left after 9 out of 10)"},
			{"6", "45", "true", "1", "true", "10", "10", tooMany},
		};
		for(String[] c : cases) {
			start(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Boolean.parseBoolean(c[2]), Integer.parseInt(c[3]),
					Boolean.parseBoolean(c[4]), Integer.parseInt(c[5]), Integer.parseInt(c[6]));
			for(int button : new int[]{R.id.drawButton, R.id.saveButton}) {
				ShadowToast.reset();
				click(button);
				assertEquals(c[7], ShadowToast.getTextOfLatestToast());
			}
			// A refused setting starts nothing and opens no naming dialog.
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void saveAsksForANameAndAddsTheSetup() {
		start(6, 45, true, 1, false, 1, 26);
		click(R.id.saveButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok3).performClick();
		assertEquals(context.getString(R.string.emptywarning), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText)dialog.findViewById(R.id.editText1)).setText("weekly");
		dialog.findViewById(R.id.ok3).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("weekly\n6/45(1~45)+1", rowText(0));
		assertEquals(Arrays.asList("weekly"), savedTitles());

		// A name typed and then cancelled does not count for the next save.
		click(R.id.saveButton);
		dialog = ShadowDialog.getLatestDialog();
		((EditText)dialog.findViewById(R.id.editText1)).setText("cancelled");
		dialog.findViewById(R.id.cancel3).performClick();
		// The new dialog's name box starts blank, so OK is refused and the list keeps its one row.
		click(R.id.saveButton);
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok3).performClick();
		assertEquals(context.getString(R.string.emptywarning), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list().getAdapter().getCount());
	}

	@Test
	public void tapOnASavedSetupStartsItsGame() {
		// Saved drawcase and flags travel as stored, and the title extra is the saved name, not a
		// built one.
		dbManager.insert(1L, "weekly", 5, 30, 2, 4, 20, 4, true, false);
		start();
		row(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Arrays.asList(5, 30, 2, 4, 20, 4, "weekly", true, false), extras(intent));
	}

	@Test
	public void longPressDeletesThatSetupOnly() {
		dbManager.insert(1L, "first", 5, 30, 1, 1, 26, 1, false, false);
		dbManager.insert(2L, "second", 6, 45, 1, 1, 26, 1, false, false);
		start();
		// performLongClick returns true only if a listener took it; confirming deletes just the
		// pressed row, from both list and table.
		assertTrue(row(0).performLongClick());
		confirm();
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("second\n6/45(1~45)", rowText(0));
		assertEquals(Arrays.asList("second"), savedTitles());
	}

	@Test
	public void deleteAllEmptiesTheListAndTheDatabase() {
		dbManager.insert(1L, "first", 5, 30, 1, 1, 26, 1, false, false);
		start();
		// imageView3 opens a confirmation; confirm() then clears both list and table.
		click(R.id.imageView3);
		confirm();
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(0, savedTitles().size());
	}

	@Test
	public void rateOpensTheStoreOrSaysWhenNothingCan() {
		start();
		click(R.id.imageView2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link uses the market scheme with the app's own package.
		assertEquals("market://details?id=game.bravoloto", intent.getDataString());

		// checkActivities(true) makes startActivity throw when nothing handles the intent, which
		// the activity must catch and answer with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.imageView2);
		assertEquals(context.getString(R.string.nolink), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultsOpensTheResultsScreen() {
		start();
		click(R.id.resultsButton);
		assertEquals(ResultsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeQuitting() {
		start();
		// Down and up are both sent, as a real press would; the quit question appears and the
		// activity stays until it is confirmed.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.quitmessage), shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
		confirm();
		assertTrue(activity.isFinishing());
	}
}
