/*
 * Binds home-screen video entries to cards. convert loads the cover and a playing animation, fills
 * in the title, the play count and up to two labels, then attaches a focus handler that switches
 * the card between its resting and focused look. Focus shows the VIP badge for VIP items, raises
 * and enlarges the card, darkens the title, swaps the labels for the play count and shows the
 * animation; losing focus undoes each of these. The focus listener is read when focus arrives, so
 * it can be set at any time. The click listener is read during convert, so it must be set before
 * rows bind.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页视频列表的适配器
 */
public class MainVideoAdapter extends BaseQuickAdapter<TypeVideoBean.DataBean, BaseViewHolder> {
    private Context mContext;

    private MainVideoAdapter.OnItemFocusListener fListener;
    private MainVideoAdapter.OnItemClickListener mListener;

    public MainVideoAdapter(List<TypeVideoBean.DataBean> data, Context context) {
        super(R.layout.adapter_main_item, data);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final TypeVideoBean.DataBean item) {

        // The cover uses Glide's default caching, and the error drawable shows if the cover fails
        // to load.
        Glide.with(mContext).load(item.getCover()).error(R.drawable.svg_preloading).into((ImageView) helper.getView(R.id.video_cover));
        //显示动图
        Glide.with(mContext).asGif().load(R.drawable.playing_gif).into((ImageView) helper.getView(R.id.iv_play_gif_book));

        //标题
        helper.setText(R.id.tv_main_name, item.getName());


        // The play total is shown in units of ten thousand with one decimal, rounded half up. For
        // example, 123456 gives 12.3456, shown as "12.3万", and 4999 gives 0.4999, shown as "0.5万".
        double playNums = item.getVirtual_play_total() / 10000.0;
        DecimalFormat df = new DecimalFormat("0.0");//格式化到小数点后一位
        df.setRoundingMode(RoundingMode.HALF_UP);
        helper.setText(R.id.tv_main_bfnum, df.format(playNums) + "万");


        // Only the first two labels are shown. A null or empty list, or a null entry, leaves that
        // label view empty (the holder may have shown another item's labels).
        helper.setText(R.id.tv_main_label1, "");
        helper.setText(R.id.tv_main_label2, "");
        if (item.getLabel() != null && item.getLabel().size() > 0) {
            if (item.getLabel().get(0) != null) {//将第一个标签赋值
                helper.setText(R.id.tv_main_label1, item.getLabel().get(0));
            }
            if (item.getLabel().size() > 1 && item.getLabel().get(1) != null) {//将第二个标签赋值
                helper.setText(R.id.tv_main_label2, item.getLabel().get(1));
            }
        }

        //焦点监听



        final int position = helper.getLayoutPosition();

        // Each card can take D-pad focus, which is what drives the whole focused look below.
        helper.itemView.setFocusable(true);//设置成可焦点状态

        // The tag holds the position at bind time. It is not updated if items later move without a
        // rebind.
        helper.itemView.setTag(position);//以当前位置作为标记


        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This logs the position captured at bind, while the listener call below uses the
                // live layout position.
                Log.d("mainVideAdapter", "hasfocus:" + position + "--" + hasFocus);
                if (hasFocus) {
                    //获取当前位置监听，并且发送播放项到播放页面
                    try {
                        // Any exception from the callback is logged, so that the styling below
                        // still runs. The search screen's list sets no focus listener.
                        if (fListener != null) fListener.onItemFocus(v, helper.getLayoutPosition(), item);
                    }catch (Exception e){
                        Log.e("mainVideAdapter", "onItemFocus failed at " + position, e);
                    }

                    //显示VIP标签
                    if (item.getIsVip() == 1) {
                        // Only items whose isVip equals 1 show the badge. The blur branch hides it
                        // for every item.
                        helper.setVisible(R.id.vip_icon, true);
                    }

                    //焦点放大
                    helper.itemView.setTranslationZ(10);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1.0f, 1.06f);
                    // The title turns dark grey (43, 43, 43) on focus and goes back to white on
                    // blur.
                    helper.setTextColor(R.id.tv_main_name, Color.argb(255, 43, 43, 43));

                    //在标签处添加播放量
                    helper.setVisible(R.id.tv_main_label1, false);
                    // In the focused state the two labels and imageView give way to the play
                    // count.
                    helper.setVisible(R.id.tv_main_label2, false);
                    helper.setVisible(R.id.imageView, false);
                    //播放量
                    helper.setVisible(R.id.tv_main_bfnum, true);
                    // The play count and its caption appear only while the card is focused.
                    helper.setVisible(R.id.tv_main_bfnum_txt, true);

                    //播放动图
                    helper.setVisible(R.id.iv_play_gif_book, true);

                } else {
                    //如果获取焦点为假
                    //VIP标签隐藏
                    helper.setVisible(R.id.vip_icon, false);
                    //焦点缩小
                    helper.itemView.setTranslationZ(0);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1.06f, 1.0f);
                    helper.setTextColor(R.id.tv_main_name, Color.WHITE);

                    //在标签处隐藏播放量，显示标签
                    helper.setVisible(R.id.tv_main_label1, true);
                    helper.setVisible(R.id.tv_main_label2, true);
                    helper.setVisible(R.id.imageView, true);
                    //播放量
                    helper.setVisible(R.id.tv_main_bfnum_txt, false);
                    // Resting state: labels and imageView are visible, and the play count is
                    // hidden.
                    helper.setVisible(R.id.tv_main_bfnum, false);

                    //隐藏动图
                    helper.setVisible(R.id.iv_play_gif_book, false);
                }

            }
        });

        //点击监听
        if (mListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the live position, so a click after items move reports the current
                    // index.
                    mListener.onItemClick(v, helper.getLayoutPosition(), item);

                }
            });
        }
    }


    //焦点item监听
    public interface OnItemFocusListener {
        /**
         * Called only when a card gains focus, never when it loses it.
         */
        void onItemFocus(View view, int position, TypeVideoBean.DataBean item);
    }

    //点击item监听
    public interface OnItemClickListener {
        void onItemClick(View view, int position, TypeVideoBean.DataBean item);
    }



    /**
     * Read at the moment focus is gained, so it may be set or replaced after rows are bound.
     */
    public void setOnItemFocusListener(MainVideoAdapter.OnItemFocusListener mListener) {
        this.fListener = mListener;

    }

    /**
     * Read while binding, so set it before rows bind or rebind for clicks to register.
     */
    public void setOnItemClickListener(MainVideoAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;

    }


}
