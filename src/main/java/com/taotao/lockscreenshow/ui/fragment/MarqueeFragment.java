/*
 * Displays the marquee that MarqueeManager reports as current, with its cover image spinning,
 * above a horizontal list of all marquee cards from MarqueeManager and an optional banner ad.
 * mFocusMarquee is the shared state: the adapter reads it to mark the selected card and writes it
 * when a card is tapped. The choice is then applied through MarqueeManager, every card is rebound,
 * and the cover is reloaded and respun. The spin speed comes from getMarqueeRate, read in initView
 * and again when event 1002 arrives, and each start replaces the previous animator so only one
 * drives the rotation.
 */
package com.taotao.lockscreenshow.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taotao.ads.common.api.AdApi;
import com.taotao.framework.base.BaseFragment;
import com.taotao.framework.utils.eventbus.EventInfo;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.ui.activity.MarqueeActivity;
import com.taotao.utils.ViewUtil;
import com.taotao.utils.http.AppManager;

import java.util.List;

public class MarqueeFragment extends BaseFragment {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.rv_marquee)
    RecyclerView rv_marquee;
    @BindView(R.id.iv_cur_marquee)
    ImageView iv_cur_marquee;
    @BindView(R.id.ad_container_1)
    ViewGroup ad_container_1;

    /**
     * Marquee shown as current. It must be set before the adapter binds or refreshCurMarquee runs,
     * since both dereference it.
     */
    private MarqueeManager.Marquee mFocusMarquee;
    /**
     * Duration in milliseconds of one full 360-degree turn of the cover, as handed to setDuration.
     */
    private int mCurAnimPlayTime;
    /**
     * The single spin animator, kept so it can be cancelled on restart and in onDestroyView.
     */
    private ObjectAnimator mCurAnimator;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_marquee;
    }

    @Override
    protected void initView(View view) {
        checkPlaceHeaderView(rl_header);
        // Read before the adapter and refreshCurMarquee are set up, because both use
        // mFocusMarquee.
        mFocusMarquee = MarqueeManager.getInstance(mContext).getCurMarquee();
        mCurAnimPlayTime = MarqueeManager.getInstance(mContext).getMarqueeRate();
        rv_marquee.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_marquee.setAdapter(new MarqueeAdapter(mContext, MarqueeManager.getInstance(mContext).getMarquees()));
        refreshCurMarquee();
        if (AppManager.getInstance().isAdOpen(mContext)) {
            // The banner spans the full screen width with a 2:1 aspect. For a 1080 px screen the
            // height is 1080 * 300 / 600 = 540 px, and both sizes are converted to dip for the ad
            // call.
            int adWidth = ViewUtil.getScreenWidth(mContext);
            new AdApi().initBannerAd(getActivity(), ad_container_1, "YOUR_AD_UNIT_ID_1", "YOUR_AD_POS_ID_1", ViewUtil.px2dip(mContext, adWidth), ViewUtil.px2dip(mContext, adWidth * 300.f / 600.f));
        }
    }

    @OnClick(R.id.iv_settings)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_settings) {
            MarqueeActivity.start(mContext);
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        // Event 1002 re-reads the rate and restarts the spin so a new speed takes effect at once.
        // The cover image is not reloaded.
        if (eventInfo.getId() == 1002) {
            mCurAnimPlayTime = MarqueeManager.getInstance(mContext).getMarqueeRate();
            startAnim();
        }
    }

    private void refreshCurMarquee() {
        // Loads the focused marquee's cover, then restarts the rotation so the new image starts
        // from 0 degrees.
        Glide.with(mContext).load(mFocusMarquee.cover).into(iv_cur_marquee);
        startAnim();
    }

    private void startAnim() {
        //### 重启动画
        if (mCurAnimator != null) {
            if (mCurAnimator.isRunning()) {
                mCurAnimator.cancel();
            }
            mCurAnimator = null;
        }
        mCurAnimator = ObjectAnimator.ofFloat(iv_cur_marquee, "rotation", 0.0f, 360f);
        // Infinite repeats with a linear interpolator give constant speed with no easing at each
        // wrap from 360 back to 0. With a rate of 2000, the cover makes one turn every two
        // seconds.
        mCurAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCurAnimator.setInterpolator(new LinearInterpolator());
        mCurAnimator.setDuration(mCurAnimPlayTime);
        mCurAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // An infinite animator never ends by itself, so it is cancelled here before the view is
        // torn down.
        if (mCurAnimator != null) {
            mCurAnimator.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Non-static inner class so it can read and write the fragment's mFocusMarquee.
     */
    class MarqueeAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context mContext;
        private List<MarqueeManager.Marquee> mMarquees;

        public MarqueeAdapter(Context context, List<MarqueeManager.Marquee> marquees) {
            mContext = context;
            mMarquees = marquees;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_template, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MarqueeManager.Marquee marquee = mMarquees.get(position);
            Glide.with(mContext).load(marquee.card).into(holder.imageView);
            // Marks the card whose id matches the focused marquee; the comparison is by id, not by
            // object identity.
            holder.iv_selected_mark.setSelected(marquee.id == mFocusMarquee.id);
            // A tap updates the focus and persists the choice. It then rebinds every card so the
            // old mark clears and the new one shows, and finally reloads and respins the cover.
            holder.imageView.setOnClickListener(v -> {
                mFocusMarquee = marquee;
                MarqueeManager.getInstance(mContext).applyMarquee(marquee);
                notifyDataSetChanged();
                refreshCurMarquee();
            });
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty.
            return mMarquees == null ? 0 : mMarquees.size();
        }
    }

    /**
     * Holds the card image and its selection mark, looked up once per inflated item view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView iv_selected_mark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.template_image);
            iv_selected_mark = itemView.findViewById(R.id.iv_selected_mark);
        }
    }

}
