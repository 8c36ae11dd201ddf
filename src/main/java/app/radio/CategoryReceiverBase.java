/*
 * Builds the categories grid and starts loading as soon as its view exists. CategoryLoader objects
 * do the loading and also serve as the pull-to-refresh listener; the empty view's tap goes through
 * ActionClickListener kind 1, and a category tap through AdShowCallback.
 */
package app.radio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.utilities.GridSpacingItemDecoration;

import java.util.ArrayList;

import adapters.RadioListAdapter;
import app.clicks.AdShowCallback;
import app.listeners.ActionClickListener;
import base.BaseFragment;

/** The main screen's categories tab: the radio API's categories in a grid; a tap opens one. */
public class CategoryReceiverBase extends BaseFragment {
    public Context context;
    public ArrayList radios = new ArrayList();
    public RadioListAdapter adapter;
    /** Taps 1 to 3 open a category, the 4th goes through an interstitial ad. */
    public int clickCount = 1;
    private SwipeRefreshLayout swipeRefresh;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three-argument onCreateView is overridden directly, so BaseFragment's two-argument
        // hook is not used here.
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new CategoryLoader(this));
        emptyView = view.findViewById(R.id.layout_empty);
        emptyView.setOnClickListener(new ActionClickListener(1, this));
        RecyclerView grid = view.findViewById(R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        grid.addItemDecoration(new GridSpacingItemDecoration());
        // radios becomes the adapter's allRadios, while the rows come from a copy made now.
        adapter = new RadioListAdapter(context, grid, radios);
        adapter.clickListener = new AdShowCallback(new CategoryLoader(this));
        grid.setAdapter(adapter);
        // onLoadData is not overridden, so the resume hook loads nothing; this call is the
        // screen's first load.
        updateView();
        return view;
    }

    /**
     * setRefreshing and showEmptyView use views found in onCreateView, so they must not be called
     * before it.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    public void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Loads the categories again. */
    public void updateView() {
        showEmptyView(false);
        setRefreshing(true);
        new CategoryLoader(this).onComplete();
    }

    /** A tap on the empty view: try again. */
    public void performAction() {
        updateView();
    }
}
