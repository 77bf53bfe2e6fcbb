/* Stand-in for the HTTP client's response body (OkHttp's ResponseBody, shrunk name chosen here as
   a.ac), written from its caller AppListLoader: d() its text, read before the callback. */
package a;

public class ac {
    final String text;

    ac(String text) {
        this.text = text;
    }

    /** The body as text. */
    public String d() {
        return text;
    }
}
