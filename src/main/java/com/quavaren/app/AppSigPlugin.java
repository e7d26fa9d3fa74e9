/*
 * Exposes one bridge method, get, that reads this package's own signing certificates from
 * PackageManager, hashes the encoded bytes of the last one with SHA-256 and resolves the call with
 * the lowercase hex digest under sha256. Any exception along the way rejects the call with the
 * code no_signature.
 */
package com.quavaren.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.security.MessageDigest;

/**
 * Reports the SHA-256 fingerprint of this app's signing certificate
 * (the last entry of the signer list) as a lowercase hex string.
 */
@CapacitorPlugin(name = "AppSig")
public class AppSigPlugin extends Plugin {
    @PluginMethod
    public void get(PluginCall call) {
        try {
            Context ctx = getContext();
            PackageManager pm = ctx.getPackageManager();
            Signature[] sigs;
            // From API 28, SigningInfo gives the APK contents signers when there are several,
            // otherwise the signing certificate history.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo si = pi.signingInfo;
                sigs = si.hasMultipleSigners() ? si.getApkContentsSigners() : si.getSigningCertificateHistory();
            } else {
                @SuppressWarnings("deprecation")
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
                sigs = pi.signatures;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // An empty array throws here and ends in the reject below.
            byte[] digest = md.digest(sigs[sigs.length - 1].toByteArray());
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two hex characters, so the 32-byte digest yields 64 characters.
            for (byte b : digest) hex.append(String.format("%02x", b));
            JSObject out = new JSObject();
            out.put("sha256", hex.toString());
            call.resolve(out);
        } catch (Exception e) {
            call.reject("no_signature", e);
        }
    }
}
