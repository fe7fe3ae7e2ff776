/*
 * Binds each TypeVideoBean.DataBean to a focusable list cell for D-pad navigation. Each cell gets
 * its cover loaded with Glide, its name, a scale animation on focus change, and a click forwarder
 * to the registered listener. Cells whose id matches the shared MyApplication.currentVideo get the
 * highlight text color and a visible playing gif. The shared MyApplication.isFocusFlesh flag is
 * read and cleared here, so that one freshly bound cell grabs focus. setOnItemClickListener has to
 * be called before any cell is clicked, because the click handler calls the listener directly.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<TypeVideoBean.DataBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the listener from setOnItemClickListener; it stays null until that call.
     */
    private VideoAdapter.OnItemClickListener mListener;

    public VideoAdapter(List<TypeVideoBean.DataBean> data,Context context) {
        super(R.layout.adapter_sort_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeVideoBean.DataBean item) {
        // Making the cell focusable is what lets remote navigation land on it and trigger the
        // focus listener below.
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

        // The flag is one-shot: it is cleared before focus is requested, so only the first cell
        // bound after something sets it takes focus, not every visible cell.
        if(MyApplication.isFocusFlesh) {
            MyApplication.isFocusFlesh = false;
            helper.itemView.requestFocus();
        }

        //焦点选中放大效果
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Animates the cell from 1 to 1.1 on gaining focus and back from 1.1 to 1 on
                    // losing it.
                    AnimatorUtils.ofFloatAnimator(helper.itemView,1f,1.1f);
                }else {
                    AnimatorUtils.ofFloatAnimator(helper.itemView,1.1f,1f);
                }
            }
        });

        //点击回调
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so it reflects the
                // cell's current place in the layout.
                mListener.onItemClick(v, item, helper.getLayoutPosition());
            }
        });

        //当选中的布局为已经点击选择播放的视频选项时，应该有特殊的颜色，比如橙色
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
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnItemClickListener(VideoAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
