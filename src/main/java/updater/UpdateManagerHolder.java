/*
 * Keeps a context and builds one UpdateManager from it at construction, so the Play Store check
 * runs once per holder.
 */
package updater;

import android.content.Context;

/** Completes the app's downloaded in-app update (ActionClickListener's default case) through its update service. */
public final class UpdateManagerHolder {
    public final Context context;
    public final UpdateManager service;

    public UpdateManagerHolder(Context context) {
        this.context = context;
        this.service = new UpdateManager(context);
    }
}
