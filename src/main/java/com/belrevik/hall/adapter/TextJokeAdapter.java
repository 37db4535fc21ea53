/*
 * Binds joke beans to item_text_joke rows showing a trimmed title, the text, and two toggle icons
 * driven by the bean's bsc and bdz flags. Data arrives through the constructor or appendList and
 * is read by getItemCount and onBindViewHolder. Each icon tap flips the flag on the bean itself
 * and swaps the icon in place, so the state survives scrolling: the next bind reads the flag
 * again.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.db.bean.TextJokeBean;
import com.belrevik.hall.R;

import java.util.List;

public class TextJokeAdapter extends RecyclerView.Adapter<TextJokeAdapter.TextJokeHolder> {
    static float textHeight;
    Activity mActivity = null;
    List<TextJokeBean> mTextJokelist = null;
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public TextJokeAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public TextJokeAdapter(List<TextJokeBean> mTextJokelist,Activity mActivity) {
        this.mTextJokelist = mTextJokelist;
        this.mActivity = mActivity;
    }

    /**
     * Appends to a non-empty list; for a null or empty current list it takes the passed list
     * object as its own. addMore is stored and the whole list is redrawn.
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

    @NonNull
    @Override
    public TextJokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取LayoutInflater
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View mJoketAlbumView = mLayoutInflater.inflate(R.layout.item_text_joke,parent,false);

        TextJokeHolder mJoketAlbumHolder = new TextJokeHolder(mJoketAlbumView);
        return mJoketAlbumHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final TextJokeHolder viewHolder, int position) {
        final TextJokeBean item = mTextJokelist.get(position);
        if(item == null)
            return;

        // Null or empty titles become "", so the indexOf calls below never run on null.
        String title = TextUtils.isEmpty(item.getTitle()) ? "" :item.getTitle();

        String realTitle = title;
        // Keeps only the text before the first '<', dropping trailing markup: "Cat joke<br/>"
        // shows "Cat joke". A '<' at index 0, or no '<' at all (indexOf gives -1), leaves the
        // title whole, so a title is never cut down to nothing.
        if(title.indexOf("<") > 0){
            realTitle = title.substring(0,title.indexOf("<"));
        }

        viewHolder.text_title.setText(realTitle);

        String content = TextUtils.isEmpty(item.getText()) ? "" : item.getText();
        viewHolder.text_content.setText(content);

        // Both icons are set on every bind, not only when a flag is true, because a recycled
        // holder still shows the previous item's state.
        if(!item.isBsc()){
            viewHolder.image_sc.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_sc));
        }else{
            viewHolder.image_sc.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_sc_sel));
        }

        if(!item.isBdz()){
            viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz));
        }else{
            viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz_sel));
        }

        // The new listener replaces the one from the holder's last bind. Because it captures this
        // item and holder, each tap acts on the bean now shown in this row.
        viewHolder.image_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBsc(!item.isBsc());
                if(!item.isBsc()){
                    viewHolder.image_sc.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_sc));
                }else{
                    viewHolder.image_sc.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_sc_sel));
                }
            }
        });

        viewHolder.image_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBdz(!item.isBdz());
                if(!item.isBdz()){
                    viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz));
                }else{
                    viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz_sel));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTextJokelist == null ? 0 : mTextJokelist.size();
    }

    class TextJokeHolder extends RecyclerView.ViewHolder {
        View view = null;
        TextView text_title;
        TextView text_content;
        ImageView image_sc;
        ImageView image_dz;
        public TextJokeHolder(@NonNull View itemView) {
            super(itemView);

            text_title = itemView.findViewById(R.id.text_title);
            text_content = itemView.findViewById(R.id.text_content);
            image_sc = itemView.findViewById(R.id.image_sc);
            image_dz = itemView.findViewById(R.id.image_dz);
            view = itemView;
        }
    }
}
