/*
 * Drives ResultsActivity under Robolectric against the same table it reads, seeding rows through
 * DBManager2 and then checking the list, the dialogs, the clipboard and the stored ids. Rows must
 * be saved before start(), because the list is filled when the activity is set up, and a second
 * start() rebuilds it with the current rows. The pick and confirm helpers click through dialogs
 * and then idle the main looper, so queued work runs before the assertions.
 */
package game.bravoloto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {
	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Opens "ResultList.db" at version 1, the database the activity lists, so rows inserted here
	 * appear in its list.
	 */
	final DBManager2 dbManager = new DBManager2(context, "ResultList.db", null, 1);
	ResultsActivity activity;

	void start() {
		activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
	}

	/**
	 * Saves three results at times 1000, 2000 and 3000 ms, so newest first puts the 3000 row at
	 * position 0 and the 1000 row at position 2.
	 */
	void saveThree() {
		dbManager.insert(1000L, "6/45(1~45)", "1 2 3 4 5 6", "", 1);
		dbManager.insert(2000L, "3/12(1~12)+1, 2/8(1~8)", "4 5 9 + 7", "2 8", 4);
		dbManager.insert(3000L, "3/12(1~12), 2/8(1~8)", "1 5 9", "3 4", 3);
	}

	ListView list() {
		return activity.findViewById(R.id.listView2);
	}

	/**
	 * Asks the adapter for a fresh row view at the position instead of reading an on-screen child,
	 * so it works without layout.
	 */
	String text(int position, int id) {
		return ((TextView)list().getAdapter().getView(position, null, list()).findViewById(id)).getText().toString();
	}

	List<Long> savedIds() {
		// Reads ids straight from the table, so the tests check what is stored and not just what
		// the adapter shows.
		Cursor cursor = dbManager.getReadableDatabase().rawQuery("select _id from RESULT_LIST", null);
		List<Long> ids = new ArrayList<Long>();
		while(cursor.moveToNext()) ids.add(cursor.getLong(0));
		return ids;
	}

	/** Taps a result and picks an item of its dialog: 0 copy, 1 delete it, 2 delete all. */
	AlertDialog pick(int position, int item) {
		list().performItemClick(null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		shadowOf(activity.getMainLooper()).idle();
		return dialog;
	}

	void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
	}

	@Test
	public void listsResultsNewestFirstWithTheAdOnlyWhenThereAreSome() {
		start();
		// With no rows the ad view stays empty, and after saving the rebuilt activity shows the
		// placeholder "Ad".
		assertEquals("", ((TextView)activity.findViewById(R.id.adView1)).getText().toString());

		saveThree();
		start();
		assertEquals(3, list().getAdapter().getCount());
		assertEquals(Arrays.asList("3/12(1~12), 2/8(1~8)", "1 5 9", "3 4"),
				Arrays.asList(text(0, R.id.textTitle), text(0, R.id.textFirst), text(0, R.id.textSecond)));
		assertEquals(Arrays.asList("6/45(1~45)", "1 2 3 4 5 6", ""),
				Arrays.asList(text(2, R.id.textTitle), text(2, R.id.textFirst), text(2, R.id.textSecond)));
		Date date = new Date(3000L);
		// The expected text is the short locale date plus a 12-hour time for the 3000 ms
		// timestamp.
		assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(date) + ", " + new SimpleDateFormat("hh:mm a").format(date),
				text(0, R.id.textDate));
		assertEquals("Ad", ((TextView)activity.findViewById(R.id.adView1)).getText().toString());
	}

	@Test
	public void tapOnAResultCopiesItOrDeletesItOrAll() {
		saveThree();
		start();
		AlertDialog dialog = pick(1, 0);
		// Both the title and the clipboard hold the row's two number strings, with two spaces
		// after the comma.
		assertEquals("4 5 9 + 7,  2 8", shadowOf(dialog).getTitle().toString());
		ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("4 5 9 + 7,  2 8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(context.getString(R.string.textcopied), ShadowToast.getTextOfLatestToast());

		pick(1, 1);
		// The ids equal the times given to insert, so deleting position 1 drops the 2000 row.
		assertEquals(Arrays.asList(1000L, 3000L), savedIds());
		assertEquals(Arrays.asList("1 5 9", "1 2 3 4 5 6"), Arrays.asList(text(0, R.id.textFirst), text(1, R.id.textFirst)));

		pick(0, 2);
		// Delete all asks first, and confirm presses the positive button.
		confirm();
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(0, savedIds().size());
	}

	@Test
	public void deleteAllEmptiesTheListAndTheTable() {
		saveThree();
		start();
		// The delete-all icon goes through the same confirmation.
		activity.findViewById(R.id.imageView4).performClick();
		confirm();
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(0, savedIds().size());
	}

	@Test
	public void backFinishes() {
		start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
