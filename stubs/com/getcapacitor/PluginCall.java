// Stand-in for the Capacitor bridge, written for this app: see README.md.
package com.getcapacitor;

/** One call from the web layer: its options, then what the plugin resolved or rejected. */
public class PluginCall {
    private final JSObject options;
    private boolean resolved;
    private JSObject data;
    private String rejected;

    public PluginCall(JSObject options) {
        this.options = options;
    }

    /** The option under key when it is a string; null otherwise. */
    public String getString(String key) {
        Object value = options.opt(key);
        return value instanceof String ? (String) value : null;
    }

    public void resolve() {
        resolved = true;
    }

    public void resolve(JSObject data) {
        resolved = true;
        this.data = data;
    }

    public void reject(String message) {
        rejected = message;
    }

    public void reject(String message, Exception e) {
        reject(message);
    }

    public boolean isResolved() {
        return resolved;
    }

    /** What the call resolved with; null when it resolved with nothing or did not resolve. */
    public JSObject getData() {
        return data;
    }

    /** The message the call was rejected with; null unless it was rejected. */
    public String getRejected() {
        return rejected;
    }
}
