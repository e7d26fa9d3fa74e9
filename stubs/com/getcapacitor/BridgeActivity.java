// Stand-in for the Capacitor bridge, written for this app: see README.md.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Activity that hosts the bridge between the web app and the plugins. */
public class BridgeActivity extends Activity {
    private final List<Class<? extends Plugin>> pluginClasses = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();

    /** Registers a plugin class; the bridge creates it in onCreate. */
    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        pluginClasses.add(pluginClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            Plugin plugin;
            try {
                plugin = pluginClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create plugin " + pluginClass.getName(), e);
            }
            plugin.context = this;
            plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
        }
    }

    /**
     * The web layer's call: runs method methodName of the plugin named pluginName with the
     * options, and returns the call, which holds what the plugin resolved or rejected.
     */
    public PluginCall call(String pluginName, String methodName, JSObject options) {
        PluginCall call = new PluginCall(options);
        Plugin plugin = plugins.get(pluginName);
        Method method = null;
        try {
            if (plugin != null) method = plugin.getClass().getMethod(methodName, PluginCall.class);
        } catch (NoSuchMethodException e) {
            // No such method: rejected below.
        }
        if (method == null || !method.isAnnotationPresent(PluginMethod.class)) {
            call.reject(pluginName + "." + methodName + " is not implemented");
            return call;
        }
        try {
            method.invoke(plugin, call);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("plugin method failed: " + pluginName + "." + methodName, e);
        }
        return call;
    }
}
