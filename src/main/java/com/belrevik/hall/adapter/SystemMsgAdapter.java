/*
 * Shows system messages in a RecyclerView, one item_system_msg row per message with its user, text
 * and date. The list passed to the constructor or setList is read directly by getItemCount and
 * onBindViewHolder, so it must be non-null whenever the RecyclerView asks for its size.
 */
package com.belrevik.hall.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.db.bean.SystemMsg;
import com.belrevik.hall.R;

import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter<SystemMsgAdapter.CommunityHolder> {

    Activity context;
    private List<SystemMsg> list ;

    public SystemMsgAdapter(Activity context, List<SystemMsg> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Raw List parameter: any list is accepted with no type check, and elements are cast to
     * SystemMsg only when a row binds. No refresh is triggered here, so the caller must notify the
     * adapter itself.
     */
    public void setList(List list){
        this.list = list;
    }

    @NonNull
    @Override
    public CommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View mJoketAlbumView = mLayoutInflater.inflate(R.layout.item_system_msg,parent,false);

        CommunityHolder communityHolder = new CommunityHolder(mJoketAlbumView);
        return communityHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityHolder holder, int position) {
        final SystemMsg sm = list.get(position);
        holder.textUser.setText(sm.getUser());
        holder.textMsg.setText(sm.getMsg());
        holder.textDate.setText(sm.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CommunityHolder extends RecyclerView.ViewHolder {

        TextView textUser,textMsg,textDate;
        View mParentView;

        public CommunityHolder(View itemView) {
            super(itemView);
            textUser = itemView.findViewById(R.id.text_user);
            textMsg = itemView.findViewById(R.id.text_msg);
            textDate = itemView.findViewById(R.id.text_date);
            mParentView = itemView;

        }
    }
}
