/*
 * Handles the same dialog actions as FavouriteActionListener, but for a ScreenHolder owner. Action
 * 0 adds or removes the radio by matching owner.query against the add and remove strings from the
 * owner's activity. Any other action sends a plain-text share Intent. Both branches end by
 * dismissing owner.dialog, and no list is reloaded after a removal.
 */
package app.radio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.utilities.AppUtils;

public final class RadioShareClickListener implements View.OnClickListener {
    public final ScreenHolder owner;
    public final int action;
    public final Radio radio;

    public RadioShareClickListener(ScreenHolder owner, Radio radio, int action) {
        this.action = action;
        this.owner = owner;
        this.radio = radio;
    }

    @Override
    public void onClick(View view) {
        ScreenHolder frag = this.owner;

        switch (action) {
            case 0:
                // The comparison strings are resolved through getActivity(), so the owner must be
                // attached when the click arrives.
                if (frag.query.equals(frag.getActivity().getString(R.string.add_record_to_favourites))) {
                    // The radio is saved only when both streamUrl and id are non-empty; otherwise
                    // no toast appears and only the dialog closes.
                    if (!radio.streamUrl.isEmpty() && !radio.id.isEmpty()) {
                        frag.database.addRadio(
                                new Radio(
                                        radio.id,
                                        radio.name,
                                        radio.genre,
                                        radio.imageUrl,
                                        radio.streamUrl));
                        Toast.makeText(frag.getActivity(), frag.getActivity().getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                    }

                } else if (frag.query.equals(frag.getActivity().getString(R.string.remove_record_from_favourites))) {
                    // Only the id is set on the Radio passed for removal. No list reload follows
                    // here.
                    frag.database.removeRadio(
                            new Radio(
                                    radio.id));
                    Toast.makeText(frag.getActivity(), frag.getActivity().getString(R.string.remove_success), Toast.LENGTH_SHORT).show();
                }
                // Runs after an add, after a removal, or when query matched neither string.
                frag.dialog.dismiss();
                break;

            default:
                // Share link with friends
                String quote = AppUtils.stripHtml(radio.name);
                String href =
                        AppUtils.stripHtml(frag.getActivity()
                                .getResources()
                                .getString(R.string.share_text_main_info));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(
                        Intent.EXTRA_TEXT,
                        quote
                                + "\n\n"
                                + href
                                + frag.getContext()
                                .getResources()
                                .getString(R.string.via)
                                + "\n\nhttps://play.google.com/store/apps/details?id="
                                + frag.getActivity()
                                .getPackageName());
                intent.setType("text/plain");
                // The Intent is started from the owner's activity, and the dialog is closed right
                // after, whereas FavouriteActionListener leaves it open when sharing.
                frag.getActivity().startActivity(intent);
                frag.dialog.dismiss();
                break;
        }
    }
}
