// Stand-in for the Capacitor bridge, written for this app: see README.md.
package com.getcapacitor;

import android.content.Context;

/** Base of the plugins that the bridge creates. */
public class Plugin {
    /** The activity hosting the bridge; set when the bridge creates the plugin. */
    Context context;

    public Context getContext() {
        return context;
    }
}
