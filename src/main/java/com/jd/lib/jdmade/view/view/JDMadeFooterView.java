/*
 * A RecyclerView footer, inflated from jdmade_footer, that switches between a normal text row, an
 * error row with a retry button, and a hidden state. setState picks the visible layout and writes
 * the height into the RecyclerView layout params: 1 px for normal, the full parent for error, and
 * wrap for none. In the normal state, bindRecyclerView collapses the footer and installs a touch
 * listener on the list, and updateBlankPadding can later enlarge the footer and pad the blank
 * view. postText and postRefresh do their work through runnables posted on this view.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.jdmade.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 列表底部FooterView
 */
public class JDMadeFooterView extends RelativeLayout {
    /**
     * 错误提示布局
     */
    View loadingErrorLayout;
    /**
     * 【正常显示】底部文案的根布局
     */
    private View footerTextLayout;
    /**
     * 【正常显示】底部文案
     */
    TextView footerText;

    /**
     * Spacer view whose bottom padding is set by updateBlankPadding.
     */
    TextView blankView;
    /**
     * 当前footer的状态
     */
    private String state;
    /**
     * 重试监听器
     */
    RetryListener retryListener;
    /**
     * 最小高度
     */
    final int minHeight = DPIUtil.dip2px(48);

    /**
     * True only after setState with the normal constant. It gates adjustHeight and
     * updateBlankPadding.
     */
    boolean normalState = false;

    String footerTag;

    /**
     * Set only by the three-argument constructor. With the XML constructor it stays null, and
     * bindRecyclerView then does nothing.
     */
    RecyclerView recyclerView;

    /**
     * 正常状态下根据偏移量调整footer高度和底部留白
     */
    void updateBlankPadding(int offset) {
        // In the normal state, an offset above 1 px makes a footer shorter than minHeight wrap its
        // content. An offset above minHeight pads the blank view by the excess. For example, if
        // minHeight is 96 px, an offset of 150 gives 54 px of bottom padding. At or below
        // minHeight the padding is left as it is.
        if (normalState && getHeight() < minHeight && offset > 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        }
        if (normalState && offset > minHeight) {
            blankView.setPadding(0, 0, 0, offset - minHeight);
        }
    }

    void postText(String text) {
        // Runs the text update later on the UI thread through this view's post.
        post(new SetFooterTextRunnable(this, text));
    }

    void postRefresh() {
        // Queues the tab-switch runnable at once and the reset runnable 200 ms later, so the reset
        // runs after the switch.
        post(new TabSwitchRunnable(this));
        postDelayed(new ResetFooterRunnable(this), 200L);
    }

    void loadNextPage() {
        postRefresh();
    }

    public JDMadeFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate the same layout into this view. initViews expects the error
        // layout, the text views and the retry button to exist in it.
        ImageUtil.inflate(getContext(), R.layout.jdmade_footer, this);
        initViews();
    }

    public JDMadeFooterView(Context context, String footerTag, RecyclerView recyclerView) {
        super(context);
        this.footerTag = footerTag;
        this.recyclerView = recyclerView;
        ImageUtil.inflate(getContext(), R.layout.jdmade_footer, this);
        initViews();
    }

    private void initViews() {
        loadingErrorLayout = findViewById(R.id.jdmade_loading_error_tips_layout);
        footerTextLayout = findViewById(R.id.jdmade_footer_text_layout);
        footerText = (TextView) findViewById(R.id.jdmade_footer_text);
        blankView = (TextView) findViewById(R.id.jdmade_footer_blank);
        Button button = (Button) findViewById(R.id.loading_error_but);
        button.setOnClickListener(new FooterClickListener(this));
    }

    public final void setState(String state) {
        // An unknown string is stored but changes nothing else. The height is written straight
        // into the existing params without calling setLayoutParams or requestLayout. Before the
        // footer is attached the params are null, and only visibility changes.
        this.state = state;
        switch (state) {
            case "JDMADE_FOOTER_STATE_NORMAL":
                normalState = true;
                loadingErrorLayout.setVisibility(View.GONE);
                footerTextLayout.setVisibility(View.VISIBLE);
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = 1;
                }
                break;
            case "JDMADE_FOOTER_STATE_ERROR":
                normalState = false;
                loadingErrorLayout.setVisibility(View.VISIBLE);
                footerTextLayout.setVisibility(View.GONE);
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            case "JDMADE_FOOTER_STATE_NONE":
                normalState = false;
                loadingErrorLayout.setVisibility(View.GONE);
                footerTextLayout.setVisibility(View.GONE);
                if (getLayoutParams() != null) {
                    ((RecyclerView.LayoutParams) getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置重试监听器
     */
    public final void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public final void bindRecyclerView(boolean loadMoreEnabled) {
        // Collapses the footer and replaces the list's touch listener with one that carries
        // loadMoreEnabled.
        if (null != recyclerView) {
            adjustHeight();
            recyclerView.setOnTouchListener(new FooterTouchListener(this,loadMoreEnabled));
        }
    }

    final void adjustHeight() {
        // Acts only when the footer is normal and visible. Unlike setState, it applies the 1 px
        // height through setLayoutParams.
        if (normalState && getVisibility() == View.VISIBLE) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = 1;
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Callback for the error layout's retry button, stored by setRetryListener.
     */
    public interface RetryListener {
        /**
         * 点击了重试按钮
         */
        void onRetry();
    }
}
