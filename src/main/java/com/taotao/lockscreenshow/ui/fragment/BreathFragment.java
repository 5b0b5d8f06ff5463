/*
 * initView reads the current breath and rate from BreathManager, fills the card list and starts
 * the cover animation. A card tap changes mFocusBreath, applies it through BreathManager, redraws
 * every card and restarts the cover. mAnimatorSet holds the only running animation: it is
 * cancelled before each restart and in onDestroyView. A banner ad fills ad_container_1 only when
 * ads are switched on.
 */
package com.taotao.lockscreenshow.ui.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.ui.activity.BreathActivity;
import com.taotao.lockscreenshow.widget.BreathAnimator;
import com.taotao.utils.ViewUtil;
import com.taotao.utils.http.AppManager;

import java.util.List;

/**
 * Shows the current breath cover breathing at the rate stored in BreathManager, above a
 * horizontal list of breaths; tapping a card applies that breath. Settings opens BreathActivity,
 * and event 1001 restarts the breath at the new rate.
 */
public class BreathFragment extends BaseFragment {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.rv_breath)
    RecyclerView rv_breath;
    @BindView(R.id.iv_cur_breath)
    ImageView iv_cur_breath;
    @BindView(R.id.ad_container_1)
    ViewGroup ad_container_1;

    /**
     * The breath whose cover is shown and whose card is marked; it starts as BreathManager's
     * current breath and changes on each card tap.
     */
    private BreathManager.Breath mFocusBreath;
    /**
     * Passed to BreathAnimator as the length of each half of a breath, which AnimatorSet takes in
     * milliseconds.
     */
    private int mCurAnimPlayTime;
    private AnimatorSet mAnimatorSet;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_breath;
    }

    @Override
    protected void initView(View view) {
        checkPlaceHeaderView(rl_header);
        mFocusBreath = BreathManager.getInstance(mContext).getCurBreath();
        mCurAnimPlayTime = BreathManager.getInstance(mContext).getBreathRate();
        rv_breath.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The adapter keeps the list BreathManager returns; a null list shows no cards.
        rv_breath.setAdapter(new BreathAdapter(mContext, BreathManager.getInstance(mContext).getBreaths()));
        refreshCurBreath();
        if (AppManager.getInstance().isAdOpen(mContext)) {
            int adWidth = ViewUtil.getScreenWidth(mContext);
            // The banner spans the screen width at half that height: 1080 px wide gives 540 px
            // tall, and both sizes are passed in dp.
            new AdApi().initBannerAd(getActivity(), ad_container_1, "YOUR_AD_UNIT_ID_3", "YOUR_AD_POS_ID_3", ViewUtil.px2dip(mContext, adWidth), ViewUtil.px2dip(mContext, adWidth * 300.f / 600.f));
        }
    }

    @OnClick(R.id.iv_settings)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_settings) {
            BreathActivity.start(mContext);
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        // Only event 1001 is handled; it rereads the rate and restarts the animation without
        // reloading the cover.
        if (eventInfo.getId() == 1001) {
            mCurAnimPlayTime = BreathManager.getInstance(mContext).getBreathRate();
            startAnim();
        }
    }

    private void refreshCurBreath() {
        Glide.with(mContext).load(mFocusBreath.cover).into(iv_cur_breath);
        startAnim();
    }

    /**
     * Scales the cover between 1.2 and 1 and back, as BreathActivity does; a running set is
     * cancelled first.
     */
    private void startAnim() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        // create sets the cover's scale back to 1.2 first, so a restart begins at full size
        // instead of where the cancelled set stopped.
        mAnimatorSet = BreathAnimator.create(iv_cur_breath, mCurAnimPlayTime);
        mAnimatorSet.start();
    }

    @Override
    public void onDestroyView() {
        // The animation repeats without end, so it is stopped here before the view goes away.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        super.onDestroyView();
    }

    class BreathAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context mContext;
        private List<BreathManager.Breath> mBreaths;

        public BreathAdapter(Context context, List<BreathManager.Breath> breaths) {
            mContext = context;
            mBreaths = breaths;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_template, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BreathManager.Breath breath = mBreaths.get(position);
            Glide.with(mContext).load(breath.card).into(holder.imageView);
            // Matched by id, so the mark follows the focused breath even when the list holds a
            // different object with the same id.
            holder.iv_selected_mark.setSelected(breath.id == mFocusBreath.id);
            holder.imageView.setOnClickListener(v -> {
                mFocusBreath = breath;
                BreathManager.getInstance(mContext).applyBreath(breath);
                // Every card is redrawn because both the previously marked card and the new one
                // change.
                notifyDataSetChanged();
                refreshCurBreath();
            });
        }

        @Override
        public int getItemCount() {
            return mBreaths == null ? 0 : mBreaths.size();
        }
    }

    /**
     * Finds its two views by id itself; the item layout is not bound through ButterKnife.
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
