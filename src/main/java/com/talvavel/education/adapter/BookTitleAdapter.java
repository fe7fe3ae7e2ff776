/*
 * Binds category rows, each with a title, an optional icon and its own horizontal list of videos
 * shown by a new BottomAdapter. Clicks and gained focus from that inner list are passed up through
 * this adapter's listeners. Each event carries the row's layout position together with the inner
 * video item, so callers learn both the row and the video.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.BottomBean;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.customview.CustomRecycleView;

import java.util.List;

public class BookTitleAdapter extends BaseQuickAdapter<BottomBean.DataBean, BaseViewHolder> {
    Context mContext;

    public void setOnItemFocusListener(BookTitleAdapter.OnItemFocusListener curListener) {
        this.curListener = curListener;
    }

    private BookTitleAdapter.OnItemFocusListener curListener;

    public interface OnItemFocusListener {
        void onItemFocus(View view, int position, TypeVideoBean.DataBean dataBean);
    }

    public BookTitleAdapter(List<BottomBean.DataBean> dataBean, Context context) {
        super(R.layout.adapter_bottom_item, dataBean);
        mContext = context;
    }

    public void setOnItemClickListener(BookTitleAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    private BookTitleAdapter.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, TypeVideoBean.DataBean dataBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomBean.DataBean item) {
        // The title is prefixed with the space string resource.
        helper.setText(R.id.tv_bottom_title, mContext.getString(R.string.space) + item.getName());
        // An icon string of ten characters or fewer is treated as no icon and its view is removed
        // from layout; a longer one is loaded into it.
        if (item.getIcon().length() > 10) {
            helper.getView(R.id.iv_bottom_title_icon).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into((ImageView) helper.getView(R.id.iv_bottom_title_icon));
        } else {
            helper.getView(R.id.iv_bottom_title_icon).setVisibility(View.GONE);
        }
        final CustomRecycleView recyclerView = (CustomRecycleView) helper.getView(R.id.rv_bottom_book2);
        // Each bind builds a fresh inner adapter and layout manager, so a recycled row drops the
        // previous category's list and scroll position.
        BottomAdapter bottomAdapter = new BottomAdapter(item.getChild(), mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(bottomAdapter);
        bottomAdapter.notifyDataSetChanged();
        bottomAdapter.setOnItemClickListener(new BottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TypeVideoBean.DataBean dataBean) {
                Log.e(TAG, "BookTitleAdapter--onItemClick: " + dataBean.getName());
                // Reports the outer row position, not the inner position. This listener is called
                // unconditionally, so it must be set before any inner card is clicked.
                mListener.onItemClick(view, helper.getLayoutPosition(), dataBean);
            }
        });
        // Inner focus is wired only if a focus listener is already set at bind time. Only gained
        // focus is handled: smoothToCenter gets the inner position, while the listener gets the
        // row position.
        if (curListener != null) {
            bottomAdapter.setOnItemFocusListener(new BottomAdapter.OnItemFocusListener() {
                @Override
                public void onItemFocus(View view, int position, TypeVideoBean.DataBean dataBean, boolean hasFocus) {
                    if (hasFocus) {
                        recyclerView.smoothToCenter(position);
                        curListener.onItemFocus(view, helper.getLayoutPosition(), dataBean);
                    }
                }
            });
        }
    }
}
