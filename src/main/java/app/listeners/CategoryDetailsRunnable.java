/*
 * Wraps the category details activity's reload as a Runnable. The 0 branch and the default both
 * call reload, so the type code never changes what runs.
 */
package app.listeners;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;

public final class CategoryDetailsRunnable implements Runnable {

    public final ActivityCategoryDetails activity;
    public final int type;

    public CategoryDetailsRunnable(ActivityCategoryDetails activityCategoryDetails, int i) {
        this.type = i;
        this.activity = activityCategoryDetails;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.activity.reload();
                return;
            default:
                this.activity.reload();
                return;
        }
    }
}
