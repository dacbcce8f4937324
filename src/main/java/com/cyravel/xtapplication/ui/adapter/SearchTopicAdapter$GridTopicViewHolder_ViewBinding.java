/*
 * Binds the four views of SearchTopicAdapter's topic row into the holder's fields by id: round
 * head image, name, post count and the tappable layout. Each lookup checks that the view exists
 * and has the expected type. unbind runs at most once and nulls all four fields along with the
 * stored holder.
 */
package com.cyravel.xtapplication.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;

public class SearchTopicAdapter$GridTopicViewHolder_ViewBinding implements Unbinder {
    private SearchTopicAdapter.GridTopicViewHolder target;

    @UiThread
    public SearchTopicAdapter$GridTopicViewHolder_ViewBinding(SearchTopicAdapter.GridTopicViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when the id is missing or the
        // view has another type.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_topic_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvName'", TextView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        target.tvTopicNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_num, "field 'tvTopicNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTopicAdapter.GridTopicViewHolder target = this.target;
        // Setting target to null right after this check is what makes a repeated unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.rlLayout = null;
        target.tvTopicNum = null;
    }
}
