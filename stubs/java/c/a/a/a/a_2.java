/* Stand-in for the analytics event task (the service is not rebuilt): sends nothing. */
package c.a.a.a;

import android.os.AsyncTask;

public class a_2 extends AsyncTask<Void, Void, Void> {

    public a_2(String event, boolean succeeded) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
