/*
 * Feeds a RecyclerView with joke entries, each row showing a title, body text and a delete button.
 * The list comes from the constructor, setList or appendList, and getItemCount and
 * onBindViewHolder both read that same list, so it must not be changed off the main thread while
 * the view is shown. Pressing delete clears the entry's bsc flag, removes it from the list and
 * redraws every row.
 */
package com.belrevik.hall.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.db.bean.TextJokeBean;
import com.belrevik.hall.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.MyCollectHolder> {
    Activity mActivity = null;
    List<TextJokeBean> mTextJokelist = null;
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MyCollectAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public MyCollectAdapter(List<TextJokeBean> mTextJokelist,Activity mActivity) {
        this.mTextJokelist = mTextJokelist;
        this.mActivity = mActivity;
    }

    /**
     * Adds the new page to the current list when that list already has entries; otherwise it
     * adopts the passed list object itself, so later appends and deletes change the caller's list
     * too. Example: 10 current items plus a page of 5 give 15 rows after the full refresh.
     */
    public void appendList(List<TextJokeBean> list, boolean addMore){
        if (this.mTextJokelist != null && this.mTextJokelist.size() > 0) {
            this.mTextJokelist.addAll(list);
        }else{
            this.mTextJokelist = list;
        }
        this.hasMore = addMore;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying the RecyclerView. A null argument becomes an empty list,
     * so getItemCount returns 0 and binding never reads null.
     */
    public void setList(List<TextJokeBean> mTextJokelist){
        this.mTextJokelist = mTextJokelist == null ? new ArrayList<TextJokeBean>() : mTextJokelist;
    }

    @NonNull
    @Override
    public MyCollectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取View
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View collectView= mLayoutInflater.inflate(R.layout.item_collect,parent,false);

        MyCollectHolder myCollectHolder = new MyCollectHolder(collectView);
        return myCollectHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyCollectHolder holder, final int position) {
        
        // position comes from the RecyclerView and stays below getItemCount, so get is in range; a
        // null entry is skipped and the row's views are left as they were.
        final TextJokeBean item = mTextJokelist.get(position);
        if(item == null)
            return;

        String title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();
        holder.text_title.setText(title);

        String content = TextUtils.isEmpty(item.getText()) ? "" : item.getText();
        holder.text_content.setText(content);
        holder.buttonDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag on the bean before dropping it from the list, so any other code
                // holding the same bean object sees bsc as false.
                item.setBsc(false);
                mTextJokelist.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTextJokelist == null ? 0 : mTextJokelist.size();
    }

    class MyCollectHolder extends RecyclerView.ViewHolder {
        TextView text_title;
        TextView text_content;
        Button buttonDel;
        public MyCollectHolder(@NonNull View itemView){
            super(itemView);

            text_title = itemView.findViewById(R.id.text_title);
            text_content = itemView.findViewById(R.id.text_desc);
            buttonDel = itemView.findViewById(R.id.btn_delete);
        }

    }
}
