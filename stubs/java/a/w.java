/* Stand-in for the HTTP client (OkHttp's OkHttpClient under its shrunk name a.w), written from its
   caller AppListLoader: a(z) makes a new call. The work is handed on to OkHttp 4. */
package a;

import okhttp3.OkHttpClient;

public class w {
    final OkHttpClient client = new OkHttpClient();

    /** A new call for the request, not yet started. */
    public e a(z request) {
        return new e(client.newCall(request.request));
    }
}
