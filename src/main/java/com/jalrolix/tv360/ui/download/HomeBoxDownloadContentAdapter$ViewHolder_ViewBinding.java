/*
 * ButterKnife view binding for the download list's ViewHolder: the constructor finds twelve views
 * in the row layout by id and assigns them to the holder's fields, and unbind clears the same
 * fields. Each lookup uses findRequiredViewAsType, which throws with the quoted field name in the
 * message if the id is missing or the view has another type. A binding can be unbound once, since
 * target is set to null on the first call.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class HomeBoxDownloadContentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder that receives the views; it is null after unbind, which is how a second unbind is
     * detected.
     */
    public HomeBoxDownloadContentAdapter.ViewHolder target;

    @UiThread
    public HomeBoxDownloadContentAdapter$ViewHolder_ViewBinding(HomeBoxDownloadContentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", RelativeLayout.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.item_delete_content_download, "field 'imgDelete'", ImageView.class);
        target.mImageVideoImage = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageVideoImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_download_title_tv, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'tvDes'", TextView.class);
        target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
        target.progressDownloadWaitting = Utils.findRequiredViewAsType(source, R.id.progress_download_waitting, "field 'progressDownloadWaitting'", ProgressBar.class);
        target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
        target.layoutDesBoxDownload = Utils.findRequiredViewAsType(source, R.id.layout_des_box_download, "field 'layoutDesBoxDownload'", LinearLayout.class);
        target.layoutCenterDownload = Utils.findRequiredViewAsType(source, R.id.layout_center_download, "field 'layoutCenterDownload'", LinearLayout.class);
        target.imgIconDownload = Utils.findRequiredViewAsType(source, R.id.img_icon_download, "field 'imgIconDownload'", ImageView.class);
        target.tvTextErrorDownload = Utils.findRequiredViewAsType(source, R.id.tv_text_error_download, "field 'tvTextErrorDownload'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        HomeBoxDownloadContentAdapter.ViewHolder target = this.target;
        // A second call throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the holder's references to the views; this list must
        // stay in step with the fields set in the constructor.
        target.itemLayoutRipple = null;
        target.imgDelete = null;
        target.mImageVideoImage = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.progressDownload = null;
        target.progressDownloadWaitting = null;
        target.tvExpired = null;
        target.layoutDesBoxDownload = null;
        target.layoutCenterDownload = null;
        target.imgIconDownload = null;
        target.tvTextErrorDownload = null;
    }
}
