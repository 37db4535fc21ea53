/*
 * Shows the mine tab as a vertical list whose rows all come from UserAdapter; unlike the joke
 * tabs, it loads nothing over the network.
 */
package com.belrevik.hall.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.hall.R;
import com.belrevik.hall.adapter.UserAdapter;

/**
 * The mine tab: the rows of UserAdapter.
 */
public class UserFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A new UserAdapter is built each time the view is made, so nothing is kept between visits
        // to the tab.
        recyclerView.setAdapter(new UserAdapter(getActivity()));
        return recyclerView;
    }
}
