/*
 * Works like the pictures tab, but for text jokes. PagedFragment calls createAdapter once before
 * any load, then request(page) on a worker thread and appendList on the main thread, so
 * mTextJokeAdapter is always set before a page is added.
 */
package com.belrevik.hall.fragment;

import android.support.v7.widget.RecyclerView;

import com.belrevik.hall.adapter.TextJokeAdapter;
import com.belrevik.tools.FunnJokeTools;
import com.db.bean.TextJokeBean;

import java.util.List;

/**
 * The text jokes tab: today's text jokes, page by page.
 */
public class JokeFragment extends PagedFragment<TextJokeBean> {
    TextJokeAdapter mTextJokeAdapter = null;

    @Override
    RecyclerView.Adapter createAdapter() {
        mTextJokeAdapter = new TextJokeAdapter(getActivity());
        return mTextJokeAdapter;
    }

    @Override
    List<TextJokeBean> request(int page) {
        return FunnJokeTools.ReqTextJoke(page);
    }

    @Override
    void appendList(List<TextJokeBean> list) {
        mTextJokeAdapter.appendList(list, true);
    }
}
