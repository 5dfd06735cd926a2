/*
 * Drives SpeakModeActivity under Robolectric through one run. It checks that a contact added
 * through DBManager shows up in PhoneData.stored(), and that the mode spinner's choice carries
 * over to a second instance of the activity. It also checks that two views on the screen start
 * BlackList and SpeakerSettingsActivity.
 */
package caller.name.talker.announcer;

import android.widget.Spinner;

import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.db.Util;
import caller.name.talker.announcer.model.BlackListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakModeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets PhoneData before each test, so the single-entry list checked later cannot hold
        // entries left by another test.
        PhoneData.reset();
    }

    @Test
    public void homeScreenCreatesTableKeepsModeAndOpensScreens() {
        SpeakModeActivity home = Robolectric.buildActivity(SpeakModeActivity.class).setup().get();

        BlackListModel black = new BlackListModel();
        black.name = "Ann";
        black.phonenumber = "111";
        DBManager.getInstance(home).addContact(black);
        // The stored entry joins name and number with one space: "Ann" and "111" give "Ann 111".
        assertEquals(Collections.singletonList("Ann 111"), PhoneData.stored());

        Spinner mode = (Spinner) home.findViewById(R.id.mode);
        // A freshly built activity shows the first mode.
        assertEquals(0, mode.getSelectedItemPosition());
        mode.setSelection(1);
        // Spinner selection callbacks are posted to the main looper. Idling it runs them before
        // the next activity reads the mode.
        shadowOf(getMainLooper()).idle();
        // A separately built instance must show modeArray[1], so the choice has to outlive the
        // first activity object.
        Spinner again = (Spinner) Robolectric.buildActivity(SpeakModeActivity.class).setup().get().findViewById(R.id.mode);
        assertEquals(Util.modeArray[1], again.getSelectedItem());

        home.findViewById(R.id.announceList).performClick();
        // getNextStartedActivity consumes each started intent, so the next check sees only the
        // settings launch.
        assertEquals(BlackList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.settings).performClick();
        assertEquals(SpeakerSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
