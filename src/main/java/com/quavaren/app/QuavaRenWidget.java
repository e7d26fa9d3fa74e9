/*
 * Stores a JSON snapshot pushed from the web layer in private shared preferences and paints both
 * widget sizes from it. save writes the string and then repaints every placed medium and small
 * instance. onUpdate and the small provider call render directly, so every path reads the same
 * stored value. render builds a fresh RemoteViews each time: with no usable snapshot it only wires
 * default deep links; otherwise it fills text, icons, visibility and click targets from the
 * snapshot fields. Distinct request codes keep each clickable view's PendingIntent separate.
 */
package com.quavaren.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Medium home-screen widget. The content is computed by the web app and
 * pushed here as pre-resolved JSON via WidgetPlugin. This class only stores
 * that snapshot and renders it.
 */
public class QuavaRenWidget extends AppWidgetProvider {
    /**
     * The preferences file and the key inside it share the same name.
     */
    static final String PREFS = "bd_widget";
    static final String KEY = "bd_widget";

    /** Persist latest snapshot and repaint all widgets. */
    static void save(Context ctx, String json) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the repaints below already read the new string.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
        refresh(ctx, QuavaRenWidget.class, false);
        refresh(ctx, QuavaRenSmallWidget.class, true);
    }

    /** Repaint every placed instance of a given provider. */
    static void refresh(Context ctx, Class<?> provider, boolean small) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
        // With no placed instances the array is empty and nothing is repainted.
        int[] ids = mgr.getAppWidgetIds(new ComponentName(ctx, provider));
        for (int id : ids) mgr.updateAppWidget(id, render(ctx, small));
    }

    @Override
    public void onUpdate(Context ctx, AppWidgetManager mgr, int[] ids) {
        for (int id : ids) mgr.updateAppWidget(id, render(ctx, false));
    }

    /* ── snapshot ───────────────────────────────────────────────────── */
    static JSONObject snapshot(Context ctx) {
        try {
            String s = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
            if (s == null) return null;
            JSONObject o = new JSONObject(s);
            // Only version 2 is accepted; a missing v reads as 0, and that case and malformed JSON
            // both give null, which render treats as no snapshot.
            return (o.optInt("v") == 2) ? o : null;
        } catch (Exception e) { return null; }
    }

    /**
     * Calendar months are zero-based, hence the +1; zero padding makes string order match date
     * order.
     */
    static String dayKey(Calendar c) {
        return String.format(Locale.US, "%04d-%02d-%02d",
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /* ── helpers ────────────────────────────────────────────────────── */
    static int icon(String key) {
        // A null key maps to the empty string, since switching on null throws; unknown keys get
        // the book icon.
        switch (key == null ? "" : key) {
            case "start": return R.drawable.widget_ic_play;
            case "mistakes": return R.drawable.widget_ic_refresh;
            case "practice": return R.drawable.widget_ic_grid;
            case "exam": return R.drawable.widget_ic_timer;
            case "game": return R.drawable.widget_ic_game;
            default: return R.drawable.widget_ic_book;
        }
    }

    static PendingIntent link(Context ctx, String url, int reqCode) {
        // A null or empty URL falls back to the continue link.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null || url.isEmpty() ? "quavaren://continue" : url));
        // setClass makes the intent explicit, so it always opens MainActivity.
        i.setClass(ctx, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code keeps PendingIntents for different views apart; FLAG_IMMUTABLE stops
        // the holder from changing the intent.
        return PendingIntent.getActivity(ctx, reqCode, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** "Bro-Drive" with "Drive" in the brand amber. */
    static CharSequence brand() {
        SpannableString s = new SpannableString("Bro-Drive");
        // Characters 4 to 8 are the part after the hyphen; the colour is opaque ARGB.
        s.setSpan(new ForegroundColorSpan(0xFFFFC21A), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /* ── render ─────────────────────────────────────────────────────── */
    static RemoteViews render(Context ctx, boolean small) {
        RemoteViews v = new RemoteViews(ctx.getPackageName(), small ? R.layout.widget_small : R.layout.widget_medium);
        JSONObject snap = snapshot(ctx);
        // Codes used: base for the root, base+1 and base+2 for default rows, base+3 for the CTA,
        // base+10 and base+11 for secondary rows, for example 210 and 211 on the medium widget.
        int base = small ? 100 : 200; // distinct PendingIntent request codes per widget size

        if (snap == null) {
            v.setOnClickPendingIntent(R.id.w_root, link(ctx, "quavaren://continue", base));
            // Only the medium layout has the row views.
            if (!small) {
                v.setOnClickPendingIntent(R.id.w_row1, link(ctx, "quavaren://practice", base + 1));
                v.setOnClickPendingIntent(R.id.w_row2, link(ctx, "quavaren://exam", base + 2));
            }
            return v;
        }

        JSONObject main = snap.optJSONObject("main");
        // If main exists but has no u, optString returns an empty string and link falls back to
        // continue.
        String mainUrl = main != null ? main.optString("u") : "quavaren://continue";
        String todayKey = dayKey(Calendar.getInstance());
        // The streak counts only while today is on or before until; a missing until reads as an
        // empty string, which every date key compares greater than, so the streak becomes 0.
        boolean streakLive = todayKey.compareTo(snap.optString("until")) <= 0;
        int streak = streakLive ? snap.optInt("streak") : 0;

        v.setTextViewText(R.id.w_label, snap.optString("label"));
        if (main != null) v.setTextViewText(R.id.w_main, main.optString("t"));

        v.setOnClickPendingIntent(R.id.w_root, link(ctx, mainUrl, base));

        if (small) {
            v.setTextViewText(R.id.w_cta, snap.optString("cta") + " \u2192");
            v.setImageViewResource(R.id.w_main_ico, icon(main != null ? main.optString("i") : ""));
            // The count is still written while the pill is hidden.
            v.setViewVisibility(R.id.w_streak_pill, streak > 0 ? View.VISIBLE : View.GONE);
            v.setTextViewText(R.id.w_streak_n, String.valueOf(streak));
            return v;
        }

        v.setTextViewText(R.id.w_brand, brand());
        v.setTextViewText(R.id.w_sub, main != null ? main.optString("s") : "");
        v.setTextViewText(R.id.w_cta, snap.optString("cta") + " \u2192");
        // The CTA gets its own request code so its intent does not replace the root's.
        v.setOnClickPendingIntent(R.id.w_cta, link(ctx, mainUrl, base + 3));

        // streak and readiness
        v.setTextViewText(R.id.w_streak, snap.optString(streak > 0 ? "streakText" : "noStreak"));
        String ready = snap.optString("ready");
        // An empty ready string hides both the text and its icon.
        int readyVis = ready.isEmpty() ? View.GONE : View.VISIBLE;
        v.setViewVisibility(R.id.w_ready, readyVis);
        v.setViewVisibility(R.id.w_ready_ico, readyVis);
        v.setTextViewText(R.id.w_ready, ready);

        // 2 secondary shortcuts
        JSONArray more = snap.optJSONArray("more");
        int[][] rows = {
            {R.id.w_row1, R.id.w_row1_ico, R.id.w_row1_text},
            {R.id.w_row2, R.id.w_row2_ico, R.id.w_row2_text},
        };
        // At most two rows are filled; extra entries in more are ignored.
        for (int k = 0; k < 2; k++) {
            JSONObject m = more != null ? more.optJSONObject(k) : null;
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            if (m == null) { v.setViewVisibility(rows[k][0], View.INVISIBLE); continue; }
            v.setViewVisibility(rows[k][0], View.VISIBLE);
            v.setImageViewResource(rows[k][1], icon(m.optString("i")));
            v.setTextViewText(rows[k][2], m.optString("t"));
            v.setOnClickPendingIntent(rows[k][0], link(ctx, m.optString("u"), base + 10 + k));
        }
        return v;
    }
}
