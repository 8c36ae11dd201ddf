package toolbar;

import android.content.Context;

import androidx.appcompat.app.ActionBar;

/** Gives the themed context of the host's action bar, for views shown in it. */
public class ContextProvider {
    private final ActionBar actionBar;

    public ContextProvider(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public Context getAppContext() {
        return actionBar.getThemedContext();
    }
}
