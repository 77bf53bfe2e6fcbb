/* Stand-in for the HTTP client's call (OkHttp's Call under its shrunk name a.e), written from its
   caller AppListLoader: a(f) enqueue, a() cancel. The work is handed on to OkHttp 4. */
package a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class e {
    final Call call;

    e(Call call) {
        this.call = call;
    }

    /**
     * Runs the call on OkHttp's threads. The body text is read before the callback, so a failure
     * while reading reaches a(e, IOException) too.
     */
    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException ex) {
                callback.a(e.this, ex);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException ex) {
                    callback.a(e.this, ex);
                    return;
                } finally {
                    response.close();
                }
                callback.a(e.this, new ab(new ac(text)));
            }
        });
    }

    /** Cancels the call. */
    public void a() {
        call.cancel();
    }
}
