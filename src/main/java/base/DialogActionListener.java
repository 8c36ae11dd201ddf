package base;

import androidx.fragment.app.Fragment;

/** One op of an AlertDialogBuilder transaction: cmd 7 attaches the fragment. */
public class DialogActionListener {
    public final int cmd;
    public final Fragment fragment;

    public DialogActionListener(int cmd, Fragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
    }
}
