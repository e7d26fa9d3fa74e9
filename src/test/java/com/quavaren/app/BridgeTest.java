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
import android.widget.TextView;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The app started from the launcher, and the web layer's calls to its two plugins. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private Context app;
    private MainActivity activity;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private PluginCall call(String plugin, String method, String key, String value) throws Exception {
        JSObject options = new JSObject();
        if (key != null) options.put(key, value);
        return activity.call(plugin, method, options);
    }

    @Test
    public void launcherIntentFromTheManifestStartsMainActivity() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void appSigGetResolvesSha256OfTheLastCertificate() throws Exception {
        Signature old = new Signature(new byte[] {1, 2, 3});
        Signature current = new Signature(new byte[] {(byte) 0xff, 0, 7});
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {current});
        shadowOf(signing).setPastSigningCertificates(new Signature[] {old, current});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;

        PluginCall call = call("AppSig", "get", null, null);

        String sha256 = String.format("%064x",
            new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(current.toByteArray())));
        assertTrue(call.isResolved());
        assertEquals(sha256, call.getData().getString("sha256"));
    }

    @Test
    public void appSigGetRejectsWithoutSigningInfo() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = null;
        PluginCall call = call("AppSig", "get", null, null);
        assertEquals("no_signature", call.getRejected());
    }

    @Test
    public void widgetSetStoresTheSnapshotAndRepaintsPlacedWidgets() throws Exception {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int medium = host.createWidget(QuavaRenWidget.class, R.layout.widget_medium);
        int small = host.createWidget(QuavaRenSmallWidget.class, R.layout.widget_small);
        String json = new JSONObject().put("v", 2).put("label", "Pushed").toString();

        PluginCall call = call("Widget", "set", "json", json);

        assertTrue(call.isResolved());
        assertEquals(json, app.getSharedPreferences(QuavaRenWidget.PREFS, Context.MODE_PRIVATE)
            .getString(QuavaRenWidget.KEY, null));
        assertEquals("Pushed", ((TextView) host.getViewFor(medium).findViewById(R.id.w_label)).getText().toString());
        assertEquals("Pushed", ((TextView) host.getViewFor(small).findViewById(R.id.w_label)).getText().toString());
    }

    @Test
    public void widgetSetRejectsWithoutJson() throws Exception {
        PluginCall call = call("Widget", "set", null, null);
        assertEquals("no json", call.getRejected());
        assertNull(app.getSharedPreferences(QuavaRenWidget.PREFS, Context.MODE_PRIVATE)
            .getString(QuavaRenWidget.KEY, null));
    }
}
