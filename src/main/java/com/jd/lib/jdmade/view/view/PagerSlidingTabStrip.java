/*
 * Horizontal scrolling tab strip driven by a ViewPager: one child view per page sits in a
 * LinearLayout inside this HorizontalScrollView, and onDraw paints an underline, a sliding
 * indicator and dividers across them. The constructor converts the dp/sp defaults to pixels and
 * lets XML attributes override them; setViewPager must come next, since it registers the inner
 * PageChangeListener and builds the tabs from the pager's adapter. Paging events update
 * currentPosition and positionOffset, which drive scrolling and the indicator, and
 * selectedPosition, which drives text styling; each event is then forwarded to any listener set
 * through setOnPageChangeListener. Only currentPosition survives state saving, through SavedState.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.utils.JDImageUtils;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static String TAG = PagerSlidingTabStrip.class.getSimpleName();

    /**
     * The one listener given to the pager; it updates this strip and passes every event on to
     * pageChangeListener.
     */
    private final PageChangeListener pageListener = new PageChangeListener();

    public interface TabStripAdapter {
    }

    public interface TabIconProvider {
        int getIconResId();
    }

    public interface TabTitleProvider {

        String getTabTitle(int position);
    }

    protected ViewPager pager;
    protected int tabCount;

    /**
     * currentPosition follows the page being scrolled across (indicator and scroll), while
     * selectedPosition follows the settled page (text color and bold); they can differ during a
     * swipe.
     */
    protected int currentPosition = 0;
    protected int selectedPosition = 0;
    /**
     * Fraction 0..1 of the way from currentPosition to the next page, used to slide the indicator
     * between two tabs.
     */
    protected float positionOffset = 0;

    protected int indicatorColor = 0xFF666666;

    private int tabBackgroundResId = android.R.color.transparent;

    private int selectedTextColor = 0xFF666666;
    private int selectedTextSize;
    private boolean selectedTextBold;

    protected int underlineColor = 0x1A000000;
    protected int dividerColor = 0x1A000000;

    protected boolean shouldExpand = false;

    private boolean textAllCaps = false;

    private Typeface typeface = Typeface.MONOSPACE;

    /**
     * This and the sizes below start in dp (textSize in sp) and hold pixels once the constructor
     * has converted them.
     */
    private int scrollOffset = 52;

    protected int indicatorHeight = 8;
    protected int underlineHeight = 2;

    protected int dividerPadding = 12;
    protected int dividerMargin = 0;
    protected int tabPadding = 24;

    protected int dividerWidth = 1;

    public boolean tabsEnabled = true;

    private int textSize = 12;
    private int textColor = 0xFF666666;
    private int typefaceStyle = Typeface.NORMAL;

    private OnPageChangeListener pageChangeListener;

    private int tabWidth;
    private int tabHeight;
    protected Paint indicatorPaint;
    protected Paint dividerPaint;
    public boolean applyTextSize = true;
    protected LinearLayout.LayoutParams tabLayoutParams;
    protected LinearLayout.LayoutParams expandedTabLayoutParams;
    protected LinearLayout tabsContainer;
    protected TabStripAdapter tabAdapter;
    protected LinearLayout.LayoutParams fixedTabLayoutParams;
    public boolean singleLineTabs = true;

    /**
     * Zero means the indicator spans the current tab's width; it starts as the tabWidth attribute,
     * which is zero when unset.
     */
    protected int indicatorWidth;

    /**
     * Last value passed to scrollTo, compared against in scrollToChild to skip repeated scrolls.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(final Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are converted before the attributes are read so that they act as pixel
        // fallbacks; e.g. scrollOffset 52dp at density 2 becomes 104px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // Indices 0 and 1 follow the order of TEXT_ATTRS: text size first, then text color.
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        a.recycle();

        a = context
                .obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(
                R.styleable.PagerSlidingTabStrip_pstsIndicatorColor,
                indicatorColor);
        // Falls back to the indicator color resolved just above, so without this attribute the
        // selected tab's text matches the indicator.
        selectedTextColor = a.getColor(
                R.styleable.PagerSlidingTabStrip_selectedTabTextColor,
                indicatorColor);
        selectedTextSize = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_selectedTabTextSize, textSize);
        selectedTextBold = a.getBoolean(
                R.styleable.PagerSlidingTabStrip_selectedTabTextBold, false);
        underlineColor = a.getColor(
                R.styleable.PagerSlidingTabStrip_pstsUnderlineColor,
                underlineColor);
        dividerColor = a.getColor(
                R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a
                .getDimensionPixelSize(
                        R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight,
                        indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight,
                underlineHeight);
        dividerWidth = a.getDimensionPixelOffset(
                R.styleable.PagerSlidingTabStrip_pstsDividerWidth,
                dividerWidth);
        dividerPadding = a
                .getDimensionPixelSize(
                        R.styleable.PagerSlidingTabStrip_pstsDividerPadding,
                        dividerPadding);
        dividerMargin = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsDividerLeftRightMargin, 0);
        tabPadding = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight,
                tabPadding);
        tabBackgroundResId = a
                .getResourceId(
                        R.styleable.PagerSlidingTabStrip_pstsTabBackground,
                        tabBackgroundResId);
        shouldExpand = a.getBoolean(
                R.styleable.PagerSlidingTabStrip_pstsShouldExpand,
                shouldExpand);
        scrollOffset = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(
                R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        tabHeight = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabHeight, 0);
        tabWidth = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabWidth, 0);

        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        tabLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams.setMargins(tabPadding, 0, tabPadding, 0);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // A nonzero tabWidth or tabHeight attribute gives a fixed size; zero falls back to wrap
        // width and full height.
        fixedTabLayoutParams = new LinearLayout.LayoutParams(tabWidth != 0 ? tabWidth
                : ViewGroup.LayoutParams.WRAP_CONTENT,
                tabHeight != 0 ? tabHeight
                        : ViewGroup.LayoutParams.MATCH_PARENT);
        fixedTabLayoutParams.setMargins(tabPadding, 0, tabPadding, 0);
        indicatorWidth = tabWidth;
    }

    /**
     * The pager is stored before the adapter check, and tabs are built from that adapter, so the
     * adapter must be set first; registering pageListener replaces any listener already set on the
     * pager this way.
     */
    public final void setViewPager(ViewPager pager) {
        this.pager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }

        pager.setOnPageChangeListener(pageListener);

        populateTabs();
    }

    /**
     * Receives the pager's events after the strip has handled them; null stops forwarding.
     */
    public final void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public final void setIndicatorWidth(int width) {
        indicatorWidth = width;
    }

    private static final int[] TEXT_ATTRS = new int[] {
            android.R.attr.textSize, android.R.attr.textColor
    };

    /**
     * Rebuilds every tab from scratch, so calling it again leaves no old tabs behind.
     */
    private void populateTabs() {
        tabsContainer.removeAllViews();

        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // An adapter that provides icons gets an ImageButton per tab, and getIconResId takes
            // no position, so each tab shows the same icon.
            if (pager.getAdapter() instanceof TabIconProvider) {
                int resId = ((TabIconProvider) pager.getAdapter())
                        .getIconResId();
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setImageResource(resId);
                addTab(i, imageButton);

            } else if (pager.getAdapter() instanceof TabTitleProvider) {
                // The string from getTabTitle is passed as the image URL; the tab's text still
                // comes from getPageTitle.
                addImageTab(i, ((TabTitleProvider) pager.getAdapter()).getTabTitle(i));
            } else {
                CharSequence title = pager.getAdapter().getPageTitle(i);
                addTextTab(i, title);
            }
        }

        updateTabStyles();

        // Child positions are zero until layout, so scrolling to the pager's current tab waits for
        // the next global layout; the listener removes itself so it runs once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        currentPosition = pager.getCurrentItem();
                        scrollToChild(currentPosition, 0);
                    }
                });

    }

    protected void addImageTab(final int position, String imageUrl) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);

        if (singleLineTabs) {
            textView.setSingleLine();
        }

        // Added before its background is set, so a URL tab keeps the background set below, because
        // updateTabStyles only fills tabs that have none.
        addTab(position, textView);
        //设置tabview背景图片
        if (TextUtils.isEmpty(imageUrl)) {
            textView.setText(pager.getAdapter().getPageTitle(position));
        } else {
            textView.setText(pager.getAdapter().getPageTitle(position));
            textView.setBackgroundResource(tabBackgroundResId);
            // Replacing the params set in addTab makes a tab with an image URL wrap its content
            // with tabPadding margins even when shouldExpand is on.
            textView.setLayoutParams(tabLayoutParams);

            JDImageUtils.loadImage(imageUrl,
                    new TabBackgroundImageListener(this, textView));
        }

    }

    protected void addTextTab(final int position, CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);

        if (singleLineTabs) {
            textView.setSingleLine();
        }

        addTab(position, textView);
    }

    /**
     * position is both the child index in tabsContainer and the page the click listener is built
     * for. With shouldExpand every tab gets weight 1 and zero width so the tabs share the strip
     * equally; otherwise each wraps its content with tabPadding margins.
     */
    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabItemClickListener(this, position));
        tabsContainer.addView(tabView, position,
                shouldExpand ? expandedTabLayoutParams : tabLayoutParams);
    }

    /**
     * Walks the first tabCount children, so it relies on populateTabs having added one child per
     * page; before setViewPager tabCount is 0 and nothing is styled.
     */
    protected final void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v.getBackground() == null) {
                v.setBackgroundResource(tabBackgroundResId);
            }

            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                if (applyTextSize) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            textSize);
                }
                // The base typeface and color are set on every tab before the selected one is
                // overridden, which undoes the bold and color of a tab that was selected earlier.
                tab.setTypeface(typeface, typefaceStyle);
                tab.setTextColor(textColor);

                if (textAllCaps) {
                    tab.setAllCaps(true);
                }

                if (i == selectedPosition) {
                    tab.setTextColor(selectedTextColor);
                    if (selectedTextBold) {
                        // The bold style uses the default font rather than the configured
                        // typeface.
                        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }

            }
        }

    }

    /**
     * Scrolls so the tab at position, shifted by offset pixels, lines up near the strip's left
     * edge.
     */
    protected final void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = 0;

        if (position >= 0 && position <= tabCount - 1 && tabsContainer != null
                && tabsContainer.getChildAt(position) != null) {
            // For the last tab, the right padding and one tabPadding are added so the strip can
            // reach its end.
            if (position == tabCount - 1) {
                offset = offset + getPaddingRight() + tabPadding;
            }
            newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        }

        // The first tab at zero offset is the only case left without scrollOffset subtracted.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        if (newScrollX != lastScrollX) {
            // Pulls back a further (2 × position + 1) tabPadding. Example: position 1, left 300,
            // offset 0, scrollOffset 100, tabPadding 30: newScrollX is 200, and the strip scrolls
            // to 200 - 3 × 30 = 110.
            lastScrollX = newScrollX - ((position + 1) * 2 - 1) * tabPadding;
            scrollTo(lastScrollX, 0);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        // The underline spans the whole tab container, which can be wider than the visible strip,
        // along the bottom edge.
        final int height = getHeight();

        indicatorPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(),
                height, indicatorPaint);

        indicatorPaint.setColor(indicatorColor);

        // currentPosition must be a valid child index here; tabCount 0 has already returned above.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float x1 = currentTab.getLeft();
        float x2 = currentTab.getRight();

        if (positionOffset > 0f
                && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Linear interpolation between the current and next tab edges. Example: current
            // 0..100, next 100..200, positionOffset 0.25 gives x1 25 and x2 125; with width 60 the
            // inset is 20, so the bar covers 45..105.
            x1 = positionOffset * nextTabLeft + (1f - positionOffset) * x1;
            x2 = positionOffset * nextTabRight + (1f - positionOffset) * x2;
        }

        // A zero width stands for the current tab's own width, taken afresh on every frame; a
        // width from the attribute or setIndicatorWidth is used as it is.
        int width = indicatorWidth == 0 ? currentTab.getWidth()
                : indicatorWidth;
        // center the indicator inside the (interpolated) tab bounds
        float inset = (x2 - x1 - width) / 2f;
        // A width larger than the interpolated span gives a negative inset and a bar wider than
        // the tab.
        canvas.drawRect(x1 + inset, height - indicatorHeight, x2 - inset, height,
                indicatorPaint);

        dividerPaint.setColor(dividerColor);
        // A divider is drawn at the right edge of each tab except the last, shortened by
        // dividerPadding at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(),
                    height - dividerPadding, dividerPaint);
        }

    }

    /**
     * These setters only change what onDraw paints, so invalidate is enough; the text setters
     * below restyle the tab views instead.
     */
    public final void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public final void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public final void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

    public final void setTextSizePx(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public final void setDefaultTextColor() {
        textColor = Color.BLACK;
        updateTabStyles();
    }

    public final void setSelectedTextColor(final int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    static class SavedState extends BaseSavedState {

        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the position in the same order writeToParcel writes it, after the superclass data.
         */
        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only currentPosition is restored; selectedPosition keeps its value, and requestLayout
        // triggers a relayout and redraw with the restored position.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    private final class PageChangeListener implements OnPageChangeListener {

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            currentPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;

            if (position >= 0 && position <= tabCount - 1
                    && tabsContainer != null && tabsContainer.getChildAt(position) != null) {
                // The pixel offset into the current tab, e.g. a 200px tab at positionOffset 0.5
                // gives 100, so the strip scrolls in step with the swipe.
                int offset = (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset);
                scrollToChild(position, offset);
            }

            // Redraws on every scroll event so the indicator follows the finger even when
            // scrollToChild skips scrolling.
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Once the pager settles, the strip snaps to the current item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            // Only here does the selected styling move; it runs before the outside listener sees
            // the event.
            selectedPosition = position;

            updateTabStyles();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

}
