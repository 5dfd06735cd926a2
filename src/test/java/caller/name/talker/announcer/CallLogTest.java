/*
 * Robolectric test of the call-log picker. It serves two calls through PhoneData and checks each
 * row's name and type icon. It then ticks the unnamed caller and checks that the caller is stored
 * under its number and that the screen closes.
 */
package caller.name.talker.announcer;

import android.Manifest;
import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    @Before
    public void setUp() throws Exception {
        PhoneData.reset();
        // Building the home screen runs its onCreate, which creates the announce list table.
        Robolectric.buildActivity(SpeakModeActivity.class).setup();
        // Granted up front, so PickerActivity starts loading at once instead of requesting the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
    }

    private static void assertRow(View row, String name, int icon) {
        assertEquals(name, ((TextView) row.findViewById(R.id.contactName)).getText().toString());
        // Compares the drawable's source resource id, which is how the row's call type shows.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.calltype)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void callsShowTheirTypeAndTickedCallerIsAdded() throws Exception {
        long now = System.currentTimeMillis();
        // The key is the authority and path of Calls.CONTENT_URI. The first array names the
        // columns, and the rows follow it.
        PhoneData.serve("call_log/calls",
                new Object[]{Calls.CACHED_NAME, Calls.NUMBER, Calls.TYPE, Calls.DATE, Calls.DURATION},
                new Object[]{"Dave", "555", Calls.OUTGOING_TYPE, now - 60000, 65},
                new Object[]{null, "777", Calls.MISSED_TYPE, now, 0});
        CallLog screen = Robolectric.buildActivity(CallLog.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.contactList);
        PhoneData.awaitRows(list);
        // PhoneData ignores the sort order, so rows appear in the order served here.
        assertRow(list.getChildAt(0), "Dave", R.drawable.outgoning);
        assertRow(list.getChildAt(1), "777", R.drawable.missed);

        list.getChildAt(1).performClick();
        // Ticking one row sets the Add button's text to count it.
        assertEquals("Add (1)", CallLog.count.getText().toString());
        CallLog.count.performClick();
        // The unnamed caller is stored with its number as the name, which gives "777 777".
        assertEquals(Collections.singletonList("777 777"), PhoneData.stored());
        assertTrue(screen.isFinishing());
    }
}
