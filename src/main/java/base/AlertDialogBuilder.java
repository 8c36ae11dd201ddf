package base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Builds a fragment transaction on the given manager; ops use FragmentTransaction's numbers. */
public class AlertDialogBuilder {
    public final FragmentTransaction transaction;

    public AlertDialogBuilder(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    public void setOwner(Fragment fragment) {
        transaction.detach(fragment);
    }

    public void setListener(DialogActionListener op) {
        if (op.cmd == 7) {
            transaction.attach(op.fragment);
        }
    }

    public void setCancelable(boolean reorderingAllowed) {
        transaction.setReorderingAllowed(reorderingAllowed);
    }
}
