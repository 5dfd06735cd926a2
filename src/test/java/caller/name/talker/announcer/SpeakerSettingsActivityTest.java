/*
 * Runs SpeakerSettingsActivity under Robolectric with contacts, call and SMS permissions granted.
 * On setup the activity asks for a text-to-speech data check with startActivityForResult. The test
 * answers that request with a fail and then a pass, reading the static customPref summary after
 * each. It then opens the info menu's dialog and presses Home, expecting SpeakModeActivity to
 * start and the settings screen to finish.
 */
package caller.name.talker.announcer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakerSettingsActivityTest {

    @Test
    public void settingsShowTtsStatusHelpAndGoHome() {
        // Permissions are granted before setup, so the activity already has them when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS);
        SpeakerSettingsActivity settings = Robolectric.buildActivity(SpeakerSettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        // The first activity started for result is the TTS data check. Its intent is passed back
        // to receiveResult so the result reaches that same request.
        Intent check = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());

        // A failed check sets the "no config" summary. Clicking the preference then launches the
        // TTS data install action.
        shadow.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(settings.getString(R.string.tts_no_config), SpeakerSettingsActivity.customPref.getSummary());
        SpeakerSettingsActivity.customPref.getOnPreferenceClickListener().onPreferenceClick(SpeakerSettingsActivity.customPref);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadow.getNextStartedActivity().getAction());
        // The same request is answered a second time. A pass replaces the summary with tts_ok, so
        // the summary follows the latest result.
        shadow.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertEquals(settings.getString(R.string.tts_ok), SpeakerSettingsActivity.customPref.getSummary());

        // clickMenuItem returns true only when the activity handles the item.
        assertTrue(shadow.clickMenuItem(R.id.info));
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        // The help dialog's negative button carries the ok label.
        assertEquals(settings.getString(R.string.ok), help.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        assertTrue(shadow.clickMenuItem(android.R.id.home));
        assertEquals(SpeakModeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Pressing Home both starts the home screen and finishes this one.
        assertTrue(settings.isFinishing());
    }
}
