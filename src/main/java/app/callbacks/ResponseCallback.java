package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Reloads a list when the user pulls it down. */
public interface ResponseCallback extends SwipeRefreshLayout.OnRefreshListener {
}
