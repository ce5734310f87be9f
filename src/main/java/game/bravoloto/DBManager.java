/*
 * Opens the saved-setup SQLite database through SQLiteOpenHelper, creates its one table on first
 * open, and adds or clears rows; each write fetches the writable database itself, so callers need
 * no setup step.
 */
package game.bravoloto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved draw setups: table OWN_LIST2, its columns in the order MainActivity reads them back.
 * The include-zero flags are stored as 1 or 0.
 */
public class DBManager extends SQLiteOpenHelper {

	public DBManager(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table OWN_LIST2 (_id integer primary key, title text, select1 integer, from1 integer, bonus integer,"
				+ " select2 integer, from2 integer, drawcase integer, include1 integer, include2 integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Values bind in the table's column order, so the argument order must match the create
	 * statement; a second insert with the same id fails with an SQLException, since _id is the
	 * primary key.
	 */
	public void insert(long id, String title, int select1, int from1, int bonus, int select2, int from2, int drawcase, boolean include1, boolean include2) {
		getWritableDatabase().execSQL("insert into OWN_LIST2 values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
				new Object[]{id, title, select1, from1, bonus, select2, from2, drawcase, include1 ? 1 : 0, include2 ? 1 : 0});
	}

	public void delete(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public void deleteAll() {
		getWritableDatabase().execSQL("delete from OWN_LIST2;");
	}
}
