/*
 * Shows picked picture files as square items with a delete control, followed by an add button that
 * carries an n/4 counter. Measuring sets the square side, and addPicture records the file and
 * inserts its item ahead of the add button. The child add and remove callbacks hide the add button
 * once five children are present and show it again below that.
 */
package com.cs.bd.dalnetro.core.activity.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;

import app.feedback.ImageRemoveListener;

import framework.core.util.func.BiCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImgFlowLayout extends LinearLayout {

    public View addButton;
    // 图片数量
    public TextView countText;
    // 保存图片文件
    public List<File> pictureFiles = new ArrayList<>();
    // 用来解析布局
    public LayoutInflater inflater;
    // 图片正方形边长
    public int squareSize;

    /**
     * Optional; when null, addPicture leaves the new ImageView without an image.
     */
    public BiCallback<ImageView, File> imageLoader;

    public ImgFlowLayout(Context context) {
        this(context, null);
    }

    public ImgFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(getContext());
    }

    public void addPicture(File picture) {
        View newPicture = inflater.inflate(R.layout.layout_picture_item, this, false);
        ImageView pictureView = newPicture.findViewById(R.id.iv_picture);
        if (imageLoader != null) {
            imageLoader.onCall(pictureView, picture);
        }

        newPicture.findViewById(R.id.iv_delete).setOnClickListener(new ImageRemoveListener(this, newPicture, picture));

        // Insert before the add button, which is the last child
        int index = getChildCount() != 0 ? getChildCount() - 1 : 0;
        pictureFiles.add(picture);
        // With the add button present and two pictures, getChildCount() is 3, so the item goes to
        // index 2 just before the button, and the counter then reads 3/4.
        addView(newPicture, index, getSquareParams());
        countText.setText(pictureFiles.size() + "/4");
    }

    @NonNull
    public List<File> getPictureList() {
        // Returns a copy, so callers can change their list without altering pictureFiles.
        return new ArrayList<>(pictureFiles);
    }

    public int getPictureSize() {
        return pictureFiles.size();
    }

    public void setImageLoader(BiCallback<ImageView, File> imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        addButton = inflater.inflate(R.layout.layout_picture_add, this, false);
        countText = addButton.findViewById(R.id.textView_Opinion_picture_count);
        // The add button is appended on a later message-queue pass after onFinishInflate returns,
        // so it lands after the children already present and ends up last.
        post(new Runnable() {
            @Override
            public void run() {
                countText.setText(pictureFiles.size() + "/4");
                addView(addButton, getSquareParams());
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each square's side is a quarter of the width inside the padding, for example (1000 - 20
        // - 20) / 4 = 240; until the first measure it is 0.
        squareSize = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / 4;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Five children means four pictures plus the add button. GONE hides the button but keeps
        // it as a child, so the count still includes it.
        if (getChildCount() >= 5 && addButton.getVisibility() == VISIBLE) {
            addButton.setVisibility(GONE);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (getChildCount() <= 5 && addButton.getVisibility() == GONE) {
            addButton.setVisibility(VISIBLE);
        }
    }

    private ViewGroup.LayoutParams getSquareParams() {
        return new ViewGroup.LayoutParams(squareSize, squareSize);
    }

    public void setSelectPictureListener(View.OnClickListener onClickListener) {
        addButton.setOnClickListener(onClickListener);
    }

}
