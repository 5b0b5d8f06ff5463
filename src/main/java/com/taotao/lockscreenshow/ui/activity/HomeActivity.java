/*
 * Hosts four tab pages in a ViewPager2 and links them to a TabLayout whose tabs are custom views
 * built from parallel title and icon arrays. initView sets up the system bars, builds the pager
 * and tabs, then runs an interstitial ad check. A back press, whether it comes from the key or
 * from the system callback, exits only if a second press follows within two seconds. Events with
 * ids 1000 to 1002 trigger another ad check through Env.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.taotao.ads.common.utils.NewInsertAdUtils;
import com.taotao.framework.base.BaseActivity;
import com.taotao.framework.base.BaseFragment;
import com.taotao.framework.utils.eventbus.EventInfo;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.env.Env;
import com.taotao.lockscreenshow.ui.fragment.BreathFragment;
import com.taotao.lockscreenshow.ui.fragment.HomeFragment;
import com.taotao.lockscreenshow.ui.fragment.MarqueeFragment;
import com.taotao.lockscreenshow.ui.fragment.MineFragment;
import com.taotao.utils.XToast;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager2 view_pager2;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    /**
     * Pages are added in the same order as mTitle and mImage, which are read by the same index, so
     * a new page needs an entry in all three.
     */
    private List<BaseFragment> mFragments;
    private TabLayoutMediator mTabLayoutMediator;
    private long mClickTime;
    private String[] mTitle = {"熄屏显示", "呼吸灯", "跑马灯", "我的"};
    private int[] mImage = {R.drawable.tab_home_selector, R.drawable.tab_breath_selector, R.drawable.tab_marquee_selector, R.drawable.tab_mine_selector};

    @Override
    protected void initView(View rootView) {
        ImmersionBar.with(this).init();
        initTabLayoutWithViewPager2();
        NewInsertAdUtils.checkShowInsertAd(this, "YOUR_CSJ_APP_ID", "YOUR_INSERT_AD_ID");
    }

    private void initTabLayoutWithViewPager2() {
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new BreathFragment());
        mFragments.add(new MarqueeFragment());
        mFragments.add(new MineFragment());
        view_pager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        view_pager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances built above by position, so position must stay below the
                // list's four entries.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments == null ? 0 : mFragments.size();
            }
        });
        // Called for each tab position; the view is inflated against tab_layout for layout
        // parameters but not attached, because setCustomView adds it.
        mTabLayoutMediator = new TabLayoutMediator(tab_layout, view_pager2, ((tab, position) -> {
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_view, tab_layout, false);
            TextView tv_title = tabView.findViewById(R.id.tv_title);
            tv_title.setText(mTitle[position]);
            ImageView iv_icon = tabView.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(mImage[position]);
            tab.setCustomView(tabView);
        }));
        // Attaching creates the tabs and keeps them in step with page changes; it is detached
        // again in onDestroy.
        mTabLayoutMediator.attach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabLayoutMediator.detach();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackPressed, so both paths reach exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // With mClickTime 0, a first press at time t shows the toast and stores t. A press at
        // t+1500 gives 1500, not above 2000, and finishes. A press at t+2500 would show the toast
        // again instead.
        if ((System.currentTimeMillis() - mClickTime) > 2000) {
            XToast.showToast(mContext, getString(R.string.txt_toast_exit));
            mClickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        // Ids 1000, 1001 and 1002 fall through to the same check; any other id is ignored.
        switch (info.getId()) {
            case 1000:
            case 1001:
            case 1002:
                Env.isInsertNeed(mContext);
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_home;
    }

}
