/*
 * Binds teacher entries to cards with a circular avatar and a name. Focus and click handlers go on
 * the inner view teacher_img_w, while the raise and enlarge effect is applied to the whole card.
 * Each handler is attached only if its listener was set before the row bound, so with no focus
 * listener there is no focus effect either. At positions 6 and 13, pressing right keeps focus in
 * place.
 */
package com.talvavel.education.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavel.education.R;
import com.talvavel.education.bean.CuratorBean;
import com.talvavel.education.utils.AnimatorUtils;

import java.util.List;

/**
 * 讲师列表的适配器
 */
public class TeacherAdapter extends BaseQuickAdapter<CuratorBean.DataBean, BaseViewHolder> {
    private Context mContext;

    private OnItemFocusListener curListener;
    private TeacherAdapter.OnItemClickListener mListener;

    public TeacherAdapter(List<CuratorBean.DataBean> list, Context context) {
        super(R.layout.adapter_teacher_item, list);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final CuratorBean.DataBean item) {
        //显示圆形头像
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load(item.getImage());
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        // CircleCrop crops the avatar to a circle. The request uses Glide's default caching.
        drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.teacher_img));

        helper.setText(R.id.teacher_name,item.getName());

        int position = helper.getLayoutPosition();
        //这两个位置向右的焦点停留在自身
        if (position == 6 || position == 13) {
            // A view that names itself as its right neighbour keeps focus where it is when right
            // is pressed at these two positions.
            helper.getView(R.id.teacher_img_w).setNextFocusRightId(R.id.teacher_img_w);
        }

        // 焦点监听
        if (curListener != null) {
            // Focus is tracked on teacher_img_w, but the raise and animation are applied to
            // helper.itemView, the whole card.
            helper.getView(R.id.teacher_img_w).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        helper.itemView.setTranslationZ(10);
                        AnimatorUtils.ofFloatAnimator(helper.itemView, 1.0f, 1.06f);
                    } else {
                        helper.itemView.setTranslationZ(0);
                        AnimatorUtils.ofFloatAnimator(helper.itemView, 1.06f, 1.0f);
                    }
                    // Called on both gaining and losing focus, with hasFocus telling which, and
                    // with the live position.
                    curListener.onItemFocus(v, hasFocus, helper.getLayoutPosition(), item);
                }
            });
        }

        //点击监听
        if (mListener != null) {
            helper.getView(R.id.teacher_img_w).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are taken from teacher_img_w, not the whole row, and report the live
                    // position.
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


    public void setOnItemFocusListener(TeacherAdapter.OnItemFocusListener mListener) {
        this.curListener = mListener;

    }

    public void setOnItemClickListener(TeacherAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;

    }


}
