/*
 * Binds message-centre entries to rows with an icon, title, description and time, and gives each
 * row a raise-and-enlarge effect while it holds focus. The row at position 0 is drawn in that
 * focused look when bound, so the list opens looking as if the first message were selected. Other
 * rows are reset unless they hold focus. The click listener is read during convert, so it must be
 * set before rows bind.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.MsgBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.util.List;

/**
 * 消息中心列表适配器
 */
public class MsgAdapter extends BaseQuickAdapter<MsgBean.DataBean, BaseViewHolder> {
    private Context mContext;

    private OnItemFocusListener curListener;
    private OnItemClickListener mListener;

    public MsgAdapter(List<MsgBean.DataBean> list, Context context) {
        super(R.layout.adapter_msg_item, list);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final MsgBean.DataBean item) {
        //显示图片标签
        Glide.with(mContext)
                .load("")
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.svg_preloading)
                .apply(new RequestOptions().error(R.drawable.fm1))
                .into((ImageView) helper.getView(R.id.msg_icon));

        //标题
        helper.setText(R.id.msg_title, item.getTitle());

        //简介
        helper.setText(R.id.msg_desc, item.getDetail());

        //时间
        helper.setText(R.id.msg_time, item.getTime());

        //默认焦点设置在第一项
        int position = helper.getLayoutPosition();
        // Position 0 is made focusable, raised and animated from 1.0 to 1.06 at bind time, even
        // before it actually gains focus.
        if(position == 0){
            helper.itemView.setFocusable(true);
            helper.itemView.setTranslationZ(10);
            AnimatorUtils.ofFloatAnimator(helper.itemView, 1.0f, 1.06f);
        } else if (!helper.itemView.hasFocus()) {
            // A recycled first-row holder drops that look.
            helper.itemView.setTranslationZ(0);
            // Scale is set straight to 1.0 rather than animated, so a recycled row shows its
            // resting size at once. A row that currently holds focus keeps its focused look.
            helper.itemView.setScaleX(1.0f);
            helper.itemView.setScaleY(1.0f);
        }


        // Attached on every bind whatever listeners are set, so every row raises on focus and
        // drops back on blur.
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.itemView.setTranslationZ(10);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1.0f, 1.06f);
                } else {
                    helper.itemView.setTranslationZ(0);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1.06f, 1.0f);

                }
            }
        });

        //点击监听
        if (mListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the live position, so the reported index matches the row's current
                    // place.
                    mListener.onItemClick(v, helper.getLayoutPosition(), item);

                }
            });
        }
    }

    public interface OnItemFocusListener {
        void onItemFocus(View view, boolean hasFocus, int position, MsgBean.DataBean item);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MsgBean.DataBean item);
    }


    public void setOnItemFocusListener(OnItemFocusListener mListener) {
        this.curListener = mListener;

    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;

    }
}
