/*
 * Holds six app settings as public fields on a shared instance and copies them to and from the
 * "myPrefs" SharedPreferences file. loadPref overwrites each field with its stored value and uses
 * the field's current value as the default when a key is missing, so the initial values below
 * apply until the first save. Callers change fields and then call savePref. It writes all six
 * values and commits synchronously, returning whether the write succeeded.
 */
package caller.name.talker.announcer.db;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

	final String MYPREF = "myPrefs";
	final String CALL_BLOCK = "callblock";
	final String SMS_BLOCK = "smsblock";
	final String NOTIFICATION = "notification";
	final String IMAGEPOSITION = "imageposition";
	final String CHECK_NOTI = "check_noti";
	final String SEEK_VALUE = "seek";

	/**
	 * Created eagerly. The public constructor still allows separate instances that do not share
	 * these fields.
	 */
	static Prefs _instance = new Prefs();
	public boolean callblock = false;
	public boolean smsblock = false;
	public boolean notification = false;
	public boolean check_noti = false;
	public int imageposition = 1;
	public int seek = -1;

	public Prefs() {

	}

	public static Prefs getInstance() {
		return _instance;
	}

	public void loadPref(Context ctx) {
		SharedPreferences sharedpreference = ctx.getSharedPreferences(MYPREF,
				Context.MODE_PRIVATE);
		callblock = sharedpreference.getBoolean(CALL_BLOCK, callblock);
		smsblock = sharedpreference.getBoolean(SMS_BLOCK, smsblock);
		notification = sharedpreference.getBoolean(NOTIFICATION, notification);
		check_noti = sharedpreference.getBoolean(CHECK_NOTI, check_noti);
		imageposition = sharedpreference.getInt(IMAGEPOSITION, imageposition);
		seek = sharedpreference.getInt(SEEK_VALUE, seek);
	}

	public boolean savePref(Context ctx) {
		SharedPreferences sharedpreference = ctx.getSharedPreferences(MYPREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreference.edit();
		editor.putBoolean(CALL_BLOCK, callblock);
		editor.putBoolean(SMS_BLOCK, smsblock);
		editor.putBoolean(NOTIFICATION, notification);
		editor.putBoolean(CHECK_NOTI, check_noti);
		editor.putInt(IMAGEPOSITION, imageposition);
		editor.putInt(SEEK_VALUE, seek);

		return editor.commit();
	}

}
