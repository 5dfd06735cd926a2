/*
 * A ContentProvider that reset registers under the contacts, call_log and sms authorities, so the
 * activities' queries reach it under Robolectric. phone_lookup paths are answered from NAMES, one
 * name column with at most one row. Other queries are answered from TABLES, keyed by authority
 * plus path, and each returned cursor holds the requested columns in the requested order. reset
 * also clears DBManager's singleton by reflection, so each test starts on a new database. Its
 * write methods change nothing.
 */
package caller.name.talker.announcer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.PhoneLookup;
import android.widget.ListView;

import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.model.BlackListModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's contacts, call log and SMS as a test serves them: tables by authority and path,
 * and contact names by number for PhoneLookup.
 */
public class PhoneData extends ContentProvider {

    static final Map<String, Object[][]> TABLES = new HashMap<>();
    /**
     * Keyed by the number, which is the last path segment of the lookup URI.
     */
    static final Map<String, String> NAMES = new HashMap<>();

    /** A fresh phone: no rows, and a DBManager that will open this test's own database. */
    static void reset() throws Exception {
        TABLES.clear();
        NAMES.clear();
        Field instance = DBManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // Clearing the private static field makes the next getInstance build a new manager.
        instance.set(null, null);
        for (String authority : new String[]{"com.android.contacts", "call_log", "sms"}) {
            // The same class is registered for each of the three authorities the screens query.
            Robolectric.setupContentProvider(PhoneData.class, authority);
        }
    }

    /** Serves a table; the first row names the columns. */
    static void serve(String authorityAndPath, Object[]... rows) {
        TABLES.put(authorityAndPath, rows);
    }

    /** The announce list as "name number" lines. */
    static List<String> stored() {
        List<String> rows = new ArrayList<>();
        // Lines keep the order that getListOfContacts returns.
        for (BlackListModel black : DBManager.getInstance(RuntimeEnvironment.getApplication()).getListOfContacts()) {
            rows.add(black.name + " " + black.phonenumber);
        }
        return rows;
    }

    /** Waits for a screen's worker thread to hand its rows to the list, then lays them out. */
    static void awaitRows(ListView list) throws InterruptedException {
        // Up to 500 tries 10 ms apart, about five seconds. Each idle runs whatever runOnUiThread
        // posted, including the adapter being set.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fixed 480 by 800 layout makes the ListView create child views for getChildAt.
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For example /phone_lookup/111 answers with 111's name from NAMES.
        if (uri.getPath().startsWith("/phone_lookup/")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{PhoneLookup.DISPLAY_NAME});
            String name = NAMES.get(uri.getLastPathSegment());
            // An unknown number gives an empty cursor, not null.
            if (name != null) {
                cursor.addRow(new Object[]{name});
            }
            return cursor;
        }
        Object[][] table = TABLES.get(uri.getAuthority() + uri.getPath());
        List<Object> columns = Arrays.asList(table[0]);
        // A null projection asks for every served column, in the served order.
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        // Starts at 1 because row 0 holds the column names.
        for (int row = 1; row < table.length; row++) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                // Each projected name is found by position in the header. With projection {NUMBER,
                // NAME} over a header {NAME, NUMBER}, values come out swapped into the order asked
                // for.
                values[i] = table[row][columns.indexOf(names[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
