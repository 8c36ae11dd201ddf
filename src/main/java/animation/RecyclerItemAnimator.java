package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The item animator of the app's radio lists. */
public class RecyclerItemAnimator extends DefaultItemAnimator {
}
