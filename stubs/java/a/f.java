/* Stand-in for the HTTP client's callback (OkHttp's Callback under its shrunk name a.f), written
   from its caller AppListLoader. Both methods are called on the client's own threads. */
package a;

import java.io.IOException;

public interface f {
    /** The call failed (e.g. connection refused). */
    void a(e call, IOException e);

    /** The call got a response; its body text is already read. */
    void a(e call, ab response);
}
