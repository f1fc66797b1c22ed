/*
 * Stand-in for the IDE's logcat reader (adrt.ADRTLogCatReader), which the IDE's debug builds
 * link in to stream the app's log to the IDE. That IDE isn't here: this stand-in does nothing.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	public static void onContext(Context context, String idePackageName) {
	}
}
