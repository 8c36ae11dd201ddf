/*
 * Gives fragments simpler hooks: the framework's onCreateView is forwarded to a two-argument
 * version, onResume always calls onLoadData, and onDestroyView calls onEmpty after the base class
 * has run. Subclasses override only the hooks they need; the defaults do nothing or return null.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The app's base fragment. */
public abstract class BaseFragment extends Fragment {
    public boolean calledSuper;

    public BaseActivity getHostActivity() {
        // Throws if the fragment is not attached, and the cast fails if the host is not a
        // BaseActivity.
        return (BaseActivity) requireActivity();
    }

    /** Builds the screen's view (the saved state is not used). */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    /** (Re)loads the screen's data; runs on every resume. */
    public void onLoadData() {
    }

    /** Runs when the screen's view is destroyed. */
    public void onEmpty() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onEmpty();
    }

    /** What the player service is told it plays from: this screen's activity. */
    public Object getPlaybackQueue() {
        return getActivity();
    }

    /** Shows the screen's options menu or not. */
    public void loadRadios(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }
}
