/*
 * Each dialog row gets its own instance bound to the radio and row number; onClick does the row's
 * work through the fragment's database or a share intent, then dismisses the fragment's dialog.
 */
package app.radio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.utilities.AppUtils;

/**
 * A row of the radio list's options dialog: action 0 adds or removes the favourite, as the label
 * RadioItemHandler stored in the fragment's query says; any other action shares the radio.
 */
public final class RadioActionListener implements View.OnClickListener {
    public final RadioListFragment owner;
    public final Radio radio;
    public final int action;

    public RadioActionListener(RadioListFragment owner, Radio radio, int action) {
        this.owner = owner;
        this.radio = radio;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        RadioListFragment frag = this.owner;
        if (this.action == 0) {
            // The labels RadioItemHandler stores in query (its raw ids 0x7f110107 and 0x7f110109).
            if (frag.query.equals(frag.getString(R.string.add_record_to_favourites))) {
                // A radio is added only when it has both an id and a stream URL; otherwise the tap
                // just closes the dialog.
                if (!radio.streamUrl.isEmpty() && !radio.id.isEmpty()) {
                    frag.database.addRadio(new Radio(radio.id, radio.name, radio.genre, radio.imageUrl, radio.streamUrl));
                    Toast.makeText(frag.getActivity(), frag.getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                }
            } else if (frag.query.equals(frag.getString(R.string.remove_record_from_favourites))) {
                // Removal needs only the id, so a Radio is built from it alone.
                frag.database.removeRadio(new Radio(radio.id));
                Toast.makeText(frag.getActivity(), frag.getString(R.string.remove_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Shares plain text: the radio name and share text with HTML removed, then the via
            // text and a store link built from this app's package name.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, AppUtils.stripHtml(radio.name) + "\n\n"
                    + AppUtils.stripHtml(frag.getString(R.string.share_text_main_info)) + frag.getString(R.string.via)
                    + "\n\nhttps://play.google.com/store/apps/details?id=" + frag.requireActivity().getPackageName());
            intent.setType("text/plain");
            frag.startActivity(intent);
        }
        // Runs for every row and outcome, even when query matches neither label; dialog must still
        // be set, and DismissListener clears it only after dismissal.
        frag.dialog.dismiss();
    }
}
