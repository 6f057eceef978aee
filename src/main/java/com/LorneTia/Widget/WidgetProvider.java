/*
 * Drives a home-screen widget whose list rows come from WidgetService and whose logo opens
 * NavigationMainActivity. onUpdate rebuilds the views for every widget id it is given, and
 * onReceive shows a toast for one custom action before normal widget handling.
 */
package com.LorneTia.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.gen.R;

public class WidgetProvider extends AppWidgetProvider {

    @Override
	public final void onReceive(Context context, Intent intent) {
    	// The toast text comes from the EXTRA_STRING extra. super.onReceive still runs afterwards,
    	// so the standard widget broadcasts reach onUpdate.
    	if (intent.getAction().equals("com.LorneTia.Widget.ACTION_TOAST")) {
    		Toast.makeText(context, intent.getExtras().getString("com.LorneTia.Widget.EXTRA_STRING"), Toast.LENGTH_LONG).show();
    	}
    	super.onReceive(context, intent);
	}
    @Override
	public final void onUpdate(Context ctxt, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int cnt : appWidgetIds) {
			RemoteViews views = null;
			try {
				views = new RemoteViews(ctxt.getPackageName(), R.layout.widget_layout);
				Intent in = new Intent(ctxt, WidgetService.class);
				in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, cnt);
				// Intent comparison ignores extras, so the intent's own URI is set as its data.
				// This makes each widget id produce a distinct adapter intent instead of all
				// widgets sharing one.
				in.setData(Uri.parse(in.toUri(Intent.URI_INTENT_SCHEME)));
				views.setRemoteAdapter(R.id.lvList, in);
				views.setEmptyView(R.id.lvList, R.id.emptyView);
				
			} catch (NoClassDefFoundError e) {
				e.printStackTrace();
				Toast.makeText(ctxt, ctxt.getResources().getString(R.string.prefApiNotFound), Toast.LENGTH_LONG).show();
			}
			// views stays null when RemoteViews support is missing. In that case this widget gets
			// no update.
			if(views!=null)
		    {
				Intent intent = new Intent(ctxt, NavigationMainActivity.class);
			    PendingIntent pendingIntent = null;
			    int idUnique = (int) System.currentTimeMillis();
				// The current time is used as the request code. FLAG_IMMUTABLE is required from
				// Android 12 on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					pendingIntent = PendingIntent.getActivity(ctxt, idUnique, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				} else {
					pendingIntent = PendingIntent.getActivity(ctxt, idUnique, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
			    views.setOnClickPendingIntent(R.id.imgLogo, pendingIntent);
			    appWidgetManager.updateAppWidget(cnt, views);
		    }
		}
		super.onUpdate(ctxt, appWidgetManager, appWidgetIds);
	}
}
