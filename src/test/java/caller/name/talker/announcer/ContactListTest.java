/*
 * Robolectric tests of the contacts picker. With the permission granted, two served contacts are
 * listed. Add is refused while nothing is ticked, and a ticked contact is stored and closes the
 * screen. With the permission denied, the request result closes the screen.
 */
package caller.name.talker.announcer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @Before
    public void setUp() throws Exception {
        PhoneData.reset();
        Robolectric.buildActivity(SpeakModeActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void tickedContactIsAddedToAnnounceList() throws Exception {
        // The key is the authority and path of Phone.CONTENT_URI. The column names are the raw
        // names behind Phone.CONTACT_ID, DISPLAY_NAME, NUMBER and _ID.
        PhoneData.serve("com.android.contacts/data/phones",
                new Object[]{"contact_id", "display_name", "data1", "_id"},
                new Object[]{"1", "Alice", "111", "10"},
                new Object[]{"2", "bob", "222", "11"});
        ContactList screen = Robolectric.buildActivity(ContactList.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.contactList);
        PhoneData.awaitRows(list);
        assertEquals(2, list.getChildCount());
        // The badge shows the name's first letter upper-cased, so "bob" gives B.
        assertEquals("B", ((TextView) list.getChildAt(1).findViewById(R.id.contactPic)).getText().toString());

        ContactList.count.performClick();
        // With nothing ticked, added shows this toast and the screen stays open.
        assertEquals("Please select atleast on contact", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        list.getChildAt(1).performClick();
        assertEquals("Add (1)", ContactList.count.getText().toString());
        ContactList.count.performClick();
        // The contact's name and number are stored as read.
        assertEquals(Collections.singletonList("bob 222"), PhoneData.stored());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        // Denied first, so onCreate requests the permission instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ContactList screen = Robolectric.buildActivity(ContactList.class).setup().get();
        // 1 is PickerActivity's request code. Any other code would be ignored and leave the screen
        // open.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }
}
