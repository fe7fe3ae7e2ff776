/*
 * Binds each TypeVideoBean.DataBean to a focusable video cell: cover via Glide, name, a play count
 * shown in units of ten thousand, and a click forwarder to the registered listener. Focus drives
 * most of the visual state. A focused cell scales up and shows the play count, its label and, for
 * VIP items, an icon. Losing focus hides them and resets the name color. At bind time the cell
 * matching MyApplication.currentVideo gets the highlight color and the playing gif. The one-shot
 * MyApplication.isFocusFlesh flag is consumed here as well.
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
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class VideoFragmentAdapter extends BaseQuickAdapter<TypeVideoBean.DataBean, BaseViewHolder> {
    private Context mContext;
    private VideoFragmentAdapter.OnItemClickListener mListener;
    public int onClickPosition = -1;
    
    public VideoFragmentAdapter(List<TypeVideoBean.DataBean> data,Context context) {
        super(R.layout.adapter_fragment_video_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeVideoBean.DataBean item) {
        // Focusability lets D-pad navigation reach the cell and fire the focus listener that
        // toggles the labels.
        helper.itemView.setFocusable(true);

        //加载图片
        Glide.with(mContext).load(item.getCover()).error(R.drawable.svg_preloading)
                .into((ImageView) helper.getView(R.id.iv_video_img));

        //设置播放中的Gif图
        Glide.with(mContext)
                .asGif()
                .load(R.drawable.playing_gif)
                .into((ImageView) helper.getView(R.id.iv_play_gif));
        //对TextVIew等控件的处理
        helper.setText(R.id.tv_video_name,item.getName());

        /**
         * 播放量，以万为单位
         */
        double playNums=(double) item.getVirtual_play_total()/10000;
        // The pattern "0.0" always prints one decimal and at least one integer digit, with HALF_UP
        // rounding; for example a total of 98765 becomes 9.8765 and is shown as "9.9万", and 0 is
        // shown as "0.0万".
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        //设置值
        helper.setText(R.id.tv_main_bfnum_fra,df.format(playNums)+"万");

        // Cleared before requestFocus, so only the first cell bound after the flag is set takes
        // focus.
        if(MyApplication.isFocusFlesh) {
            MyApplication.isFocusFlesh = false;
            helper.itemView.requestFocus();
        }

        //焦点选中放大效果
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The VIP icon is shown only when getIsVip() is exactly 1, but it is hidden on
                    // every focus loss regardless of that value.
                    if (item.getIsVip() == 1) {
                        helper.setVisible(R.id.vip_icon,true);
                    }
                    // The focused name takes the same color used for the playing item, so focus
                    // and playing state look alike.
                    helper.setTextColor(R.id.tv_video_name, Color.argb(0XFF,0XF3,0X62,0X49));
                    AnimatorUtils.ofFloatAnimator(helper.itemView,1f,1.1f);
                    // The play count and its label are visible only while the cell has focus.
                    helper.setVisible(R.id.tv_bf_txt, true);
                    helper.setVisible(R.id.tv_main_bfnum_fra, true);
                }else {
                    helper.setVisible(R.id.vip_icon,false);
                    // On focus loss the name turns Color.WHITE, overriding the playing highlight
                    // set at bind time until the cell is bound again.
                    helper.setTextColor(R.id.tv_video_name, Color.WHITE);
                    AnimatorUtils.ofFloatAnimator(helper.itemView,1.1f,1f);
                    helper.setVisible(R.id.tv_bf_txt, false);
                    helper.setVisible(R.id.tv_main_bfnum_fra, false);
                }
            }
        });

        //点击回调
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read when clicked, so it matches the cell's current layout
                // position.
                mListener.onItemClick(v, item, helper.getLayoutPosition());
            }
        });

        Log.e(TAG, "onPlayVideo---item: "+item+"currentVideo: "+MyApplication.currentVideo + "getId--1:"+item.getId() +"getId---2: " +(MyApplication.currentVideo != null ? MyApplication.currentVideo.getId() : "null"));
        // Both branches write color and gif visibility so a recycled holder never keeps a previous
        // item's playing state.
        if (item != null && MyApplication.currentVideo != null && item.getId() == MyApplication.currentVideo.getId()){
            helper.setTextColor(R.id.tv_video_name, Color.argb(0XFF,0XF3,0X62,0X49));
            helper.setVisible(R.id.iv_play_gif,true);
        }else {
            helper.setTextColor(R.id.tv_video_name, Color.argb(0XFF,0XF2,0XF2,0XF2));
            helper.setVisible(R.id.iv_play_gif,false);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, TypeVideoBean.DataBean item, int position);
    }
    /**
     * Keeps only the latest listener.
     */
    public void setOnItemClickListener(VideoFragmentAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
