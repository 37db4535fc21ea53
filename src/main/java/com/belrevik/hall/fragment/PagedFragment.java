package com.belrevik.hall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrevik.hall.R;

import java.util.List;

/**
 * A list of jokes loaded page by page. Each page is requested off the main thread, because the
 * requests block on the network, and appended on the main thread. Page 1 is asked for when the
 * list is first shown, the next page when the list is scrolled to its end. An empty page (a failed
 * request) appends nothing, and the same page is asked for again at the next scroll to the end.
 */
abstract class PagedFragment<T> extends Fragment {
    private RecyclerView.Adapter mAdapter = null;
    private int mPage = 0;
    private boolean mLoading = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    abstract RecyclerView.Adapter createAdapter();

    /**
     * Blocking request for one page, run off the main thread.
     */
    abstract List<T> request(int page);

    abstract void appendList(List<T> list);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter and the pages it holds are kept when the tab is left and shown again.
        if (mAdapter == null) {
            mAdapter = createAdapter();
            loadNextPage();
        }
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mAdapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        return recyclerView;
    }

    private void loadNextPage() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        final int page = mPage + 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<T> list = request(page);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoading = false;
                        if (list.size() > 0) {
                            mPage = page;
                            appendList(list);
                        }
                    }
                });
            }
        }).start();
    }
}
