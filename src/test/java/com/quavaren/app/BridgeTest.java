/*
 * Checks that the launcher starts MainActivity and that web-layer calls reach the AppSig and
 * Widget plugins through activity.call, which finds the plugin by its annotation name, runs the
 * matching @PluginMethod method and returns the PluginCall to inspect. The tests read what the
 * call resolved or rejected, and what the Widget plugin left in the widget preferences.
 */
package com.quavaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** MainActivity started from the launcher, and the web layer's calls to its plugins. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created activity, and
     * setup() has already run onCreate, where the bridge creates the plugins that call() looks up.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

    private void setSigningInfo(SigningInfo signing) {
        // Writes the signing info into the package info that Robolectric's package manager returns
        // for this app, so the AppSig plugin reads it during the call.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
    }

    private String stored() {
        // Gives null when nothing was saved under the key, which the rejection test relies on.
        return app.getSharedPreferences(QuavaRenWidget.PREFS, Context.MODE_PRIVATE).getString(QuavaRenWidget.KEY, null);
    }

    @Test
    public void launcherIntentStartsMainActivity() {
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void appSigGetResolvesSha256OfTheLastCertificate() throws Exception {
        Signature current = new Signature(new byte[] {(byte) 0xff, 0, 7});
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {current});
        // Two past certificates with current last; the expected digest comes from current, not
        // from the first one.
        shadowOf(signing).setPastSigningCertificates(new Signature[] {new Signature(new byte[] {1}), current});
        setSigningInfo(signing);

        PluginCall call = activity.call("AppSig", "get", new JSObject());

        byte[] digest = MessageDigest.getInstance("SHA-256").digest(current.toByteArray());
        // The unsigned BigInteger formatted with %064x keeps leading zero bytes, so a digest that
        // starts with 0x0a reads "0a..." with a fixed 64 hex digits.
        assertEquals(String.format("%064x", new BigInteger(1, digest)), call.getData().getString("sha256"));
    }

    @Test
    public void appSigGetRejectsWithoutSigningInfo() {
        setSigningInfo(null);
        assertEquals("no_signature", activity.call("AppSig", "get", new JSObject()).getRejected());
    }

    @Test
    public void widgetSetStoresTheSnapshotAndRepaintsPlacedWidgets() throws Exception {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // Places one widget of each provider before the call, so the call must repaint widgets
        // that already exist.
        int medium = host.createWidget(QuavaRenWidget.class, R.layout.widget_medium);
        int small = host.createWidget(QuavaRenSmallWidget.class, R.layout.widget_small);
        String json = "{\"v\":2,\"label\":\"Pushed\"}";

        // JSONObject.put returns JSONObject, hence the cast back to JSObject.
        PluginCall call = activity.call("Widget", "set", (JSObject) new JSObject().put("json", json));

        assertTrue(call.isResolved());
        assertEquals(json, stored());
        assertEquals("Pushed", WidgetTest.text(host.getViewFor(medium), R.id.w_label));
        assertEquals("Pushed", WidgetTest.text(host.getViewFor(small), R.id.w_label));
    }

    @Test
    public void widgetSetRejectsWithoutJson() {
        assertEquals("no json", activity.call("Widget", "set", new JSObject()).getRejected());
        // A rejected set must not save anything.
        assertNull(stored());
    }
}
