/*
 * Lists the TextJokeBean rows whose bsc column is "1". A menu action sets bsc back to false on
 * each of those rows. initView queries the table once. The clear action queries again, saves every
 * row and gives the adapter an empty list, so the screen empties without reloading.
 */
package com.belrevik.hall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.db.bean.TextJokeBean;
import com.belrevik.hall.R;
import com.belrevik.hall.adapter.MyCollectAdapter;
import com.belrevik.tools.UITools;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends AppCompatActivity {
    TextView mTextNoMessage = null;
    private RecyclerView mCollectRecyclerView = null;
    MyCollectAdapter mMyCollectAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        UITools.setTitle("我的收藏",getSupportActionBar());
        initView();
    }

    void initView(){
        mTextNoMessage = (TextView) findViewById(R.id.text_no_msg);
        mCollectRecyclerView = (RecyclerView) findViewById(R.id.collect_recyclerView);

        // Compares the bsc column with "1", which matches the rows that were saved with bsc true.
        List<TextJokeBean> lsText = TextJokeBean.find(TextJokeBean.class,"bsc=?",new String[]{"1"});
        // With no rows, the empty-state text shows and the list is hidden. The adapter is still
        // attached to the empty list.
        if (lsText.size() <= 0){
            mTextNoMessage.setVisibility(View.VISIBLE);
            mCollectRecyclerView.setVisibility(View.GONE);
        }
        mMyCollectAdapter = new MyCollectAdapter(lsText,this);
        mCollectRecyclerView.setAdapter(mMyCollectAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mCollectRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing changes only the bsc flag. The rows themselves are not deleted.
        if (item.getItemId() == R.id.keep_pets_clear_all){
            List<TextJokeBean> lsText = TextJokeBean.find(TextJokeBean.class,"bsc=?",new String[]{"1"});
            for (int i = 0;i < lsText.size();i ++){
                TextJokeBean temp = lsText.get(i);
                if (temp == null){
                    continue;
                }

                // setBsc already calls save(), so the save() on the next line writes the same row
                // again.
                temp.setBsc(false);
                temp.save();
            }
            ArrayList<TextJokeBean> lst = new ArrayList<>();
            // Only the adapter's list is emptied. The visibility of the list and of the
            // empty-state text stays as initView set it.
            mMyCollectAdapter.setList(lst);
            mMyCollectAdapter.notifyDataSetChanged();
            return true;
        }
        // Any other item, including the home arrow, finishes the screen.
        finish();
        return  true;
    }
}
