/*
 * Binds video entries to cards in a list. Each bind loads the cover and a playing GIF with Glide,
 * writes the name, a play count in units of ten thousand and up to two labels, then wires focus
 * and click handling. A focus change switches the card between two looks. Focused, it is raised,
 * run through AnimatorUtils from 1 to 1.08, and shows the play count and GIF instead of the
 * labels; unfocused, the reverse. Focus and click events leave through the two listener interfaces
 * with the item's current layout position.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 视频列表
 */
public class BookAdapter extends BaseQuickAdapter<TypeVideoBean.DataBean, BaseViewHolder> {
    private Context mContext;

    /**
     * Must be set before any card gains focus, because the focus callback below calls this
     * listener unconditionally.
     */
    public void setOnItemFocusListener(OnItemFocusListener curListener) {
        this.curListener = curListener;
    }

    private OnItemFocusListener curListener;

    public interface OnItemFocusListener {
        void onItemFocus(View view, int position, TypeVideoBean.DataBean dataBean);
    }

    public BookAdapter(List<TypeVideoBean.DataBean> dataBean, Context context) {
        super(R.layout.adapter_main_book_item, dataBean);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, TypeVideoBean.DataBean dataBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeVideoBean.DataBean item) {
        String url = item.getCover();
        // The cover is cached on disk (ALL) but kept out of the memory cache, and a failed load
        // shows the preloading drawable instead.
        Glide.with(mContext).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).error(R.drawable.svg_preloading).into((ImageView) helper.getView(R.id.video_cover));
        Glide.with(mContext).asGif().load(R.drawable.playing_gif).into((ImageView) helper.getView(R.id.iv_play_gif_book));
        helper.setText(R.id.tv_main_name, item.getName());
        // The play count is shown in units of 10,000 with one decimal, rounded half up. For
        // example, 123456 gives 12.3456, shown as 12.3万, and 99960 gives 9.996, shown as 10.0万.
        double dd = item.getVirtual_play_total() / 10000.0;
        DecimalFormat formatter = new DecimalFormat("0.0");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        helper.setText(R.id.tv_main_bfnum, formatter.format(dd) + "万");

        // Only the first two labels are used. A missing or null label leaves that text view empty
        // (the holder may have shown another item's labels).
        helper.setText(R.id.tv_main_label1, "");
        helper.setText(R.id.tv_main_label2, "");
        if (item.getLabel() != null && item.getLabel().size() > 0) {
            if (item.getLabel().get(0) != null) {
                helper.setText(R.id.tv_main_label1, item.getLabel().get(0));
            }
            if (item.getLabel().size() > 1) {
                if (item.getLabel().get(1) != null) {
                    helper.setText(R.id.tv_main_label2, item.getLabel().get(1));
                }
            }
        }

        // This is the layout position at bind time and goes only into the tag. The listeners below
        // call getLayoutPosition() again when they fire, so a card that has moved reports where it
        // is now.
        int position = helper.getLayoutPosition();
        helper.itemView.setFocusable(true);
        helper.itemView.setTag(position);
        // The first card takes focus when bound. The focus listener for this bind is attached only
        // below, so the dark name colour of the focused look is set here directly.
        if (position == 0) {
            helper.itemView.requestFocus();
            helper.setTextColor(R.id.tv_main_name, Color.argb(255, 43, 43, 43));
        }
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // In the focused look, the VIP icon appears only when getIsVip() is 1. The card is
                // lifted on Z so it draws above its neighbours, and the labels and imageView give
                // way to the play count, its caption and the playing GIF.
                if (hasFocus) {
                    if (item.getIsVip() == 1) {
                        helper.setVisible(R.id.vip_icon, true);
                    }
                    curListener.onItemFocus(view, helper.getLayoutPosition(), item);
                    helper.itemView.setTranslationZ(10f);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1f, 1.08f);
                    helper.setTextColor(R.id.tv_main_name, Color.argb(255, 43, 43, 43));
                    helper.setVisible(R.id.tv_main_label1, false);
                    helper.setVisible(R.id.tv_main_label2, false);
                    helper.setVisible(R.id.imageView, false);
                    helper.setVisible(R.id.tv_main_bfnum, true);
                    helper.setVisible(R.id.tv_main_bfnum_txt, true);
                    helper.setVisible(R.id.iv_play_gif_book, true);
                } else {
                    helper.setVisible(R.id.vip_icon, false);
                    helper.itemView.setTranslationZ(0f);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1.08f, 1f);
                    helper.setTextColor(R.id.tv_main_name, Color.WHITE);
                    helper.setVisible(R.id.tv_main_label1, true);
                    helper.setVisible(R.id.tv_main_label2, true);
                    helper.setVisible(R.id.imageView, true);
                    helper.setVisible(R.id.tv_main_bfnum_txt, false);
                    helper.setVisible(R.id.tv_main_bfnum, false);
                    helper.setVisible(R.id.iv_play_gif_book, false);
                }
            }
        });

        // Checked at bind time, so a click listener set after cards are bound only reaches cards
        // bound afterwards.
        if (mListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, helper.getLayoutPosition(), item);
                }
            });
        }
    }

}
