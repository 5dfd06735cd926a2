/*
 * Robolectric tests of the SMS picker. Two messages are served and the sender with a contact is
 * shown by name. Add is refused while nothing is ticked. A ticked sender without a contact is
 * stored under the number and the screen closes. A denied permission closes the screen.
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
public class SmsLogTest {

    @Before
    public void setUp() throws Exception {
        PhoneData.reset();
        // No permission is granted here. The first test grants READ_SMS itself, and the second
        // leaves it ungranted.
        Robolectric.buildActivity(SpeakModeActivity.class).setup();
    }

    @Test
    public void messagesListSendersAndTickedSenderIsAdded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        long now = System.currentTimeMillis();
        PhoneData.serve("sms/",
                new Object[]{"address", "date", "body"},
                new Object[]{"111", String.valueOf(now), "hello"},
                new Object[]{"999", String.valueOf(now), "win a prize"});
        // Only 111 has a contact, so 999 has to show its number.
        PhoneData.NAMES.put("111", "Alice");
        SmsLog screen = Robolectric.buildActivity(SmsLog.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.contactList);
        PhoneData.awaitRows(list);
        assertEquals("Alice", ((TextView) list.getChildAt(0).findViewById(R.id.contactName)).getText().toString());
        assertEquals("999", ((TextView) list.getChildAt(1).findViewById(R.id.contactName)).getText().toString());

        SmsLog.count.performClick();
        assertEquals("Please select atleast on contact", ShadowToast.getTextOfLatestToast());
        // The refused Add stored nothing.
        assertEquals(Collections.emptyList(), PhoneData.stored());
        assertFalse(screen.isFinishing());

        list.getChildAt(1).performClick();
        assertEquals("Add (1)", SmsLog.count.getText().toString());
        SmsLog.count.performClick();
        // The sender with no contact is stored with its number as the name.
        assertEquals(Collections.singletonList("999 999"), PhoneData.stored());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        // Without the grant, onCreate requests the permission. The denied result passed in next
        // finishes the screen.
        SmsLog screen = Robolectric.buildActivity(SmsLog.class).setup().get();
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_SMS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }
}
