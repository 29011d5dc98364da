/* Stand-in for the analytics service (not rebuilt): does nothing. */
package c.a;

import android.content.Context;

public class b_2 {

    private static final b_2 instance = new b_2();

    public static b_2 b() {
        return instance;
    }

    /** Init: nothing to set up. */
    public void a(Context context, String appId) {
    }
}
