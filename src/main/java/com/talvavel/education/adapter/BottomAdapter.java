/*
 * Binds video entries to cards inside a category row. Each bind loads the cover and a playing GIF
 * with Glide, writes the name, a play count in units of ten thousand and up to two labels, then
 * wires focus and click handling. On each focus change the optional focus listener is told first,
 * with the hasFocus flag for both gain and loss. The card then switches look: focused, it is
 * raised, run through AnimatorUtils from 1 to 1.06, and shows the play count and GIF in place of
 * the labels; unfocused, the reverse.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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

public class BottomAdapter extends BaseQuickAdapter<TypeVideoBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public void setOnItemFocusListener(OnItemFocusListener fListener) {
        this.fListener = fListener;
    }

    private OnItemFocusListener fListener;

    public interface OnItemFocusListener {
        void onItemFocus(View view, int position, TypeVideoBean.DataBean dataBean, boolean hasFocus);
    }

    public BottomAdapter(List<TypeVideoBean.DataBean> dataBean, Context context) {
        super(R.layout.adapter_main_bottom_item, dataBean);
        mContext = context;
    }

    public void setOnItemClickListener(BottomAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, TypeVideoBean.DataBean dataBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeVideoBean.DataBean item) {
        String url = item.getCover();
        // NONE for disk plus skipMemoryCache keeps the cover out of both caches, so each bind
        // fetches it again. Errors show the preloading drawable.
        Glide.with(mContext).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).error(R.drawable.svg_preloading).into((ImageView) helper.getView(R.id.video_cover));
        Glide.with(mContext).asGif().load(R.drawable.playing_gif).into((ImageView) helper.getView(R.id.iv_play_gif_book));
        helper.setText(R.id.tv_main_name, item.getName());
        DecimalFormat formatter = new DecimalFormat("0.0");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        // Same scaling as in the title rows, rounded half up to one decimal. For example, 123456
        // becomes 12.3456, shown as 12.3万, and 4 becomes 0.0004, shown as 0.0万.
        helper.setText(R.id.tv_main_bfnum, formatter.format(item.getVirtual_play_total() / 10000.0) + "万");

        // Only the first two labels are read, and a null entry leaves its text view as it was.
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
        helper.itemView.setFocusable(true);
        // Stores the bind-time layout position in the tag. The callbacks below call
        // getLayoutPosition() again when they fire.
        helper.itemView.setTag(helper.getLayoutPosition());
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d(TAG, "BottomAdapter--onFocusChange: ");
                // The focus listener is read when the event fires, so it may be set or replaced
                // after binding. It sees both gain and loss, before the card's own look changes.
                if (fListener != null) {
                    fListener.onItemFocus(view, helper.getLayoutPosition(), item, hasFocus);
                }
                if (hasFocus) {
                    // The VIP icon appears only when getIsVip() is 1, but every loss of focus
                    // hides it.
                    if (item.getIsVip() == 1) {
                        helper.setVisible(R.id.vip_icon, true);
                    }
                    helper.itemView.setTranslationZ(10f);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1F, 1.06f);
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
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1.06f, 1f);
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
        // Checked at bind time, so a click listener set later only reaches cards bound afterwards.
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
