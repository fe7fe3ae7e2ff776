/*
 * Adapter that fills rows of the video_program_item layout from a program list, showing each
 * program's name and a zero-padded index in a script typeface loaded from assets. getView reuses
 * recycled rows through a ViewHolder stored as the view tag, so inflation and view lookups happen
 * once per row view. The list is held by reference: changes to it show only after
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

public class MedicalProgramAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    private List<ProgramInfo> programList;

    Typeface typeface;

    public MedicalProgramAdapter(Context c, List<ProgramInfo> programList) {
        context = c;
        mInflater = LayoutInflater.from(c);
        this.programList = programList;
        // Loaded once per adapter rather than per row, since getView runs for every visible row.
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // convertView is null when no row can be recycled; otherwise its tag holds the holder set
        // up in this branch.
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
        holder.mTvitemIndex.setTypeface(typeface);
        int index = programList.get(position).getIndex();
        // Padding is picked by list position, not by the index value: position 0 with index 1
        // shows 001, position 9 with index 10 shows 010, and from position 99 on the index is
        // shown bare with a trailing space.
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
