/*
 * Checks once, at construction, whether the Play Store package is installed. Only then does it
 * create a service connector; otherwise connection stays null for the object's whole life.
 */
package updater;

import android.content.Context;
import android.content.pm.PackageManager;

import connector.ServiceConnector;
import logging.AppLogger;

/** The Play Store's update service; connection is null when the Play Store isn't installed. */
public final class UpdateManager {
    public static final AppLogger.Tree logger = AppLogger.tag("AppUpdateService");
    public final Context context;
    /**
     * Final and possibly null, so users must check it before each use.
     */
    public final ServiceConnector connection;

    public UpdateManager(Context context) {
        this.context = context;
        ServiceConnector connector = null;
        try {
            // The lookup throws NameNotFoundException when the package is absent, which skips
            // creating the connector.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connector = new ServiceConnector();
        } catch (PackageManager.NameNotFoundException e) {
            // no Play Store: no connection
        }
        this.connection = connector;
    }
}
