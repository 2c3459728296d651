/*
 * Handles the result of saving an image. On success it passes the saved File to
 * RedeemDialog.addPhoto; on failure it calls addPhoto with null. Each outcome is logged first, so
 * addPhoto is called once per save attempt and receives null after a failure.
 */
package app.dalnetro.reward.dialog;

import java.io.File;

import com.cs.bd.dalnetro.core.util.RecallLogger;

import framework.core.task.TaskCallback;

public class SaveImageCallback extends TaskCallback {
    public final RedeemDialog dialog;

    public SaveImageCallback(RedeemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object object) {
        RecallLogger.log("RedeemDialog", "saveImg() -> success");
        dialog.addPhoto((File) object);
    }

    @Override
    public void onError(Throwable e) {
        RecallLogger.log("RedeemDialog", "saveImg() -> failure");
        dialog.addPhoto(null);
    }
}
