/*
 * Static helpers and shared state: a connectivity check, plus public static fields that other code
 * reads and writes as globals.
 */
package caller.name.talker.announcer.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class Util {

	

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports connected. No active network gives
		// false.
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		return isConnected;
	}
	public static boolean isAdded=false;

	public static boolean isrecievecall;
	public static String[] modeArray = new String[] {
			"Announce All Calls & SMS",
			"Announce from Announce List",
			"Unknown Numbers" };

    public static String fullScreenLiveID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String incommingNumber;
    public static final List<String> permissionsList = new ArrayList<>();
}
