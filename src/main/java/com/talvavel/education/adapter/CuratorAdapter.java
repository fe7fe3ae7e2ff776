/*
 * Binds category entries to image tiles in a focus-driven list. convert loads each entry's image,
 * sets up-focus and size for the first two positions, and attaches the focus and click handlers.
 * Both listener fields are read only inside convert, so setOnItemFocusListener and
 * setOnItemClickListener must be called before rows bind (or are rebound) for focus and clicks to
 * reach them. With no focus listener set, tiles also get no raise or enlarge effect. dip2px turns
 * the dp sizes into pixels, and setBackground separately paints a two-color gradient onto any
 * view.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.CuratorBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.util.List;

/**
 * 分类标签的适配器
 */
public class CuratorAdapter extends BaseQuickAdapter<CuratorBean.DataBean, BaseViewHolder> {
    /**
     * Used for the Glide requests and for the display density read in dip2px.
     */
    private Context mContext;


    private CuratorAdapter.OnItemFocusListener curListener;
    private CuratorAdapter.OnItemClickListener mListener;

    public CuratorAdapter(List<CuratorBean.DataBean> list, Context context) {
        super(R.layout.adapter_curator_item, list);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final CuratorBean.DataBean item) {
        //显示图片标签
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        // skipMemoryCache(true) together with DiskCacheStrategy.ALL makes a rebind reload from
        // disk or network rather than from memory. The placeholder shows while loading, and the
        // error drawable shows when loading fails.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.drawable.pr_left)
                .error(R.drawable.svg_preloading)
                .apply(options)
                .into((ImageView) helper.getView(R.id.ly_cover));

        int position = helper.getLayoutPosition();

        //设置第一项向上的焦点
        if (position == 0) {
            // Pressing up from the first tile moves focus to the view with id rl_type.
            helper.itemView.setNextFocusUpId(R.id.rl_type);
        } else {
            // A recycled first-row holder must not keep that jump.
            helper.itemView.setNextFocusUpId(View.NO_ID);
        }
        // Only position 1 gets a fixed 200 by 90 dp box with 20 dp above and below. At density 2.0
        // that is 400 by 180 px with 40 px margins.
        if(position == 1){
            LinearLayout.LayoutParams relativeParam = new LinearLayout.LayoutParams(dip2px(mContext, 200), dip2px(mContext, 90));
            relativeParam.setMargins(0, dip2px(mContext, 20), 0, dip2px(mContext, 20));
            RelativeLayout relativeLayout = helper.getView(R.id.ly1);
            relativeLayout.setLayoutParams(relativeParam);
        } else {
            // Other items keep the layout's full width, 90 dp height and no margins, also when
            // their holder showed item 1 before.
            helper.getView(R.id.ly1).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(mContext, 90)));
        }


        // 焦点监听
        if (curListener != null) {
            // A translationZ of 10 draws the focused tile above its neighbours while it animates
            // from 1.0 to 1.06. Losing focus runs the reverse and drops it back to 0.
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
                    // The position is read when the event fires, not captured at bind, so it stays
                    // correct after items move.
                    curListener.onItemFocus(v, hasFocus, helper.getLayoutPosition(), item);
                }
            });
        }

        //点击监听
        if (mListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, helper.getLayoutPosition(), item);

                }
            });
        }
    }

    public interface OnItemFocusListener {
        void onItemFocus(View view, boolean hasFocus, int position, CuratorBean.DataBean item);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CuratorBean.DataBean item);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 90 dp at density
     * 1.75 is 157.5, plus 0.5 gives 158 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     *  设置颜色渐变的背景
     */
    public  void setBackground(View view, int radius, String color1, String color2){
        Log.d(TAG, "setBackground: "+color1);
        // Both strings go through Color.parseColor, which throws IllegalArgumentException for text
        // it cannot parse, such as a hex color without its leading '#'.
        int[] colors = {Color.parseColor(color1), Color.parseColor(color2)};

        // The gradient runs from the top-left corner (color1) to the bottom-right corner (color2).
        GradientDrawable myGrad = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);

        // The radius is taken in pixels, not dp.
        myGrad.setCornerRadius(radius);
        myGrad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        view.setBackground(myGrad);
    }



    public void setOnItemFocusListener(CuratorAdapter.OnItemFocusListener mListener) {
        this.curListener = mListener;

    }
    public void setOnItemClickListener(CuratorAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;

    }



}
