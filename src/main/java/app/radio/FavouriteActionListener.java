/*
 * Handles the buttons of the favourites dialog opened from FavouritesFragment. Action 0 adds or
 * removes the radio depending on which prompt string the fragment's query holds, then dismisses
 * the dialog. Any other action sends a plain-text share Intent built from the radio name and
 * string resources. After a removal the fragment's onLoadData rebuilds the list from the database,
 * so the removed entry disappears. The fragment's query, database, dialog and activity fields are
 * read directly and must be set before a click arrives.
 */
package app.radio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.utilities.AppUtils;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;

import logging.AppLogger;

public final class FavouriteActionListener implements View.OnClickListener {
    public final FavouritesFragment fragment;
    public final int action;
    public final Radio radio;

    public FavouriteActionListener(FavouritesFragment fragment, Radio radio, int action) {
        this.action = action;
        this.fragment = fragment;
        this.radio = radio;
    }

    @Override
    public void onClick(View view) {
        FavouritesFragment frag = this.fragment;

        switch (action) {
            case 0:
                // query is compared with localised strings; when it matches neither the add nor
                // the remove text, nothing is written, but the dialog is still dismissed below.
                if (frag.query.equals(frag.getString(R.string.add_record_to_favourites))) {
                    if (frag.database != null) {
                        // Saves a five-field copy of the radio, and only when both streamUrl and id
                        // are non-empty. Otherwise nothing is saved and no toast appears.
                        if (!radio.streamUrl.isEmpty() && !radio.id.isEmpty()) {
                            // Only id, name, genre, imageUrl and streamUrl are copied into the
                            // saved Radio.
                            frag.database.addRadio(
                                new Radio(
                                radio.id,
                                radio.name,
                                radio.genre,
                                radio.imageUrl,
                                radio.streamUrl));
                            Toast.makeText(frag.activity, frag.getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (frag.query.equals(frag.getString(R.string.remove_record_from_favourites))) {
                    DatabaseHandler database = frag.database;
                    // With no database, no removal, toast or reload happens.
                    if (database != null) {
                        // Only the id is set on the Radio passed for removal.
                        database.removeRadio(
                                new Radio(
                                        radio.id
                                        ));
                        Toast.makeText(frag.activity, frag.getString(R.string.remove_success), Toast.LENGTH_SHORT).show();
                        try {
                        // An exception while preparing the transaction is caught by the inner
                        // handler, so onLoadData below still runs.
                        final FragmentManager fm = frag.getFragmentManager();
                        FragmentTransaction transaction = null;
                        try {
                            transaction = fm.beginTransaction();
                            transaction.detach(frag);
                            transaction.attach(frag);
                            transaction.setReorderingAllowed(false);
                        } catch (final Exception e) {
                            AppLogger.error(e);
                        }
                            // onLoadData reads getAllRadios again and builds a new adapter, which
                            // removes the deleted entry from the screen.
                            frag.onLoadData();
                        } catch (Exception e){
                            AppLogger.error(e);
                        }
                    }
                }
                // The dismissal runs after an add, after a removal, or when neither prompt
                // matched.
                frag.dialog.dismiss();
                break;

            default:
                try {
                    // Share link with friends
                    String quote = AppUtils.stripHtml(radio.name);
                    String href =
                            AppUtils.stripHtml(frag.activity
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
                    // The text/plain type lets any app that accepts plain text handle the send.
                    intent.setType("text/plain");
                    frag.startActivity(intent);
                } catch (Exception e) {
                    // Errors such as no app accepting ACTION_SEND are logged. Unlike action 0,
                    // this branch leaves the dialog open.
                    AppLogger.error(e);
                }
                break;
        }
    }
}
