/* Stand-in for the HTTP client's form body (OkHttp's FormBody under its shrunk name a.q), written
   from its caller AppListLoader: built by q.a_2 with a(name, value) fields and a() build. */
package a;

import okhttp3.FormBody;

public class q {
    final FormBody body;

    q(FormBody body) {
        this.body = body;
    }

    /** Builder of a form body. */
    public static class a_2 {
        final FormBody.Builder builder = new FormBody.Builder();

        /** Adds one form field. */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** Builds the form body. */
        public q a() {
            return new q(builder.build());
        }
    }
}
