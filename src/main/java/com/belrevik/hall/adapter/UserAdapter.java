/*
 * Builds the fixed rows of a user menu from a JSON string. Each row shows a title and an icon, and
 * tapping it either opens another activity or, for the row with no activity, clears caches. The
 * constructor parses activityJson once into mJsonArray, and getItemCount, onBindViewHolder and the
 * click handlers all read from that array. The cache row also shows the size of the app's cache
 * folder, found by walking the folder recursively on the main thread, both during bind and after
 * each clear.
 */
package com.belrevik.hall.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrevik.hall.R;
import com.belrevik.tools.FileManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {
    Activity mActivity = null;
    private boolean hasMore = true;
    private JSONArray mJsonArray = null;

    /**
     * Each entry has three fields. package_name is the full class name handed to ComponentName,
     * activity is the simple name that picks the icon and marks out the cache row, and title is
     * the label. Empty activity and package_name values mark the cache row.
     */
    public final static String activityJson = "[\n" +
            "{\"package_name\":\"com.belrevik.hall.activity.MyCollectionActivity\",\"activity\":\"MyCollectionActivity\",\"title\":\"收藏\"},\n" +
            "{\"package_name\":\"com.belrevik.hall.activity.SystemMsgActivity\",\"activity\":\"SystemMsgActivity\",\"title\":\"消息\"},\n" +
            "{\"package_name\":\"com.belrevik.hall.activity.AboutUsActivity\",\"activity\":\"AboutUsActivity\",\"title\":\"关于我们\"},\n" +
            "{\"package_name\":\"com.belrevik.hall.activity.FeedBackActivity\",\"activity\":\"FeedBackActivity\",\"title\":\"意见反馈\"},\n" +
            "{\"package_name\":\"\",\"activity\":\"\",\"title\":\"清除缓存\"}\n" +
            "]";
    public UserAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        // If parsing fails, mJsonArray stays null and getItemCount returns 0, so the list shows no
        // rows instead of crashing.
        try {
            mJsonArray = new JSONArray(activityJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View mJoketAlbumView = mLayoutInflater.inflate(R.layout.item_user,parent,false);

        UserHolder mJoketAlbumHolder = new UserHolder(mJoketAlbumView);
        return mJoketAlbumHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final UserHolder viewHolder, int position) {

        // Guards against a position past the end of the parsed array; optJSONObject returns null
        // rather than throwing when an entry is not an object.
        if(mJsonArray == null || mJsonArray.length() <= position)
            return;

        final JSONObject item = mJsonArray.optJSONObject(position);
        if(item == null)
            return;

        String title = item.optString("title");
        title = (title == null) ? "" :title;
        viewHolder.text_title.setText(title);

        String activity = item.optString("activity");
        activity = (activity == null) ? "" :activity;
        viewHolder.image_icon.setImageDrawable(mActivity.getDrawable(getIconRes(activity)));

        // 没有目标页面的一项（清除缓存）显示缓存大小
        if(TextUtils.isEmpty(activity)){
            viewHolder.text_desc.setVisibility(View.VISIBLE);
            viewHolder.text_desc.setText(getCacheSize());
        }

        viewHolder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear-cache row empties Fresco's memory caches and the app's cache folder,
                // then writes the new size into text_desc and shows a toast.
                // Every other row starts the class named in package_name.
                if(TextUtils.isEmpty(item.optString("activity"))) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                    FileManager.deleteFile(mActivity.getCacheDir());
                    viewHolder.text_desc.setText(getCacheSize());
                    Toast.makeText(mActivity,"清除缓存成功",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent();
                    // ComponentName(Context, String) pairs this app's package with the class name
                    // from package_name, so the target must be a component of this app's package.
                    intent.setComponent(new ComponentName(mActivity, item.optString("package_name")));
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals the array's length, or 0 when parsing failed.
        return (mJsonArray == null || mJsonArray.length() <= 0) ? 0 : mJsonArray.length();
    }

    class UserHolder extends RecyclerView.ViewHolder {
        View mParentView = null;
        TextView text_title,text_desc;
        ImageView image_icon;
        public UserHolder(@NonNull View itemView) {
            super(itemView);

            text_title = itemView.findViewById(R.id.text_title);
            text_desc = itemView.findViewById(R.id.text_desc);
            image_icon = itemView.findViewById(R.id.image_icon);
            mParentView = itemView;
        }
    }

    /**
     * The size of the app's cache folder, where Fresco keeps its disk cache, in megabytes with one
     * decimal, such as "1.2M".
     */
    private String getCacheSize(){
        // Bytes are divided by 1024 twice: 3,145,728 bytes become 3.0M and 1,572,864 become 1.5M.
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.1fM", sizeOf(mActivity.getCacheDir()) / 1024f / 1024f);
    }

    /**
     * Sums file lengths recursively: a plain file gives its own length and a directory gives the
     * total of its children. listFiles returns null on an I/O error, which the loop treats as an
     * empty folder, and a missing path counts as 0 bytes.
     */
    private static long sizeOf(File file){
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    /**
     * Maps the simple activity name to a drawable; any name not matched, including the empty one,
     * gets the clear-cache icon.
     */
    private int getIconRes(String activity){
        if("MyCollectionActivity".equals(activity)) {
            return R.drawable.funny_joke_user_sc;
        }else if("FeedBackActivity".equals(activity)) {
            return R.drawable.funny_joke_user_feedback;
        }else if("SystemMsgActivity".equals(activity)) {
            return R.drawable.funny_joke_user_msg;
        }else if("AboutUsActivity".equals(activity)) {
            return R.drawable.funny_joke_user_about;
        }else{
            return R.drawable.funny_joke_user_clean_cache;
        }
    }
}
