/*
 * A Runnable that works by its type. Type 1 asks the app-update library to complete the pending
 * update and passes its success or failure into the two TaskCompletionSource objects. Any other
 * type runs arg as a nested UpdateTask.
 */
package updater;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * A task of the update service. Type 1 asks Play's app-update library to complete the downloaded update of the
 * package (arg); type 2 runs the task (arg) through the connection. The outcome goes to the completion sources.
 */
public final class UpdateTask implements Runnable {
    public final Object owner;
    public final TaskCompletionSource<Void> failure;
    public final TaskCompletionSource<Void> result;
    public final Object arg;
    public final int type;

    public UpdateTask(Object owner, TaskCompletionSource<Void> failure, TaskCompletionSource<Void> result, Object arg, int type) {
        this.owner = owner;
        this.failure = failure;
        this.result = result;
        this.arg = arg;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                // owner must be an UpdateManager here, because its context creates the library's
                // manager. The trySet calls don't throw if a source has already completed.
                AppUpdateManagerFactory.create(((UpdateManager) owner).context).completeUpdate()
                        .addOnSuccessListener(done -> result.trySetResult(null))
                        .addOnFailureListener(failure::trySetException);
                return;
            // Every type except 1 ends here, so arg must then be an UpdateTask.
            default:
                ((UpdateTask) arg).run();
        }
    }
}
