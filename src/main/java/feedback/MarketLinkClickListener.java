/*
 * Opens the market details page for a stored package id when a view is clicked, and then finishes
 * the stored activity.
 */
package feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MarketLinkClickListener implements View.OnClickListener {
    public final String packageId;
    public final Context context;
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageId);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the start succeed even when context is not an activity.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity is finished even when the market intent could not be started, for example
        // when no app handles the market scheme.
        activity.finish();
    }

    public MarketLinkClickListener(String packageId, Context context, Activity activity) {
        this.packageId = packageId;
        this.context = context;
        this.activity = activity;
    }
}
