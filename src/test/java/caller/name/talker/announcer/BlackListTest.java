/*
 * Robolectric tests of the announce-list screen, each on a fresh database. Entries are stored
 * directly through DBManager. The screen is then driven by clicking rows and dialog buttons, and
 * each outcome is checked through PhoneData.stored. The tests cover renaming, a refused duplicate
 * name, deleting, and a second entry with the same number.
 */
package caller.name.talker.announcer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.model.BlackListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    DBManager db;

    @Before
    public void setUp() throws Exception {
        PhoneData.reset();
        // reset has cleared the DBManager singleton, so this opens a new one for the test.
        db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // The home screen creates the table before the user reaches this list.
        db.init();
    }

    private void add(String name, String number) {
        BlackListModel black = new BlackListModel();
        black.name = name;
        black.phonenumber = number;
        db.addContact(black);
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so its handler and the
     * refresh it triggers run before the next assertion.
     */
    private void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listShowsEditsAndDeletesEntries() throws Exception {
        add("Ann", "111");
        add("Bob", "222");
        BlackList screen = Robolectric.buildActivity(BlackList.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.contactList);
        // Lays the list out so that getChildAt returns row views.
        PhoneData.awaitRows(list);
        assertEquals(2, list.getChildCount());
        // Rows come back in the order they were stored: Ann at 0, Bob at 1.
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.contactName)).getText().toString());

        // A row tap opens the edit/delete dialog, and its positive button opens the rename dialog.
        list.getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        EditText name = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Ann", name.getText().toString());
        name.setText("Anna");
        press(DialogInterface.BUTTON_POSITIVE);
        // The rename is written under the same id, so Bob's row is untouched.
        assertEquals(Arrays.asList("Anna 111", "Bob 222"), PhoneData.stored());

        // A name another entry holds is refused with a message, and both entries stay.
        PhoneData.awaitRows(list);
        // Bob's row. Renaming it to Anna clashes with the first entry.
        list.getChildAt(1).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Anna");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.name_taken), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Anna 111", "Bob 222"), PhoneData.stored());

        // The edit's refresh put a new adapter on the list, so the rows are laid out again before
        // the next tap.
        PhoneData.awaitRows(list);
        list.getChildAt(1).performClick();
        // The negative button deletes the tapped entry.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList("Anna 111"), PhoneData.stored());
        // The adapter was rebuilt after the delete and now holds one row.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void sameNumberTwiceKeepsOneRow() {
        add("Carl", "333");
        // Same number under a new name: only the later entry remains, so storing a number again
        // replaces the earlier row.
        add("Carla", "333");
        assertEquals(Collections.singletonList("Carla 333"), PhoneData.stored());
    }
}
