/* Stand-in for the HTTP client's response (OkHttp's Response under its shrunk name a.ab), written
   from its caller AppListLoader: e() its body. */
package a;

public class ab {
    final ac body;

    ab(ac body) {
        this.body = body;
    }

    /** The response body. */
    public ac e() {
        return body;
    }
}
