/*
 * One shared logger that forwards to android.util.Log, under the tag OmLogger unless a tag is
 * given.
 */
package opt.log;

import android.util.Log;

public class OmLogger {
    public static OmLogger logger = new OmLogger();

    public void info(String message) {
        Log.i("OmLogger", message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e("OmLogger", message);
    }
}
