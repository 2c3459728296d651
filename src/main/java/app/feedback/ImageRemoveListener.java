/*
 * Click handler for one picture tile. It removes the tile view, drops its file from the layout's
 * pictureFiles, and rewrites the counter as the count over a fixed four. For example, removing one
 * of three pictures shows 2/4.
 */
package app.feedback;

import android.view.View;

import com.cs.bd.dalnetro.core.activity.feedback.ImgFlowLayout;

import java.io.File;

/**
 * 点击后从列表中移除对应图片并更新数量
 */
public class ImageRemoveListener implements View.OnClickListener {

    public final ImgFlowLayout flowLayout;
    public final View itemView;
    public final File imageFile;

    public ImageRemoveListener(ImgFlowLayout flowLayout, View itemView, File imageFile) {
        this.flowLayout = flowLayout;
        this.itemView = itemView;
        this.imageFile = imageFile;
    }

    @Override
    public void onClick(View view) {
        flowLayout.removeView(itemView);
        flowLayout.pictureFiles.remove(imageFile);
        flowLayout.countText.setText(flowLayout.pictureFiles.size() + "/4");
    }
}
