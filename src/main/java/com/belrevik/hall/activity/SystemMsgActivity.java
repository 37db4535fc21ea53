/*
 * Reads the SystemMsg table once in initView and builds a vertical list with dividers. It asks the
 * adapter to redraw one second later. The clear action deletes the table's rows and separately
 * gives the adapter an empty list; both steps are needed for the screen and the database to agree.
 */
package com.belrevik.hall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.db.bean.SystemMsg;
import com.belrevik.hall.R;
import com.belrevik.hall.adapter.SystemMsgAdapter;
import com.belrevik.tools.UITools;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every stored system message. The application saves the asset messages on its first
 * start.
 */
public class SystemMsgActivity extends AppCompatActivity {

    /**
     * Made visible, with the list hidden, only when the table is empty as the screen is created.
     */
    TextView mTextNoMessage = null;
    private RecyclerView mCollectRecyclerView = null;
    SystemMsgAdapter mCollectRecyclerAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        UITools.setTitle("消息",getSupportActionBar());
        initView();
    }

    void initView(){
        // listAll loads the whole table in a single query and holds every row in memory for the
        // adapter.
        List<SystemMsg> ls = SystemMsg.listAll(SystemMsg.class);
        mTextNoMessage = (TextView) findViewById(R.id.text_no_msg);
        mCollectRecyclerView = (RecyclerView) findViewById(R.id.collect_recyclerView);

        if (ls.size() <= 0){
            mTextNoMessage.setVisibility(View.VISIBLE);
            mCollectRecyclerView.setVisibility(View.GONE);
        }

        mCollectRecyclerAdapter = new SystemMsgAdapter(this,ls);
        mCollectRecyclerView.setAdapter(mCollectRecyclerAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mCollectRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        // The Handler is created on the UI thread, so the extra notifyDataSetChanged runs there
        // 1000 ms later, against the same adapter and list.
        Handler handler = new Handler();
        Runnable rr = new Runnable() {
            @Override
            public void run() {
                mCollectRecyclerAdapter.notifyDataSetChanged();
            }
        };
        handler.postDelayed(rr,1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true, so the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same message_menu as the collection screen, so this screen also has the
        // keep_pets_clear_all item.
        getMenuInflater().inflate(R.menu.message_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.keep_pets_clear_all){
            // Deletes every SystemMsg row. They do not come back, because the application loads
            // the asset on its first start only.
            SystemMsg.deleteAll(SystemMsg.class);
            // The adapter receives a new empty list instead of having its current list cleared.
            if (mCollectRecyclerAdapter != null){
               mCollectRecyclerAdapter.setList(new ArrayList<SystemMsg>());
               mCollectRecyclerAdapter.notifyDataSetChanged();
            }

            return true;
        }
        // Any other item, including the home arrow, finishes the screen.
        finish();
        return  true;
    }
}
