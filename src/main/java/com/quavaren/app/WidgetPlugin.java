package com.quavaren.app;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/** Bridge: the web app pushes the latest home-screen widget snapshot here. */
@CapacitorPlugin(name = "Widget")
public class WidgetPlugin extends Plugin {
    @PluginMethod
    public void set(PluginCall call) {
        String json = call.getString("json");
        // Only a missing value is rejected; an invalid string is stored anyway and the widget
        // shows its default.
        if (json == null) { call.reject("no json"); return; }
        QuavaRenWidget.save(getContext(), json);
        // The call resolves after the snapshot is stored and the widgets are repainted.
        call.resolve();
    }
}
