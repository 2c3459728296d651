/*
 * Click handler tied to one saved photo in RedeemDialog. It drops the file from the dialog's
 * photoFiles, removes that photo's view from the container, and makes winnerPhoto visible again.
 */
package app.dalnetro.reward.dialog;

import android.view.View;

import java.io.File;

public class RemoveViewClickListener implements View.OnClickListener {

    public final RedeemDialog owner;
    public final File file;
    public final View view;

    public RemoveViewClickListener(RedeemDialog owner, File file, View imageView) {
        this.owner = owner;
        this.file = file;
        this.view = imageView;
    }

    @Override
    public void onClick(View v) {
        owner.photoFiles.remove(file);
        owner.winnerPhotoContainer.removeView(view);
        // winnerPhoto is made visible after every removal, no matter how many photos remain in the
        // container.
        owner.winnerPhoto.setVisibility(View.VISIBLE);
    }
}
