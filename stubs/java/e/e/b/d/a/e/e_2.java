/* Stand-in for Play Core's Task (a service that is not rebuilt): already complete and successful; listeners are called posted on the main thread. */
package e.e.b.d.a.e;

import android.os.Handler;
import android.os.Looper;

public class e_2<T> {

    private final T result;

    public e_2(T result) {
        this.result = result;
    }

    /** Is successful. */
    public boolean d() {
        return true;
    }

    /** Result. */
    public T b() {
        return result;
    }

    /** Adds a completion listener. */
    public void a(a_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }
}
