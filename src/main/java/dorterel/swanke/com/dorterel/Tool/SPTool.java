/*
 * Reads and writes single values in one private preferences file named share_data. Booleans are
 * stored as booleans and every other value as its string form.
 */
package dorterel.swanke.com.dorterel.Tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SPTool {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // getAll returns the value with its stored type, so a missing key falls back to
        // defaultValue.
        Object value = sp(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A non-Boolean value comes back as a String: put(ctx, "n", 3) stores "3", and get
            // returns "3", not Integer 3.
            editor.putString(key, String.valueOf(value));
        }
        // apply queues the write and returns at once, without reporting whether the write
        // succeeded.
        editor.apply();
    }
}
