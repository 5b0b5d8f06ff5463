/*
 * Plays one education video whose title and URL arrive as intent extras. start packs both values,
 * and initView reads them back, closing the activity early if either is missing. Otherwise it
 * shows the title, configures the player, points it at a per-title cache file and starts playback.
 * The pause, resume and destroy overrides pass each lifecycle step on to the player, so playback
 * follows the activity.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.taotao.framework.base.BaseActivity;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.env.Env;

import java.io.File;

/**
 * Description:教育视频
 */
public class EducationVideoActivity extends BaseActivity {

    @BindView(R.id.ll_header)
    View ll_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gsy_video_player)
    StandardGSYVideoPlayer gsy_video_player;

    private String mTitle, mUrl;

    /**
     * Both extras must be non-empty, or initView finishes the activity straight away.
     */
    public static void start(Context context, String title,String url) {
        Intent intent = new Intent(context, EducationVideoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground, so audio does not keep
        // playing behind other screens.
        gsy_video_player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gsy_video_player.onVideoResume();
    }

    /**
     * The player is released before the base class unbinds it.
     */
    @Override
    protected void onDestroy() {
        gsy_video_player.release();
        super.onDestroy();
    }

    @Override
    protected void initView(View rootView) {
        ImmersionBar.with(this).init();
        checkPlaceHeaderView(ll_header);
        // Each failed check finishes and returns at once, so the player is never configured or
        // started without a title and URL.
        if (getIntent()==null){
            finish();
            return;
        }
        mTitle = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(mTitle)){
            finish();
            return;
        }
        mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)){
            finish();
            return;
        }
        tv_title.setText(mTitle);
        initViewPlayer();
        // The title doubles as the cache file name: the title "A" maps to BASE_ROOT_PATH +
        // "education/A.mp4", so videos with equal titles share one file.
        File file = new File(Env.BASE_ROOT_PATH + "education/" + mTitle + ".mp4");
        // Lazy setup with the cache flag set lets the player store the stream in the file above
        // while it plays.
        gsy_video_player.setUpLazy(mUrl, true, file, null, mTitle);
        gsy_video_player.startPlayLogic();
    }

    //初始化播放器
    private void initViewPlayer() {
        GSYVideoType.setShowType(4);
        // Hides the player's own title, back and fullscreen controls, since the header supplies a
        // title and back button.
        gsy_video_player.getTitleTextView().setVisibility(View.GONE);
        gsy_video_player.getBackButton().setVisibility(View.GONE);
        gsy_video_player.getFullscreenButton().setVisibility(View.GONE);
        gsy_video_player.setNeedShowWifiTip(false);//非wifi环境播放
        gsy_video_player.setLooping(false);//不循环播放
        gsy_video_player.setDismissControlTime(0);
        gsy_video_player.setAutoFullWithSize(true);
        gsy_video_player.setIsTouchWiget(false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_education_video;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
