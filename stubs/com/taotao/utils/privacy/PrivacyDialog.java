package com.taotao.utils.privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small replacement for the maker's consent dialog: the app name, the consent text with two
 * tappable links (privacy policy, user agreement), an agree button and a disagree link, in the
 * colours given. It cannot be cancelled; one of the two answers closes it.
 */
public class PrivacyDialog extends Dialog {

    public interface ItemClickListener {
        void onPrivacyClick();

        void onAgreementClick();
    }

    private final String mAppName;
    private final int mBackgroundColor;
    private final int mAgreeButtonColor;
    private final int mAgreeTextColor;
    private final int mContentTextColor;
    private final int mLinkColor;
    private final PrivacyUtil.IAgreeListener mAgreeListener;
    private final ItemClickListener mItemClickListener;

    PrivacyDialog(Context context, String appName, int backgroundColor, int agreeButtonColor,
                  int agreeTextColor, int contentTextColor, int linkColor,
                  PrivacyUtil.IAgreeListener agreeListener, ItemClickListener itemClickListener) {
        super(context);
        mAppName = appName;
        mBackgroundColor = backgroundColor;
        mAgreeButtonColor = agreeButtonColor;
        mAgreeTextColor = agreeTextColor;
        mContentTextColor = contentTextColor;
        mLinkColor = linkColor;
        mAgreeListener = agreeListener;
        mItemClickListener = itemClickListener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(mBackgroundColor);

        TextView title = new TextView(getContext());
        title.setText(mAppName);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(mContentTextColor);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(getContext());
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + mAppName
                + "！请您在使用前仔细阅读");
        appendLink(text, "《隐私政策》", v -> mItemClickListener.onPrivacyClick());
        text.append("和");
        appendLink(text, "《用户协议》", v -> mItemClickListener.onAgreementClick());
        text.append("，同意后即可开始使用。");
        content.setText(text);
        content.setTextColor(mContentTextColor);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(content);

        Button agree = new Button(getContext());
        agree.setText("同意");
        agree.setTextColor(mAgreeTextColor);
        agree.setBackgroundColor(mAgreeButtonColor);
        agree.setOnClickListener(v -> {
            PrivacyUtil.saveAgreed(getContext());
            dismiss();
            mAgreeListener.onInitSdk();
            mAgreeListener.onAgree();
        });
        root.addView(agree);

        TextView disagree = new TextView(getContext());
        disagree.setText("不同意");
        disagree.setTextColor(mContentTextColor);
        disagree.setGravity(Gravity.CENTER);
        disagree.setPadding(0, padding / 2, 0, 0);
        disagree.setOnClickListener(v -> {
            dismiss();
            mAgreeListener.onDisAgree();
        });
        root.addView(disagree);
        setContentView(root);
    }

    private void appendLink(SpannableStringBuilder text, String link, View.OnClickListener click) {
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mLinkColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
