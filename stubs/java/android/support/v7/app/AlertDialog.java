/* Stand-in for the support library's AlertDialog (android.support.v7.app), written from its callers
 * ActivityMain and PermissionHelper, which only use its Builder: the framework's builder. */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
