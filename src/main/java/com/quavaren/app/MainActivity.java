package com.quavaren.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

/**
 * Capacitor host activity; it adds the signature and widget bridges.
 */
public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Register the app's own plugins before the bridge is created.
    registerPlugin(AppSigPlugin.class);
    registerPlugin(WidgetPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
