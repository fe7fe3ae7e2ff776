/*
 * Adapter that fills video_program_item rows from a program list, writing each program's name and
 * a zero-padded index. Recycled row views carry a ViewHolder in their tag, so view lookups run
 * only when a row is first inflated. The list is used by reference: changes show after
 * notifyDataSetChanged, and a null list makes getCount throw.
 */
package com.lorneria.video.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreren.media.video.R;
import com.lorneria.net.dto.ProgramInfo;

import java.io.File;
import java.util.List;

public class VideoProgramAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    private List<ProgramInfo> programList;
    private int textHeight;
    final boolean HAIXIN_DEBUG = false;
    Typeface typeface;

    public VideoProgramAdapter(Context c, List<ProgramInfo> programList, int textHeight) {
        context = c;
        mInflater = LayoutInflater.from(c);
        this.programList = programList;
        this.textHeight = textHeight;
        // Created once per adapter, since creating a typeface from assets on every getView call
        // would repeat file loading for each row.
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts" + File.separator + "regularscript.ttf");
    }

    @Override
    public int getCount() {
        return programList.size();
    }

    @Override
    public Object getItem(int position) {
        return programList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder attached as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.video_program_item, null);
            holder.mTvitemProgram = (TextView) convertView.findViewById(R.id.tv_item_program);
            holder.mTvitemIndex = (TextView) convertView.findViewById(R.id.tv_item_index);
            holder.mVitemLine = convertView.findViewById(R.id.v_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvitemProgram.setText(" " + programList.get(position).getPRG_NAME());
        int index = programList.get(position).getIndex();
        // Padding depends on list position, not the index value: position 3 with index 4 shows
        // 004, position 20 with index 21 shows 021, and position 99 or later shows the index
        // followed by a space.
        if (position < 9) {
            holder.mTvitemIndex.setText("00" + index);
        } else if (position > 8 && position < 99) {
            holder.mTvitemIndex.setText("0" + index);
        } else {
            holder.mTvitemIndex.setText(index + " ");
        }

        return convertView;
    }

    public final class ViewHolder {
        public TextView mTvitemProgram;
        public TextView mTvitemIndex;
        public View mVitemLine;
    }
}
