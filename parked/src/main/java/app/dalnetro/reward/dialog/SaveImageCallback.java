package app.dalnetro.reward.dialog;

import java.io.File;

import app.dalnetro.sdk.lib.core.util.RecallLogger;

import framework.mvp.task.ResultCallback;

public class SaveImageCallback extends ResultCallback {
    public final RedeemDialog callback;

    public SaveImageCallback(RedeemDialog callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        File image = (File) object;
        RecallLogger.log("RedeemDialog", "saveImg() -> success");
        // The saved file is handed to the dialog.
        callback.addPhoto(image);
    }

    @Override
    public void onError(Throwable e) {
        RecallLogger.log("RedeemDialog", "saveImg() -> failure");
        // On failure null is passed, so the dialog gets a call either way.
        callback.addPhoto(null);
    }
}
