/*
 * Keeps finished draws in a SQLite table made on first open; each insert or delete fetches the
 * writable database on the spot.
 */
package game.bravoloto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The finished draws: table RESULT_LIST (id = save time, title, phase-one numbers, phase-two
 * numbers, drawcase), in the order ResultsActivity reads them back.
 */
public class DBManager2 extends SQLiteOpenHelper {

	public DBManager2(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table RESULT_LIST (_id integer primary key, title text, pha1 text, pha2 text, drawcase integer);");
	}

	/**
	 * A version bump leaves the table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The five values bind in column order; a second insert with the same id (save time) fails on
	 * the primary key.
	 */
	public void insert(long id, String title, String pha1, String pha2, int drawcase) {
		getWritableDatabase().execSQL("insert into RESULT_LIST values (?, ?, ?, ?, ?);", new Object[]{id, title, pha1, pha2, drawcase});
	}

	public void delete(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public void deleteAll() {
		getWritableDatabase().execSQL("delete from RESULT_LIST;");
	}
}
