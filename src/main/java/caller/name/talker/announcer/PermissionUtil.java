/*
 * Static helpers that report whether runtime permissions are granted, either by scanning a result
 * array from a permission request or by asking the activity directly. The single-permission check
 * treats any build whose codename is not "MNC" as already granted.
 */
package caller.name.talker.announcer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class PermissionUtil {

	/**
	 * An empty array returns true because the loop finds no denial, and the first non-granted
	 * entry ends the scan with false.
	 */
	public static boolean verifyPermissions(int[] grantResults) {
		boolean returnVal = true;
		// Verify that each required permission has been granted,
		// otherwise return false.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				returnVal = false;
				break;
			}
		}
		return returnVal;
	}

	@SuppressLint("NewApi")
	public static boolean hasSelfPermission(Activity activity,
			String[] permissions) {
		boolean returnVal = true;
		// This overload has no codename check, so it asks the activity for every permission; an
		// empty array yields true.
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				returnVal = false;
				break;
			}
		}
		return returnVal;
	}

	@SuppressLint("NewApi")
	public static boolean hasSelfPermission(Activity activity,
			String permission) {
		return !isMNC()
				|| activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isMNC() {
		return "MNC".equals(Build.VERSION.CODENAME);
	}
}
