package com.talvavel.education.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvavel.education.R;
import com.talvavel.education.ui.activity.SearchActivity;

/**
 * The page of the 搜索 entry of the category row: a search box that opens SearchActivity. The hot
 * list below it belongs to MainActivity.
 */
public class SearchFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        TextView tvSearch = view.findViewById(R.id.tv_fragment_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startAct(getActivity());
            }
        });
        return view;
    }
}
