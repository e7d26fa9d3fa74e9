/*
 * Places the medium and small widgets through Robolectric's widget host, reads the views the
 * providers drew, and taps them to see the deep link each one opens. A snapshot is saved with
 * QuavaRenWidget.save before the widget is created, because the provider draws from it when it is
 * placed. Each test checks the snapshot's texts, icons and links, which fields it hides when they
 * are missing, or the widget's default texts and links when there is no usable snapshot.
 */
package com.quavaren.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both widgets as the widget host places and draws them, with and without a snapshot. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * untilDay moves the "until" day from today, so 0 keeps the streak current and -1 makes it
     * yesterday, an ended streak. The second "more" row has an empty link and the icon name
     * "unknown", so the tests can check the fallbacks.
     */
    private static JSONObject snapshot(int untilDay, int streak) throws Exception {
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DAY_OF_MONTH, untilDay);
        return new JSONObject().put("v", 2).put("label", "Tuesday").put("cta", "Go")
            .put("until", QuavaRenWidget.dayKey(until)).put("streak", streak)
            .put("streakText", "5 days").put("noStreak", "No streak").put("ready", "72% ready")
            .put("main", new JSONObject().put("t", "Mistakes").put("s", "12 to review")
                .put("u", "quavaren://mistakes").put("i", "mistakes"))
            .put("more", new JSONArray()
                .put(new JSONObject().put("t", "Game").put("u", "quavaren://game").put("i", "game"))
                .put(new JSONObject().put("t", "Read").put("u", "").put("i", "unknown")));
    }

    private View place(Class<? extends AppWidgetProvider> provider, int layout, Object snapshot) {
        // A String is saved as it is, even when it is not JSON. A null saves nothing and leaves
        // any earlier snapshot in place.
        if (snapshot != null) QuavaRenWidget.save(app, snapshot.toString());
        AppWidgetManager mgr = AppWidgetManager.getInstance(app);
        // createWidget makes the provider draw the widget, and getViewFor gives the view it drew.
        return shadowOf(mgr).getViewFor(shadowOf(mgr).createWidget(provider, layout));
    }

    /**
     * Package-private so that BridgeTest can read widget texts too.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        // Gives the drawable's resource id, so an icon is checked by resource rather than by
        // pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** Taps a view; gives the deep link that the started MainActivity gets. */
    private String tap(View root, int id) {
        root.findViewById(id).performClick();
        // Takes the next started intent off the queue, so each tap checks only its own start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started.getDataString();
    }

    @Test
    public void mediumShowsTheSnapshot() throws Exception {
        View w = place(QuavaRenWidget.class, R.layout.widget_medium, snapshot(0, 5));

        assertEquals("Tuesday", text(w, R.id.w_label));
        assertEquals("Bro-Drive", text(w, R.id.w_brand));
        assertEquals("Mistakes", text(w, R.id.w_main));
        assertEquals("12 to review", text(w, R.id.w_sub));
        // The call-to-action text gets an arrow appended to it.
        assertEquals("Go \u2192", text(w, R.id.w_cta));
        assertEquals("5 days", text(w, R.id.w_streak));
        assertEquals("72% ready", text(w, R.id.w_ready));
        assertEquals(View.VISIBLE, visibility(w, R.id.w_ready_ico));
        assertEquals("Game", text(w, R.id.w_row1_text));
        assertEquals(R.drawable.widget_ic_game, icon(w, R.id.w_row1_ico));
        assertEquals("Read", text(w, R.id.w_row2_text));
        // The unknown icon name falls back to the book icon.
        assertEquals(R.drawable.widget_ic_book, icon(w, R.id.w_row2_ico));
        assertEquals("quavaren://mistakes", tap(w, R.id.w_root));
        assertEquals("quavaren://mistakes", tap(w, R.id.w_cta));
        assertEquals("quavaren://game", tap(w, R.id.w_row1));
        // The row's empty link falls back to the continue link.
        assertEquals("quavaren://continue", tap(w, R.id.w_row2));
    }

    @Test
    public void mediumHidesWhatTheSnapshotLacks() throws Exception {
        // Yesterday's until date shows the no-streak text even though the streak is 5, and an
        // empty ready text hides both the text and its icon.
        JSONObject snap = snapshot(-1, 5).put("ready", "");
        snap.getJSONArray("more").remove(1);
        View w = place(QuavaRenWidget.class, R.layout.widget_medium, snap);

        assertEquals("No streak", text(w, R.id.w_streak));
        assertEquals(View.GONE, visibility(w, R.id.w_ready));
        assertEquals(View.GONE, visibility(w, R.id.w_ready_ico));
        // The missing second row becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, visibility(w, R.id.w_row2));
    }

    @Test
    public void mediumKeepsItsOwnTextsWithoutAUsableSnapshot() throws Exception {
        // The cases are no snapshot, a version 1 snapshot and unparsable text. Null has to come
        // first, because place() does not clear a snapshot saved by an earlier pass.
        for (Object snap : new Object[] {null, snapshot(0, 5).put("v", 1), "{not json"}) {
            View w = place(QuavaRenWidget.class, R.layout.widget_medium, snap);

            assertEquals(app.getString(R.string.widget_main), text(w, R.id.w_main));
            assertEquals("quavaren://continue", tap(w, R.id.w_root));
            assertEquals("quavaren://practice", tap(w, R.id.w_row1));
            // Without a snapshot the rows link to practice and exam, not to continue.
            assertEquals("quavaren://exam", tap(w, R.id.w_row2));
        }
    }

    @Test
    public void smallShowsTheSnapshot() throws Exception {
        View w = place(QuavaRenSmallWidget.class, R.layout.widget_small, snapshot(0, 5));

        assertEquals("Tuesday", text(w, R.id.w_label));
        assertEquals("Mistakes", text(w, R.id.w_main));
        // On the small widget the main item's "mistakes" icon name shows the refresh icon.
        assertEquals(R.drawable.widget_ic_refresh, icon(w, R.id.w_main_ico));
        assertEquals("Go \u2192", text(w, R.id.w_cta));
        assertEquals(View.VISIBLE, visibility(w, R.id.w_streak_pill));
        // The pill shows only the streak number, without the streak text.
        assertEquals("5", text(w, R.id.w_streak_n));
        assertEquals("quavaren://mistakes", tap(w, R.id.w_root));
    }

    @Test
    public void smallHidesThePillForAnEndedOrEmptyStreak() throws Exception {
        // An ended streak with a count of 5 and a current streak of 0 each hide the pill.
        for (JSONObject snap : new JSONObject[] {snapshot(-1, 5), snapshot(0, 0)}) {
            View w = place(QuavaRenSmallWidget.class, R.layout.widget_small, snap);
            assertEquals(View.GONE, visibility(w, R.id.w_streak_pill));
        }
    }

    @Test
    public void smallKeepsItsOwnTextsWithoutASnapshot() {
        View w = place(QuavaRenSmallWidget.class, R.layout.widget_small, null);

        assertEquals(app.getString(R.string.widget_main), text(w, R.id.w_main));
        assertEquals("quavaren://continue", tap(w, R.id.w_root));
    }
}
