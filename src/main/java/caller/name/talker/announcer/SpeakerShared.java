/*
 * Static helpers for the announcer: reading default shared preferences, writing a number in E.164
 * form using the device locale's country, and turning a caller's number into the text to speak,
 * the contact's display name or the spelled-out number.
 */
package caller.name.talker.announcer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class SpeakerShared {

	public static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String formatPhoneNumber(String phoneNumber) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		// Gives the region used for numbers without a leading plus sign.
		String isoCode = Locale.getDefault().getCountry();
		
		try {
			Phonenumber.PhoneNumber phoneN = phoneUtil.parse(phoneNumber,
					isoCode);
			// Example: with a US locale, "(415) 555-0100" becomes "+14155550100".
			phoneNumber = phoneUtil.format(phoneN,
					PhoneNumberUtil.PhoneNumberFormat.E164);

		} catch (Exception e) {
			// On failure the input is returned as given.
			e.printStackTrace();
		}
		return phoneNumber;
	}

	public static String getNameByPhone(String phoneNumber, Context cntxt) {
		String name = "";
		ContentResolver contentResolver = cntxt.getContentResolver();
		Cursor contactLookup;
		try {
			Uri uri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));

			contactLookup = contentResolver.query(uri, new String[] {
					ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null,
					null);
			contactLookup.moveToFirst();
			if (contactLookup.getCount() != 0) {
				name = contactLookup.getString(0);
			} else {
				// Unknown contact: spell the number out digit by digit
				try {
					char chars[] = phoneNumber.toCharArray();
					name = "";
					for (char digit : chars) {
						// Example: "123" becomes "1 2 3 ", so speech reads each digit.
						name += digit + " ";
					}
				} catch (Exception e) {
					// Reached only if phoneNumber is null, since toCharArray then throws.
					name = cntxt.getString(R.string.unknown_number);
				}
			}
			contactLookup.close();
		} catch (Exception e) {
			// If the lookup itself fails, the same digit spelling is used.
			try {
				e.printStackTrace();
				char chars[] = phoneNumber.toCharArray();
				name = "";
				for (char digit : chars) {
					name += digit + " ";
				}
			} catch (Exception e1) {
				name = cntxt.getString(R.string.unknown_number);
			}
		}
		return name;
	}
}
