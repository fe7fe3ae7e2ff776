/*
 * Binds top-level type tabs, each shown as text or, for the search and VIP entries, as an icon,
 * and turns focus into a delayed selection. When a tab gains focus, a 500 ms CountDownTimer
 * starts. Moving focus to another tab cancels that shared timer, so only a tab that keeps focus
 * for the full delay turns bright, gets the selected background and reports onItemSelect. The
 * id-25 entry can be made to take focus on its next bind: getDefaultPosition finds its index, then
 * setDefault(true) sets the flag and rebinds that row. The select listener is called from the
 * timer, so set it before tabs take focus.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.TypeBean;

import java.util.List;

/**
 * 一级类型的适配器
 */
public class TypeAdapter extends BaseQuickAdapter<TypeBean.DataBean, BaseViewHolder> {
    List<TypeBean.DataBean> mDatas;
    private Context mContext;
    private OnItemSelectListener mSelectListener;
    /**
     * How long a tab must keep focus before it is selected, in ms. It is also the tick interval,
     * so onTick does no work.
     */
    private static final int MIN_LIMIT_MS = 500;
    private SparseArray<Long> mIndexToClickTimeHashMap = new SparseArray<>();
    private int defaultPosition = -1;
    private boolean isDefault = false;
    /**
     * Shared by all rows, so a new focus cancels and replaces the previous tab's pending timer.
     */
    CountDownTimer NewTimer = null;

    public TypeAdapter(List<TypeBean.DataBean> datas, Context context) {
        super(R.layout.adapter_type_item, datas);
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TypeBean.DataBean item) {

        //设置文本
        helper.setText(R.id.tv_video_type, item.getName());
        helper.setTextColor(R.id.tv_video_type, Color.argb(153, 255, 255, 255));
        // Every bind starts from the unselected background and dim text (alpha 153), so a recycled
        // holder loses any earlier selected look.
        helper.itemView.setBackgroundResource(R.drawable.g);

        // Names "搜索", "VIP" and "vip" show an icon in place of the text. Every other name shows
        // only the text, with both icons hidden.
        if (!item.getName().equals("搜索") && !item.getName().equals("VIP") && !item.getName().equals("vip")) {
            ImageView iv_type_vip = helper.getView(R.id.iv_type_vip);
            iv_type_vip.setVisibility(View.GONE);
            helper.getView(R.id.iv_type_ss).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_video_type, true);
        } else {
            TextView transVip = helper.getView(R.id.tv_video_type);
            transVip.setVisibility(View.GONE);
            if (item.getName().equals("搜索")) {
                // The search entry shows the iv_type_ss container and sets its image on
                // iv_type_search.
                helper.setVisible(R.id.iv_type_ss, true);
                ImageView iv_type_search = helper.getView(R.id.iv_type_search);
                iv_type_search.setImageResource(R.drawable.shousuo);
            } else {
                helper.setVisible(R.id.iv_type_vip, true);
                ImageView iv_type_vip = helper.getView(R.id.iv_type_vip);
                iv_type_vip.setImageResource(R.drawable.vip);
            }
        }
        helper.itemView.setFocusable(true);
        //默认标签（id为25）在需要时请求焦点
        if (item.getId() == 25 && isDefault) {
            Log.d(TAG, "convertType: " + isDefault);
            // Focus is requested while binding, and the flag is then cleared so later rebinds of
            // this row do not pull focus again.
            helper.itemView.requestFocus();
            //设置选中背景
            helper.itemView.setBackgroundResource(R.drawable.guang);
            isDefault = false;
        }

        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (NewTimer != null) {
                        Log.d(TAG, "type--cut: 切换太快");
                        NewTimer.cancel();
                    }
                    // Example: focus lands on tab A, then on tab B 200 ms later. A's timer is
                    // cancelled before it fires, and only B is selected, at 700 ms.
                    NewTimer = new CountDownTimer(MIN_LIMIT_MS, MIN_LIMIT_MS) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            helper.setTextColor(R.id.tv_video_type, Color.WHITE);
                            helper.itemView.setBackgroundResource(R.drawable.guang);
                            mSelectListener.onItemSelect(helper.itemView, item, helper.getLayoutPosition());
                            NewTimer.cancel();
                        }
                    }.start();
                } else {
                    // Losing focus restores the dim look at once.
                    helper.itemView.setBackgroundResource(R.drawable.g);
                    helper.setTextColor(R.id.tv_video_type, Color.argb(153, 255, 255, 255));
                }
            }
        });


    }

    public void setOnItemSelectListener(OnItemSelectListener mListener) {
        this.mSelectListener = mListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, TypeBean.DataBean item, int position);
    }

    /**
     * Returns the index of the first entry whose name equals name, or -1 if none matches or the
     * list is empty.
     */
    public int getTypePosition(String name) {
        List<TypeBean.DataBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the index of the first id-25 entry in defaultPosition. If there is none, the field
     * keeps its previous value, which starts at -1.
     */
    public void getDefaultPosition() {
        List<TypeBean.DataBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == 25) {
                defaultPosition = i;
                break;
            }
        }
    }

    //设置是否选中默认选项
    public void setDefault(boolean b) {
        this.isDefault = b;
        // getDefaultPosition must have run first, so that this rebind reaches the id-25 row whose
        // convert checks the flag.
        notifyItemChanged(defaultPosition);
    }
}
