/*
 * Hosts three tab fragments under a bottom navigation bar and shows the current tab's title in a
 * custom action bar view. onCreate must build that custom bar before setTitle runs, because
 * setTitle writes into the title view found there. initFragment fills the fragment array and
 * commits the first tab. Tab taps map menu ids to indexes 0, 1 and 2. switchFragment uses the
 * index to pick the fragment and, through setTitle, the title.
 */
package com.belrevik.hall.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belrevik.hall.R;
import com.belrevik.hall.fragment.FunnyPictureFragment;
import com.belrevik.hall.fragment.JokeFragment;
import com.belrevik.hall.fragment.UserFragment;
import com.belrevik.tools.StatusBarUtil;

public class MainActivity extends AppCompatActivity{

    /**
     * Starts empty. initFragment replaces it with three fragments that are kept for the activity's
     * lifetime, so switching tabs reuses the same instances.
     */
    private Fragment[] mFragmennts = new Fragment[]{};

    /**
     * Index of the tab on screen. switchFragment compares against it to skip a tap on the current
     * tab.
     */
    private int mFramentIndex = 0;

    TextView mTextViewTitle = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setCustomActionBar();
        initFragment();
        setTitle();
        setStatusBar();
    }

    void setStatusBar(){
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // When setStatusBarDarkTheme returns false, the status bar gets a fixed colour instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Starts from the index-0 title, so any index outside 0 to 2 also shows it. If the title view
     * is null, the bar is left unchanged.
     */
    void setTitle(){
        String title = "段子";
        if (mFramentIndex == 0){
            title = "段子";
        }else if( mFramentIndex == 1){
            title = "搞笑图片";
        }else if (mFramentIndex == 2){
            title = "我的";
        }

        if (mTextViewTitle != null){
            mTextViewTitle.setText(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes every option item without acting on it.
        return true;
    }

    /**
     * Replaces the standard title with actionbar_layout stretched across the bar. The layout must
     * contain a TextView with id android.R.id.title; otherwise mTextViewTitle is null and setTitle
     * does nothing.
     */
    private void setCustomActionBar() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        View customActionbarView = LayoutInflater.from(this).inflate(
                R.layout.actionbar_layout, null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(customActionbarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        mTextViewTitle = (TextView) getSupportActionBar().getCustomView().findViewById(android.R.id.title);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Ids map to tab indexes 0, 1 and 2. supportInvalidateOptionsMenu then rebuilds the
            // empty options menu. Any other id returns false, so the bar does not mark that item
            // as selected.
            switch (item.getItemId()) {
                case R.id.navigation_dz:
                    switchFragment(0);
                    MainActivity.this.supportInvalidateOptionsMenu();
                    return true;
                case R.id.navigation_tp:
                    switchFragment(1);
                    MainActivity.this.supportInvalidateOptionsMenu();
                    return true;
                case R.id.navigation_user:
                    switchFragment(2);
                    MainActivity.this.supportInvalidateOptionsMenu();
                    return true;
            }
            return false;
        }
    };

    private void switchFragment(int index) {
        // Tapping the current tab returns here, so no transaction is committed for it.
        if (index == mFramentIndex) {
            return;
        }

        mFramentIndex = index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment sits in mainview and adds the chosen one. For example,
        // tapping the picture tab from index 0 sets the index to 1 and shows mFragmennts[1].
        transaction.replace(R.id.mainview, mFragmennts[mFramentIndex]);
        transaction.commit();
       setTitle();

    }

    private void initFragment(){
        JokeFragment jokeFragment = new JokeFragment();

        mFragmennts = new Fragment[]{
                jokeFragment, new FunnyPictureFragment(), new UserFragment()

        };
        // Must equal the index of jokeFragment, which is committed below. Otherwise the first tap
        // on a tab would be compared against the wrong tab.
        mFramentIndex = 0;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainview, jokeFragment).show(jokeFragment).commit();

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // A null tint list keeps the icons' own colours instead of the bar's tint.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }
}
