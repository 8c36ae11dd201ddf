package dialogs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet that shows a radio's options. */
public class RadioDialog extends BottomSheetDialog {
    public RadioDialog(Context context) {
        super(context);
    }
}
