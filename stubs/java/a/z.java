/* Stand-in for the HTTP client's request (OkHttp's Request under its shrunk name a.z), written
   from its caller AppListLoader: built by z.a_2 with a(url), a(q) post and a() build. */
package a;

import okhttp3.Request;

public class z {
    final Request request;

    z(Request request) {
        this.request = request;
    }

    /** Builder of a request. */
    public static class a_2 {
        final Request.Builder builder = new Request.Builder();

        /** Sets the URL. */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** Makes the request a POST of the form body. */
        public a_2 a(q body) {
            builder.post(body.body);
            return this;
        }

        /** Builds the request. */
        public z a() {
            return new z(builder.build());
        }
    }
}
