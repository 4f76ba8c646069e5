/*
 * Opens an app entry's link with an ACTION_VIEW intent, started from the fragment the adapter
 * belongs to, so the system picks the handler for the parsed URI.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.achievements.AppInfo;

public class OpenLinkClickListener implements View.OnClickListener {

    public final OtherAppsFragment.AppsAdapter adapter;
    public final AppInfo app;

    public OpenLinkClickListener (OtherAppsFragment.AppsAdapter adapter, AppInfo info) {

        this.adapter = adapter;
        app = info;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.link));
        adapter.outer.startActivity(intent);

    }
}
