package app.feedback;

import com.cs.bd.dalnetro.core.activity.feedback.ImgFlowLayout;

import lib.client.core.module.main.app.base.FunApi;

/**
 * 反馈图片选择宿主
 */
public interface ImageFlowHost extends FunApi {

    /**
     * Lets other funs reach the picker's flow layout through find.
     */
    ImgFlowLayout getImgFlowLayout();
}
