/*
 * Fills the pictures tab through PagedFragment's paging: createAdapter builds the
 * TextPictrueAdapter and keeps it in the field, request asks FunnJokeTools for one page off the
 * main thread, and appendList adds each non-empty page to that same adapter.
 */
package com.belrevik.hall.fragment;

import android.support.v7.widget.RecyclerView;

import com.belrevik.hall.adapter.TextPictrueAdapter;
import com.belrevik.tools.FunnJokeTools;
import com.db.bean.PictureJokeBean;

import java.util.List;

/**
 * The funny pictures tab: picture jokes, page by page.
 */
public class FunnyPictureFragment extends PagedFragment<PictureJokeBean> {
    TextPictrueAdapter mTextPictrueAdapter = null;

    @Override
    RecyclerView.Adapter createAdapter() {
        mTextPictrueAdapter = new TextPictrueAdapter(getActivity());
        return mTextPictrueAdapter;
    }

    @Override
    List<PictureJokeBean> request(int page) {
        return FunnJokeTools.ReqPictureJoke(page);
    }

    @Override
    void appendList(List<PictureJokeBean> list) {
        mTextPictrueAdapter.appendList(list, true);
    }
}
