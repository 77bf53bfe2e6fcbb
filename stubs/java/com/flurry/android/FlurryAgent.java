/* Stand-in for the analytics service's FlurryAgent (Flurry Analytics), written from its caller
   MyApplication: new FlurryAgent.Builder().a(true).build(context, apiKey). The analytics service
   is not rebuilt: nothing is started. */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    public static class Builder {
        /** A logging option; not kept. */
        public Builder a(boolean enabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
