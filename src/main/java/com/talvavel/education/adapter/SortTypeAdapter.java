/*
 * Binds category names to a text list whose highlight follows focus. A focused row turns
 * semi-transparent red and reports to the focus listener, while other rows show white. The row at
 * position 0 is also drawn red when bound and sends up-focus to tv_result_tip.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.CuratorBean;

import java.util.List;

public class SortTypeAdapter extends BaseQuickAdapter<CuratorBean.DataBean, BaseViewHolder> {

    List<CuratorBean.DataBean> mDatas;
    private Context mContext;
    private OnItemFocusListener curListener;
    private int defaultPosition = -1;
    private boolean isDefault = false;

    public SortTypeAdapter(List<CuratorBean.DataBean> datas, Context context) {
        super(R.layout.adapter_book_sort_item, datas);
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Counts the list handed to the constructor, the same object that was passed to the
        // superclass.
        return mDatas.size();
    }



    @Override
    protected void convert(final BaseViewHolder helper, final CuratorBean.DataBean item) {
        helper.setText(R.id.rl_name_sort,item.getName());
        // Reset to white on every bind, so a recycled holder drops an earlier highlight before the
        // position check.
        helper.setTextColor(R.id.rl_name_sort,Color.WHITE);

        if(helper.getLayoutPosition() == 0){
            helper.itemView.setNextFocusUpId(R.id.tv_result_tip);
            // An alpha of 153 out of 255 makes the red about 60 percent opaque, the same color
            // used for a focused row.
            helper.setTextColor(R.id.rl_name_sort,Color.argb(153, 255, 0, 0));
        }

        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Reports the live position on gaining focus only. Losing focus just restores
                    // white.
                    curListener.onItemFocus(v,hasFocus,helper.getLayoutPosition(),item);
                    helper.setTextColor(R.id.rl_name_sort,Color.argb(153, 255, 0, 0));
                }else{
                    helper.setTextColor(R.id.rl_name_sort,Color.WHITE);
                }
            }
        });
    }

    public interface OnItemFocusListener {
        void onItemFocus(View v, boolean hasFocus, int position, CuratorBean.DataBean item);
    }

    public void setOnItemFocusListener(OnItemFocusListener mListener) {
        this.curListener = mListener;

    }

}
