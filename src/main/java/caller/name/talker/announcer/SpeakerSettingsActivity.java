/*
 * Runs the announcer's settings screen: a preference fragment holds the settings, and the activity
 * checks whether text-to-speech voice data is installed and shows the result on the "status"
 * preference. A single interstitial ad is kept in a static field so the static nested fragment can
 * show it as well. The static count records why an ad was shown. Only count 1, set by the up
 * button, makes closing the ad move on to SpeakModeActivity. On Android M and later it also asks
 * for the contacts, call and SMS permissions at start-up.
 */
package caller.name.talker.announcer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import caller.name.talker.announcer.db.Util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Comparator;
import java.util.List;

public class SpeakerSettingsActivity extends AppCompatActivity {

    /**
     * Request code for the voice-data check; onActivityResult uses it to pick out that result.
     */
    public static final Integer CHECK_TTS_AVAILABILITY = 2000;
    static InterstitialAd mInterstitialAd;
    /**
     * 0 after onCreate, 1 after the up button, 2 after a preference click; only 1 makes onAdClosed
     * leave the screen.
     */
    static int count = 0;
    private final static String TAG = SpeakerSettingsActivity.class.getSimpleName();
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 3;
    /**
     * Requested together, so onRequestPermissionsResult reads the grants at indexes 0 to 2 in this
     * order.
     */
    private static String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS};
    /**
     * Static so the fragment can set it in its onCreate and onActivityResult can later write its
     * summary.
     */
    static Preference customPref;
    public List<PhoneContactNumbers> allContactOfMyPhone;
    ActionBar mActionBar;
    String value;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the ad, which holds this activity, go with it.
        mInterstitialAd = null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MyPreferenceFragment())
                .commit();
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The engine's answer comes back through onActivityResult with this request code.
        startActivityForResult(checkIntent, CHECK_TTS_AVAILABILITY);
        // Reset so an ad closed before any button press does not leave the screen.
        count = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            value = extras.getString("EXTRA");
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Util.fullScreenLiveID);
        mInterstitialAd.setAdListener(new AdListener() {
            @SuppressLint("NewApi")
            @Override
            public void onAdClosed() {
                // An interstitial is shown only once, so a new one is loaded after each close,
                // ready for the next show.
                requestNewInterstitial();
                // Example: up is pressed, count becomes 1, the ad shows, and on close the user
                // goes to SpeakModeActivity. After a preference click count is 2, so the screen
                // stays.
                if (count == 1) {
                    startActivity(new Intent(SpeakerSettingsActivity.this, SpeakModeActivity.class));
                    finish();
                }
            }
        });
        requestNewInterstitial();

        // Runtime permissions and requestPermissions exist only from API 23, which is also why
        // NewApi lint is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.hasSelfPermission(this, PERMISSIONS_CONTACT)) {
                Log.i(TAG, "Contact permissions have already been granted. Displaying contact details.");
            } else {
                Log.i(TAG, "Contact permissions has NOT been granted. Requesting permission.");
                this.requestPermissions(PERMISSIONS_CONTACT, PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Any grant other than all three is only logged; nothing here turns a feature off.
            case PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length < 3 ||
                        grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[1] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "permission denied");
                }
            }
        }
    }

    /**
     * Loading is asynchronous, so isLoaded may stay false for a while after this call, and callers
     * fall back to navigating without the ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHECK_TTS_AVAILABILITY) {
            Log.d("r", "TTS Response: " + requestCode);
            // On a pass the summary just confirms text-to-speech; otherwise a click on the
            // preference opens the system installer for voice data.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                customPref.setSummary(R.string.tts_ok);
            } else {
                customPref.setSummary(R.string.tts_no_config);
                customPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent install = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        startActivity(install);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows a cancelable help dialog with the usage text; its OK button only dismisses it.
     */
    public void info() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.help));

        // set dialog message
        alertDialogBuilder
                .setMessage("You can customise announcing speed from \"Speak Rate\" menu.\n\nIf you want to disable announce mode uncheck \"Enable Speaker\".\n\nIf you want speak during Silent mode check \"Speak during Silent\".\n\nYou can disable sms announce by uncheck \"Speak Sms Message\".\n\nYou can control volume by \"Speaker Volume Control\".\n\nYou can silent your mobile Globally by check \"Global Silent Mode\".\n\nIf you want customise your sms announce, Click on \"Set Call Announcement Message\" and after removing {message} announce only \"You have a new message from{from} saying\".\n\n{from} = Contact name or number from where recieving message.\n\n{message}= reciving message.\n\nYou can change setting for Incoming calls like message, which are given in setting.")
                .setCancelable(true)
                .setNegativeButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                // Set before show so onAdClosed knows to navigate; if no ad is ready yet, the user
                // navigates at once.
                count = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(SpeakerSettingsActivity.this, SpeakModeActivity.class));
                    finish();
                }
                return true;
            case R.id.info:
                info();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        // Back always leads to SpeakModeActivity and never shows the ad.
        startActivity(new Intent(SpeakerSettingsActivity.this, SpeakModeActivity.class));
        finish();
        super.onBackPressed();
    }

    /**
     * Orders contacts by their toString text ignoring case, so "alice" sorts before "Bob".
     */
    class IgnoreCaseComparator implements Comparator<PhoneContactNumbers> {

        public int compare(PhoneContactNumbers e1, PhoneContactNumbers e2) {

            return e1.toString().compareToIgnoreCase(e2.toString());

        }

    }

    /**
     * Static, so it has no link to an activity instance and reaches the ad, count and status
     * preference through the outer class's static fields.
     */
    public static class MyPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.setting_preferences);
            customPref = findPreference("status");
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            // Marks the ad as shown from settings, so closing it keeps the user on this screen.
            count = 2;
            String key = preference.getKey();
            // Only these three keys show the ad, and only when one has already loaded.
            if (key.equals("prefSyncFrequency") || key.equals("duration") || key.equals("skipSilent")) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            // The base class still handles the click, for example opening nested screens.
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }

}
