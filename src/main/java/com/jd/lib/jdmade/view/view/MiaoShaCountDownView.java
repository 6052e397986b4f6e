/*
 * Header of a flash-sale floor: a title shown as text or image, two time-slot tabs with a
 * separator between them, and a countdown drawn into an image. bind fills the title and, the first
 * time it sees at least two groups, the tabs. restartCountdown derives the countdown from the
 * selected group's remaining seconds and the elapsed-realtime stamp stored with that group.
 * Attaching restarts the countdown and detaching cancels it. A tab selection switches
 * selectedIndex between the two groups, restarts the countdown and reports the groups to the
 * listener.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.model.entity.GroupItemEntity;
import com.jd.lib.jdmade.view.callback.GroupItemsListener;
import com.jd.lib.jdmade.view.callback.OnPageSelectedListener;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaCountDownView extends RelativeLayout implements OnPageSelectedListener {
    /**
     * Group index 0 or 1; the tab view counts the separator, so the same choices are tab indices 0
     * and 2.
     */
    int selectedIndex = 0;
    List<GroupItemEntity> groups;
    TextView titleView;
    GroupItemsListener listener;
    private SimpleDraweeView headPic;
    private TextView leftText;
    /**
     * These three design values, in 750-wide units, become the countdown box width, box height and
     * text size in the constructor.
     */
    private int leftPadding = DPIUtil.getWidthByDesignValue750(34);
    private int titlePadding = DPIUtil.getWidthByDesignValue750(30);
    private int rightPadding = DPIUtil.getWidthByDesignValue750(22);
    private SimpleDraweeView countdownImage;
    CountdownDrawable countdownDrawable;
    /**
     * Becomes true after notifyGroupsUpdated and is passed on with every later selection.
     */
    boolean tabSwitched = false;
    /**
     * Tabs are built from bind only once; after that the notify methods rebuild them.
     */
    private boolean needsTitleBind = true;
    private JDMiaoShaUtil countdownUtil;
    JDMadeMiaoshaSlidingTabView tabView;

    public MiaoShaCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(getContext(), R.layout.jdmade_miaosha_countdown_view, this);
        countdownImage = (SimpleDraweeView) findViewById(R.id.miaosha_countdown_time);
        tabView = (JDMadeMiaoshaSlidingTabView) findViewById(R.id.tabview);
        tabView.setListener(this);
        // The casts require the countdown image to sit in a RelativeLayout and the head picture in
        // a FrameLayout in the inflated layout.
        RelativeLayout.LayoutParams lp = (LayoutParams) countdownImage.getLayoutParams();
        lp.height = DPIUtil.getWidthByDesignValue750(30);
        lp.width = DPIUtil.getWidthByDesignValue750(136);
        countdownImage.setLayoutParams(lp);

        headPic = (SimpleDraweeView) findViewById(R.id.miaosha_head_pic);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headPic.getLayoutParams();
        params.width = DPIUtil.getWidthByDesignValue750(205);
        params.height = DPIUtil.getWidthByDesignValue750(49);
        headPic.setLayoutParams(params);
        titleView = (TextView) findViewById(R.id.miaosha_head_title);
        leftText = (TextView) findViewById(R.id.miaosha_countdown_left);
        countdownDrawable = new CountdownDrawable();
        countdownDrawable.setSeparatorColor(Color.parseColor("#D2D2D2"));
        countdownDrawable.setBackgroundColor(Color.parseColor("#E7E7E7"));
        countdownDrawable.setBoxWidth(leftPadding);
        countdownDrawable.setBoxHeight(titlePadding);
        countdownDrawable.resetTextColor();
        countdownDrawable.setTextSize(rightPadding);
        // Shows 00:00:00 until the first tick.
        countdownDrawable.setHours("00");
        countdownDrawable.setMinutes("00");
        countdownDrawable.setSeconds("00");

        countdownImage.setImageDrawable(countdownDrawable);
    }

    public MiaoShaCountDownView(Context context) {
        this(context, null);
    }

    public MiaoShaCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void bind(FloorEntity floorEntity) {
        if (floorEntity != null) {
            FloorHeadEntity floorHead = floorEntity.floorHead;
            if (floorHead != null) {
                String title = floorHead.floorTitleImg;
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(VISIBLE);
                    // Text title trimmed to the same 205-unit width as the title image.
                    CharSequence titleText = PriceUtils.ellipsizeText(floorHead.floorTitle, DPIUtil.getWidthByDesignValue750(205), titleView.getPaint(), null);
                    titleView.setText(titleText);
                    headPic.setVisibility(GONE);
                } else {
                    headPic.setVisibility(VISIBLE);
                    titleView.setVisibility(GONE);
                    JDImageUtils.displayImage(title, headPic, null, new CountDownImageLoadingListener(this));
                }
            }
            groups = floorEntity.groupList;
            // Needs at least two groups. A null group leaves out its label, which shifts the tab
            // indices that onPageSelected relies on.
            if (groups != null && groups.size() >= 2 && needsTitleBind) {
                GroupItemEntity first = groups.get(0);
                GroupItemEntity second = groups.get(1);

                List<String> tabs = new ArrayList<>();
                if (first != null) {
                    tabs.add(first.groupTime);
                }
                if (second != null) {
                    tabs.add("/");
                    tabs.add(second.groupTime);
                }
                tabView.setTabs(tabs, selectedIndex);
                needsTitleBind = false;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching rebuilds the countdown from the stored times, so time spent detached is
        // accounted for.
        restartCountdown();
    }

    /**
     * Needs at least two groups. timeRemain is in seconds: above zero shows the end label, below
     * zero shows the start label, and zero cancels without changing the text.
     */
    final void restartCountdown() {
        if (groups != null && groups.size() >= 2) {
            if (countdownUtil != null) {
                countdownUtil.countdownCancel();
            }
            countdownUtil = new JDMiaoShaUtil();
            long timeRemain = groups.get(selectedIndex).timeRemain;
            if (timeRemain == 0) {
                cancelCountdown();
            } else {
                if (leftText != null) {
                    if (timeRemain > 0) {
                        leftText.setText(getResources().getString(R.string.miaosha_brand_end));
                    } else {
                        leftText.setText(getResources().getString(R.string.miaosha_brand_start));
                    }
                }
                if (timeRemain < 0) {
                    timeRemain = Math.abs(timeRemain);
                }
                // Milliseconds since the group's timeMills stamp, plus 1. Example: stamp 5000 ms
                // ago and timeRemain -600 give 5001, so forward -5001 and backward 600000 - 5001 =
                // 594999.
                long cTimemillis = SystemClock.elapsedRealtime() - groups.get(selectedIndex).timeMills + 1;
                long forwardCount = -cTimemillis;
                long backwardsCount = timeRemain * 1000L - cTimemillis;
                CountDownTickListener tickListener = new CountDownTickListener(this);
                // The countdown starts only if the new utility reports that it is stopped.
                if (countdownUtil != null && countdownUtil.isStop()) {
                    countdownUtil.setCountdown(forwardCount, backwardsCount, tickListener);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks for a view that is off screen; onAttachedToWindow
        // builds a fresh one.
        cancelCountdown();
    }

    private void cancelCountdown() {
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }
    }

    /**
     * The first group ended and was dropped: the tabs show the new first two groups.
     */
    final void notifyGroupsShrunk() {
        bindGroupTabs();
    }

    /**
     * Of two groups the second one is now running: the labels stay, the highlight is redrawn.
     */
    final void notifyGroupsUpdated() {
        tabSwitched = true;
        bindGroupTabs();
    }

    /**
     * Needs groups to hold at least two entries. setTabs runs first, and then the tab view's own
     * selectedIndex is set to the tab index, 0 or 2.
     */
    private void bindGroupTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add(groups.get(0).groupTime);
        tabs.add("/");
        tabs.add(groups.get(1).groupTime);
        tabView.setTabs(tabs, selectedIndex);
        tabView.selectedIndex = selectedIndex == 0 ? 0 : 2;
    }

    public final void setListener(GroupItemsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPageSelected(int index) {
        // tab index 1 is the "/" separator between the two groups
        if (index == 0) {
            // The click is logged on every tap, even on the tab that is already selected.
            JDMtaUtils.onClickWithPageId(getContext(), "JZ_Main_SaleTime", "com.jd.lib.jdmade.view.activity.JDMadeActivity", groups.get(0).groupTime, "JZ_Main");
            // Only a real change restarts the countdown and notifies the listener, which must have
            // been set by then.
            if (selectedIndex != 0) {
                selectedIndex = 0;
                restartCountdown();
                listener.onGroupItems(groups, 0, tabSwitched);
            }
        } else if (index == 2) {
            JDMtaUtils.onClickWithPageId(getContext(), "JZ_Main_SaleTime", "com.jd.lib.jdmade.view.activity.JDMadeActivity", groups.get(1).groupTime, "JZ_Main");
            if (selectedIndex != 1) {
                selectedIndex = 1;
                restartCountdown();
                listener.onGroupItems(groups, 1, tabSwitched);
            }
        }

    }
}
