/*
 * Dispatches a view click to one of several actions, chosen by the type code given at
 * construction, with target cast on each click to the class that code expects. Codes 0 to 2
 * forward to a refresh or action method on the target. Code 4 clears a search field, 5 toggles
 * search results, and 6 flips a text view between masked and plain text. Any code not listed
 * starts completing an app update through the update manager's service connection. A target that
 * does not match its code fails with ClassCastException only when the view is clicked.
 */
package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallException;

import app.radio.CategoryReceiverBase;
import app.radio.ScreenHolder;
import updater.UpdateManagerHolder;
import updater.UpdateManager;
import updater.UpdateTask;
import connector.ServiceConnector;
import install.InstallListener;
import updates.UpdateHolder;
import fields.PasswordToggleHolder;
import fields.SearchFieldHolder;
import fields.SearchResults;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick, and it must match the runtime class of target for that
     * branch's cast to succeed.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ActivityCategoryDetails) obj).refresh(0);
                return;
            case 1:
                ((CategoryReceiverBase) obj).performAction();
                return;
            case 2:
                ((ScreenHolder) obj).performAction(0);
                return;
            case 3:
                ((InstallListener) obj).handleClick();
                throw null;
            case 4:
                // When editText is unset the click does nothing, and refreshState is skipped too;
                // when the text is null, only the clear is skipped.
                SearchFieldHolder searchFieldHolder = (SearchFieldHolder) obj;
                EditText editText = searchFieldHolder.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    searchFieldHolder.refreshState();
                    return;
                }
                return;
            case 5:
                ((SearchResults) obj).toggle();
                return;
            case 6:
                PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder) obj;
                TextView textView = passwordToggleHolder.textView;
                if (textView != null) {
                    // The caret position is saved before the transformation changes so it can be
                    // put back afterwards; getSelectionEnd gives -1 when there is no selection,
                    // and then no selection is restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleHolder.textView;
                    // Masking is applied unless the text is already masked, in which case the
                    // transformation is removed to reveal it.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleHolder.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggleHolder.textView.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleHolder.textView.setSelection(selectionEnd);
                    }
                    passwordToggleHolder.refreshState();
                    return;
                }
                return;
            default:
                // Without a service connection, error code -9 is logged and a failed task is
                // built. Otherwise the package name goes into one UpdateTask, which is wrapped by
                // a second UpdateTask posted on the connector's handler, and both share one
                // TaskCompletionSource.
                UpdateManagerHolder managerHolder = ((UpdateHolder) obj).updateManager;
                String packageName = managerHolder.context.getPackageName();
                UpdateManager updateManager = managerHolder.service;
                ServiceConnector connector = updateManager.connection;
                if (connector == null) {
                    UpdateManager.logger.error("onError(%d)", -9);
                    Tasks.forException(new InstallException(-9));
                } else {
                    UpdateManager.logger.info("completeUpdate(%s)", packageName);
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                    UpdateTask updateTask = new UpdateTask(updateManager, taskCompletionSource, taskCompletionSource, packageName, 1);
                    UpdateTask updateTask2 = new UpdateTask(connector, taskCompletionSource, taskCompletionSource, updateTask, 2);
                    connector.getHandler().post(updateTask2);
                }
                return;
        }
    }
}
