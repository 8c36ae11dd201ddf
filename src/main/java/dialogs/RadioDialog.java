/*
 * A bottom sheet filled from a fresh options layout on each showOptions call; the caller supplies
 * the favourite label and both click handlers, so the dialog holds no radio state of its own.
 */
package dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.models.Radio;

/** The bottom sheet that shows a radio's options. */
public class RadioDialog extends BottomSheetDialog {
    public RadioDialog(Context context) {
        super(context);
    }

    /** Shows the options layout for this radio: its name, the favourite row with this label, the share row. */
    public View showOptions(Radio radio, CharSequence favouriteLabel, View.OnClickListener favourite, View.OnClickListener share) {
        // Inflated with no parent, so the root's layout parameters are dropped; setContentView
        // then places it in the sheet.
        View view = getLayoutInflater().inflate(R.layout.dialog_radio_options, null);
        ((TextView) view.findViewById(R.id.option_name)).setText(radio.name);
        ((TextView) view.findViewById(R.id.option_fav_label)).setText(favouriteLabel);
        ((TextView) view.findViewById(R.id.option_share_label)).setText(R.string.share_radio);
        view.findViewById(R.id.option_fav_row).setOnClickListener(favourite);
        view.findViewById(R.id.option_share_row).setOnClickListener(share);
        setContentView(view);
        show();
        // The view is returned so the caller can still change its rows once the sheet is showing.
        return view;
    }
}
