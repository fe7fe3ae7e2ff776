/*
 * Binds VIP plans to cards showing the name, a price and a struck-through original price each
 * prefixed with ¥, an optional remark and label, and a description. Focus is reported through the
 * focus listener with the current layout position, and the focused card is raised and run through
 * AnimatorUtils from 1 to 1.06. Whether the description or the original price shows depends on the
 * plan id. The first card is given focus and its focused look at bind time.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.BuyVipBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.util.List;

public class BuyVipAdapter extends BaseQuickAdapter<BuyVipBean.DataBean, BaseViewHolder> {
    private Context mContext;

    private List<BuyVipBean.DataBean> vipList;

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.vipListener = listener;
    }

    private OnItemFocusListener vipListener;

    public interface OnItemFocusListener {
        void onItemFocus(int position, BuyVipBean.DataBean dataBean);
    }


    public BuyVipAdapter(List<BuyVipBean.DataBean> dataBean, Context context) {
        super(R.layout.adapter_vip_item, dataBean);
        this.mContext = context;
        this.vipList = dataBean;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, BuyVipBean.DataBean dataBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyVipBean.DataBean item) {
        //名字
        helper.setText(R.id.vip_name, item.getName());
        //价格
        helper.setText(R.id.vip_price, "¥ " + item.getPrice());
        //原价
        helper.setText(R.id.vip_original_price, "¥ " + item.getOriginalPrice());

        // A null synopsis removes the remark view from layout, since setGone with false means
        // gone; otherwise its text is set.
        if (item.getSynopsis() == null) {
            helper.setGone(R.id.vip_remark, false);
        } else {
            helper.setText(R.id.vip_remark, item.getSynopsis());
        }

        // A null label removes the whole vip_label_o container; otherwise the text goes into
        // vip_text_lable.
        if (item.getLabel() == null) {
            helper.setGone(R.id.vip_label_o, false);
        } else {
            helper.setText(R.id.vip_text_lable, item.getLabel());
        }
        //描述
        helper.setText(R.id.vip_describe, item.getDescribe());

        TextView tevTextView = helper.getView(R.id.vip_original_price);
        // Draws the original price with a line through it.
        tevTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //备注
        helper.setText(R.id.vip_remark, item.getSynopsis());

        int position = helper.getLayoutPosition();
        helper.itemView.setFocusable(true);
        helper.itemView.setTag(position);
        Log.d("BuyVipconvert", "BuyVipconvert:" + position);
        // The first card is put in its focused state at bind time. It requests focus, is raised
        // and animated, and shows the description while hiding the original price whatever its id.
        // It is also reported to the focus listener, which must therefore be set before the list
        // binds.
        if (position == 0) {
            helper.itemView.requestFocus();
            helper.itemView.setTranslationZ(10f);
            vipListener.onItemFocus(helper.getLayoutPosition(), item);
            AnimatorUtils.ofFloatAnimator(helper.itemView, 1F, 1.06f);
            helper.setGone(R.id.vip_describe, true);
            helper.setGone(R.id.vip_original_price, false);
        }


        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This logs the bind-time position, while the callback passes getLayoutPosition()
                // read at the moment focus changes.
                Log.d("BuyVipAdapter", "BuyVipAdapter:" + position + "--" + hasFocus);
                if (hasFocus) {
                    vipListener.onItemFocus(helper.getLayoutPosition(), item);
                    helper.itemView.setTranslationZ(10f);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1F, 1.06f);
                    // Plan id 1 shows its description and hides the original price; any other id
                    // hides the description and shows the original price.
                    if (item.getId() == 1) {
                        helper.setGone(R.id.vip_describe, true);
                        helper.setGone(R.id.vip_original_price, false);
                    } else {
                        helper.setGone(R.id.vip_describe, false);
                        helper.setGone(R.id.vip_original_price, true);
                    }
                } else {
                    helper.itemView.setTranslationZ(0f);
                    AnimatorUtils.ofFloatAnimator(helper.itemView, 1.06f, 1f);
                    if (item.getId() == 1) {
                        helper.setGone(R.id.vip_describe, true);
                    } else {
                        helper.setGone(R.id.vip_describe, false);
                        helper.setGone(R.id.vip_original_price, true);
                    }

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
