/*
 * Keeps an announce list of contacts (id, name, phone number) in a private SQLite database and
 * serves it through one shared instance. Each public operation opens the database from the stored
 * context, runs one statement or query, and closes it again, so no connection is held between
 * calls. init must run first so the table exists. Rows go in and out as BlackListModel objects.
 */
package caller.name.talker.announcer.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import caller.name.talker.announcer.model.BlackListModel;

import java.util.ArrayList;

public class DBManager {
	private Context _ctx;
	private SQLiteDatabase _db;
	private static final String DB_NAME = "announce_db";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_PHONE_NUMBER = "phonenumber";
	private static final String TABLE_NAME_ANNOUNCE_LIST = "announcelist";
	/**
	 * Name and phonenumber are each UNIQUE, so with the REPLACE conflict mode in addContact, a new
	 * row that matches an existing name or number replaces that old row. "if not exists" lets init
	 * run again without error.
	 */
	private static final String CREATE_TABLE_ANNOUNCE_LIST = "create table if not exists "
			+ TABLE_NAME_ANNOUNCE_LIST
			+ "( id integer primary key autoincrement, "
			+ "name text UNIQUE,"
			+ " phonenumber text UNIQUE)";

	
	private static DBManager _instance;

	private DBManager(Context ctx) {
		_ctx = ctx;
	}

	/**
	 * The first call fixes the context for the life of the instance; later calls ignore their
	 * argument.
	 */
	public static DBManager getInstance(Context ctx) {
		if (_instance == null) {
			_instance = new DBManager(ctx);
		}

		return _instance;
	}

	/**
	 * Creates the table. Call it before add, query, update or delete, since they assume
	 * announcelist exists.
	 */
	public void init() {
		openDB(_ctx);
		createTable();
		closeDB();
	}

	private void openDB(Context ctx) {
		try {
			_db = ctx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrows after logging, so open failures reach callers; getListOfContacts turns them
			// into a null result.
			throw e;
		}
	}

	private void closeDB() {
		if (_db != null)
			_db.close();
	}

	private void createTable() {
		_db.execSQL(CREATE_TABLE_ANNOUNCE_LIST);
	}
	
	

	@SuppressLint("NewApi")
	public long addContact(BlackListModel contact) {
		ContentValues values = new ContentValues();
		// A null id is stored as NULL, so SQLite assigns the next autoincrement id; the call
		// returns the new row id, or -1 on failure.
		values.put(COLUMN_ID, contact.id);
		values.put(COLUMN_NAME, contact.name);
		values.put(COLUMN_PHONE_NUMBER, contact.phonenumber);
		openDB(_ctx);
		long id = _db.insertWithOnConflict(TABLE_NAME_ANNOUNCE_LIST, null,
				values, SQLiteDatabase.CONFLICT_REPLACE);
		closeDB();
		return id;
	}

	public ArrayList<BlackListModel> getListOfContacts() {
		Cursor c;
		try {
			openDB(_ctx);
			c = _db.query(TABLE_NAME_ANNOUNCE_LIST, null, null, null, null,
					null, null);
			// Any exception gives null rather than an empty list, so callers must handle both. The
			// finally block closes the database only after fetchList has drained and closed the
			// cursor.
			return fetchList(c);
		} catch (Exception e) {
			return null;

		} finally {
			closeDB();
		}

	}

	private ArrayList<BlackListModel> fetchList(Cursor c) {
		ArrayList<BlackListModel> contacts = new ArrayList<BlackListModel>();
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				BlackListModel contact = new BlackListModel();
				// Indexes 0 to 2 rely on the null projection returning columns in declaration
				// order: id, name, phonenumber. The id comes back as a string.
				contact.id = c.getString(0);
				contact.name = c.getString(1);
				contact.phonenumber = c.getString(2);
				contacts.add(contact);
			}
			c.close();
			return contacts;
		} else {
			return contacts;
		}
	}

	public void deleteRowContactList(String id) {
		openDB(_ctx);
		String sql = "delete from " + TABLE_NAME_ANNOUNCE_LIST + " where id=?";
		_db.execSQL(sql, new Object[] { id });
		closeDB();
	}
	public void updateList(BlackListModel contact){
		openDB(_ctx);
		// Only the name changes; the phone number is kept. An id with no matching row changes
		// nothing.
		String sql="update "+ TABLE_NAME_ANNOUNCE_LIST +" set name=?  where id= ?";
		try {
			_db.execSQL(sql, new Object[] { contact.name, contact.id });
		} finally {
			closeDB();
		}
			}
}
