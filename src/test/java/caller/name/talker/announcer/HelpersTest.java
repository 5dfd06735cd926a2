/*
 * Robolectric tests of helpers that need no screen. Phone numbers are formatted under a fixed
 * locale. Names are looked up through PhoneData's phone_lookup answer, with digits spelled out
 * when no contact matches. Preferences are read back after a save and keep their defaults before
 * any save.
 */
package caller.name.talker.announcer;

import android.content.Context;

import caller.name.talker.announcer.db.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        PhoneData.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void formatPhoneNumberGivesE164ForTheLocaleCountry() {
        Locale locale = Locale.getDefault();
        // UK, so a national number is read as a British one. finally restores the locale so that
        // later tests are not affected.
        Locale.setDefault(Locale.UK);
        try {
            // The leading national 0 is dropped and country code 44 added: 020 7946 0018 becomes
            // +442079460018.
            assertEquals("+442079460018", SpeakerShared.formatPhoneNumber("020 7946 0018"));
            // Text that does not parse as a number comes back unchanged.
            assertEquals("not a number", SpeakerShared.formatPhoneNumber("not a number"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void getNameByPhoneGivesContactNameElseSpelledNumber() {
        // PhoneData answers a phone_lookup query for this number with Alice.
        PhoneData.NAMES.put("02079460018", "Alice");
        assertEquals("Alice", SpeakerShared.getNameByPhone("02079460018", context));
        // With no matching contact, each digit is followed by a space: 123 gives "1 2 3 ".
        assertEquals("1 2 3 ", SpeakerShared.getNameByPhone("123", context));
    }

    @Test
    public void prefsComeBackAfterSaveAndKeepDefaultsOtherwise() {
        // Nothing has been saved yet in this fresh run, so loading gives the defaults.
        Prefs unsaved = new Prefs();
        unsaved.loadPref(context);
        assertFalse(unsaved.callblock);
        assertEquals(1, unsaved.imageposition);
        assertEquals(-1, unsaved.seek);

        Prefs prefs = new Prefs();
        prefs.callblock = true;
        prefs.seek = 7;
        // savePref reports whether the write succeeded.
        assertTrue(prefs.savePref(context));
        Prefs loaded = new Prefs();
        loaded.loadPref(context);
        assertTrue(loaded.callblock);
        // A field left at its default is saved and read back as false.
        assertFalse(loaded.smsblock);
        assertEquals(7, loaded.seek);
    }
}
