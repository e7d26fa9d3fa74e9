/*
 * System-driven updates for the small widget repaint each requested instance from the stored
 * snapshot via the shared renderer in compact mode.
 */
package com.quavaren.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** Small home-screen widget: the main action + streak pill. */
public class QuavaRenSmallWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context ctx, AppWidgetManager mgr, int[] ids) {
        for (int id : ids) mgr.updateAppWidget(id, QuavaRenWidget.render(ctx, true));
    }
}
