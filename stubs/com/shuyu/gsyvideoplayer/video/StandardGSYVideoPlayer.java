package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Map;

/**
 * Small replacement for GSYVideoPlayer's standard player view (not served by any registry here):
 * a FrameLayout holding an android.widget.VideoView, a title, a back and a fullscreen button.
 * setUpLazy keeps the url, startPlayLogic plays it, and the player pauses and resumes with its
 * screen and is released with it. Cache files are not written; the url is streamed.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView mVideoView;
    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private boolean mLooping;
    private int mPausedPosition = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(mLooping));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        // The replacement never asks before streaming.
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setDismissControlTime(int dismissControlTime) {
        // The replacement has no own controls to hide.
    }

    public void setAutoFullWithSize(boolean autoFull) {
        // The VideoView always fills the player.
    }

    /**
     * With touch widgets on, the system media controls show on a tap; off, none do.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        mVideoView.setMediaController(touchWidget ? new MediaController(getContext()) : null);
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath,
                             Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mTitleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    public void onVideoPause() {
        if (mVideoView.isPlaying()) {
            mPausedPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    public void release() {
        mVideoView.stopPlayback();
    }

    public void onVideoResume() {
        if (mPausedPosition >= 0) {
            mVideoView.seekTo(mPausedPosition);
            mVideoView.start();
            mPausedPosition = -1;
        }
    }
}
