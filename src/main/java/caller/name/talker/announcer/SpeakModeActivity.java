/*
 * Runs as the home screen. It first calls DBManager.init so the announce list's table exists. The
 * spinner lists Util.modeArray and restores the saved index from SpeakerShared's preferences under
 * MODE. Each later selection is written back with apply. The two buttons start BlackList and
 * SpeakerSettingsActivity.
 */
package caller.name.talker.announcer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.db.Util;

/**
 * Home screen and launcher: creates the announce list table, keeps the speak mode (an index into
 * Util.modeArray) and opens the announce list and the settings.
 */
public class SpeakModeActivity extends AppCompatActivity {

    /**
     * Preference key of the chosen mode, stored as a position in Util.modeArray.
     */
    public static final String MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speak_mode);
        // Every other DBManager call assumes the table exists.
        DBManager.getInstance(getApplicationContext()).init();

        Spinner mode = (Spinner) findViewById(R.id.mode);
        mode.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Util.modeArray));
        // With nothing saved yet the default of 0 selects the first mode.
        mode.setSelection(SpeakerShared.getPrefs(this).getInt(MODE, 0));
        mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // apply writes to disk in the background, so the selection handler never waits on
                // storage.
                SpeakerShared.getPrefs(SpeakModeActivity.this).edit().putInt(MODE, position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void announceList(View v) {
        startActivity(new Intent(this, BlackList.class));
    }

    public void settings(View v) {
        startActivity(new Intent(this, SpeakerSettingsActivity.class));
    }
}
