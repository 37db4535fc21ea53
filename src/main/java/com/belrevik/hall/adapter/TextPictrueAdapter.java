/*
 * Binds picture joke beans to item_picture_joke rows: a trimmed title, a bdz toggle icon and an
 * image that Fresco loads from the bean's img URI. The list comes from the constructor or
 * appendList and is read by getItemCount and onBindViewHolder. Animated images load paused, and
 * tapping anywhere on the row starts or stops the animation. Tapping the icon flips bdz on the
 * bean and redraws only that icon.
 */
package com.belrevik.hall.adapter;

import android.app.Activity;
import android.graphics.drawable.Animatable;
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

import com.db.bean.PictureJokeBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrevik.hall.R;

import java.util.List;

public class TextPictrueAdapter extends RecyclerView.Adapter<TextPictrueAdapter.PictureJokeHolder> {
    Activity mActivity = null;
    List<PictureJokeBean> mPictureJokelist = null;
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public TextPictrueAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public TextPictrueAdapter(List<PictureJokeBean> mPictureJokelist, Activity mActivity) {
        this.mPictureJokelist = mPictureJokelist;
        this.mActivity = mActivity;
    }

    /**
     * Adds to a non-empty list or otherwise adopts the passed list object, records addMore and
     * redraws every row; 20 existing beans plus a page of 10 give 30 rows.
     */
    public void appendList(List<PictureJokeBean> list, boolean addMore) {
        if (this.mPictureJokelist != null && this.mPictureJokelist.size() > 0) {
            this.mPictureJokelist.addAll(list);
        }else{
            this.mPictureJokelist = list;
        }
        this.hasMore = addMore;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PictureJokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取LayoutInflater
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View mJoketAlbumView = mLayoutInflater.inflate(R.layout.item_picture_joke, parent, false);

        PictureJokeHolder mJoketAlbumHolder = new PictureJokeHolder(mJoketAlbumView);
        return mJoketAlbumHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureJokeHolder viewHolder, int position) {
        final PictureJokeBean item = mPictureJokelist.get(position);
        if (item == null)
            return;

        String title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();

        String realTitle = title;
        // Cuts the title at the first '<' only when at least one character comes before it:
        // "Dog<b>" becomes "Dog", while "<b>Dog" and titles with no '<' stay as they are.
        if (title.indexOf("<") > 0) {
            realTitle = title.substring(0, title.indexOf("<"));
        }

        viewHolder.text_title.setText(realTitle);

        // Set on every bind because the holder may be recycled from a row whose bean had the other
        // bdz value.
        if (!item.isBdz()) {
            viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz));
        } else {
            viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz_sel));
        }

        viewHolder.image_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBdz(!item.isBdz());
                if (!item.isBdz()) {
                    viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz));
                } else {
                    viewHolder.image_dz.setImageDrawable(mActivity.getDrawable(R.drawable.funny_joke_img_dz_sel));
                }
            }
        });

        // A fresh controller on each bind points the recycled SimpleDraweeView at this row's URI,
        // so it stops showing the image from the holder's previous row.
        AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri(item.getImg())
                        .setAutoPlayAnimations(false)  // 设置false 动图需要点击之后才播放
                        .build();
        viewHolder.simpleDraweeView.setController(controller);
        viewHolder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the animatable from the controller set in the latest bind. It is null for
                // still images or before the image has loaded, and then the tap does nothing;
                // otherwise each tap alternates between start and stop.
                Animatable animatable = viewHolder.simpleDraweeView.getController().getAnimatable();
                if (animatable != null) {
                    if (!animatable.isRunning()) {
                        animatable.start();
                    } else {
                        animatable.stop();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPictureJokelist == null ? 0 : mPictureJokelist.size();
    }

    class PictureJokeHolder extends RecyclerView.ViewHolder {
        View mParentView = null;
        TextView text_title;
        SimpleDraweeView simpleDraweeView;
        ImageView image_dz;

        public PictureJokeHolder(@NonNull View itemView) {
            super(itemView);

            text_title = itemView.findViewById(R.id.text_title);
            simpleDraweeView = itemView.findViewById(R.id.simple_draweeView);
            image_dz = itemView.findViewById(R.id.image_dz);
            mParentView = itemView;
        }
    }
}
