/*
 * Footer for a paged list that switches its sub-views according to a string state. setState shows
 * a loading line, an error text that a delayed runnable resets after two seconds, or a full-height
 * error panel with a retry button. When the view sits in a RecyclerView it also changes its own
 * height for the loading and first-page-error states. A slogan image can be shown or collapsed
 * separately, and a retry listener can be stored for the button.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

public class JdMadePageLoadingFootView extends LinearLayout {

    /**
     * Holds whatever setState last received, even a value that matches none of the cases.
     */
    private String state;
    View loadingLayout;
    View errorTipsLayout;
    OnRetryListener listener;
    private SimpleDraweeView sloganView;

    private TextView loadingText;

    public JdMadePageLoadingFootView(Context context) {
        super(context);
        // Both constructors inflate the same layout into this view before initViews looks up the
        // children.
        ImageUtil.inflate(getContext(), R.layout.jdmade_page_load_footer, this);
        initViews();

    }

    public JdMadePageLoadingFootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.jdmade_page_load_footer, this);
        initViews();
    }

    private void initViews() {
        loadingLayout = findViewById(R.id.jdmade_loading_layout);
        errorTipsLayout = findViewById(R.id.jdmade_loading_error_tips_layout);
        loadingText = (TextView) findViewById(R.id.jdmade_loading_tv);
        sloganView = (SimpleDraweeView) findViewById(R.id.jdmade_slogan);

        loadingText.setText(StringUtil.getString(R.string.jdmade_loading));

        Button btn = (Button) findViewById(R.id.loading_error_but);
        // The click handler receives this view, not the listener, so a listener set later is still
        // reachable through the field.
        btn.setOnClickListener(new FootRetryClickListener(this));
    }

    public final void setState(String state) {
        this.state = state;
        // Switching on a null String throws NullPointerException, so state must not be null;
        // values that match no case only get stored.
        switch (state) {
            case "JDMADE_FOOTER_STATE_GONE":
                loadingLayout.setVisibility(GONE);
                errorTipsLayout.setVisibility(View.GONE);
                break;
            case "JDMADE_FOOTER_STATE_NORMAL":
                // INVISIBLE keeps the loading row's space, while GONE in the case above releases
                // it.
                loadingLayout.setVisibility(View.INVISIBLE);
                errorTipsLayout.setVisibility(View.GONE);
                break;
            case "JDMADE_FOOTER_STATE_LOADING":
                loadingLayout.setVisibility(View.VISIBLE);
                loadingText.setText(StringUtil.getString(R.string.jdmade_loading));
                errorTipsLayout.setVisibility(View.GONE);
                // The cast assumes the footer is a RecyclerView child; LOADING shrinks it to its
                // content, and FIRST_PAGE_ERROR below stretches it to fill the parent.
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = RecyclerView.LayoutParams.WRAP_CONTENT;
                }
                break;
            case "JDMADE_FOOTER_STATE_ERROR":
                // Only the text changes here: visibilities stay as they were, and the runnable is
                // given this view and posted to run after 2000 ms.
                loadingText.setText(StringUtil.getString(R.string.jdmade_network_error));
                postDelayed(new FootResetRunnable(this), 2000);
                break;
            case "JDMADE_FOOTER_STATE_FIRST_PAGE_ERROR":
                loadingLayout.setVisibility(View.GONE);
                // The slogan is hidden too, so only the error panel shows.
                sloganView.setVisibility(View.GONE);
                errorTipsLayout.setVisibility(View.VISIBLE);
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = RecyclerView.LayoutParams.MATCH_PARENT;
                }
                break;
        }
    }

    public final void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public final String getState() {
        return state;
    }

    public final void showSlogan(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // Height is 27% of the screen width, e.g. (int)(0.27 * 1080) = 291 px. An empty URL
            // leaves the slogan unchanged.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (0.27 * DPIUtil.getWidth()));
            sloganView.setLayoutParams(params);
            JDImageUtils.displayImage(imgUrl, sloganView);
            sloganView.setVisibility(VISIBLE);
        }
    }

    public final void hideSlogan() {
        // Height drops to 0 as well as GONE, so the layout of showSlogan has to be applied again
        // before the image can show.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        sloganView.setLayoutParams(params);
        sloganView.setVisibility(View.GONE);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
