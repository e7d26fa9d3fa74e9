// Stand-in for the Capacitor bridge, written for this app: see README.md.
package com.getcapacitor;

import org.json.JSONObject;

/** A JSON object passed between the web layer and the plugins. */
public class JSObject extends JSONObject {
}
