/*
 * Title bar that inflates jdmade_title and configures it by page type. init must run before
 * bindTitle: it stores the activity, page type and back listener, wires the back button and hides
 * the share button. It then shows either the title image for the home type or a string-resource
 * title for the other known types. bindTitle later loads the home title image through
 * TitleImageLoadingListener, and it shows the share button only when the entity carries a
 * non-empty share URL.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

public class JDMadeTitleView extends LinearLayout {
    private View titleLayout;
    private SimpleDraweeView backButton;
    private SimpleDraweeView shareButton;
    BaseActivity activity;
    SimpleDraweeView titleImage;
    private TextView titleText;
    private String pageType;
    private View.OnClickListener backClickListener;
    private View titleLine;

    public JDMadeTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void init(BaseActivity baseActivity, String pageType, View.OnClickListener onClickbackListener) {
        this.activity = baseActivity;
        this.pageType = pageType;
        this.backClickListener = onClickbackListener;

        // Vertical so that the inflated bar stacks as a row at the top of this layout.
        this.setOrientation(VERTICAL);

        titleLayout = ImageUtil.inflate(getContext(), R.layout.jdmade_title, null);
        // Colour 0 is fully transparent, leaving any background to this view or what lies behind
        // it.
        titleLayout.setBackgroundColor(0);

        backButton = (SimpleDraweeView) titleLayout.findViewById(R.id.jdmade_title_back);
        backButton.setOnClickListener(backClickListener);
        shareButton = (SimpleDraweeView) titleLayout.findViewById(R.id.jdmade_title_share);
        shareButton.setVisibility(GONE);

        titleImage = (SimpleDraweeView) titleLayout.findViewById(R.id.jdmade_title_image);
        titleText = (TextView) titleLayout.findViewById(R.id.jdmade_title_name);
        titleLine = titleLayout.findViewById(R.id.jdmade_title_line);

        // An unrecognised page type keeps the layout's own visibilities, and a null one makes the
        // string switch throw.
        switch (this.pageType) {
            case "JDMADE_HOME":
                titleText.setVisibility(View.GONE);
                titleImage.setVisibility(VISIBLE);
                break;
            case "JDMADE_POPULARITYRANKING":
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.jdmade_popularityranking));
                titleImage.setVisibility(View.GONE);
                break;
            case "JDMADE_LIFE":
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.jdmade_life));
                titleImage.setVisibility(View.GONE);
                break;
            case "JAMADE_ALL_GOODS":
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.jdmade_all_goods));
                titleImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Each init call adds another inflated bar, so it is meant to run once.
        this.addView(titleLayout);
    }

    /**
     * @param entity 标题信息
     */
    public final void bindTitle(JDMadeTitleEntity entity) {
        // Only the home type loads an image here; the other types are listed but do nothing.
        switch (pageType) {
            case "JDMADE_HOME":
                JDImageUtils.loadImage(entity.titleImg, new TitleImageLoadingListener(this));
                break;

            case "JDMADE_LIFE":
            case "JAMADE_ALL_GOODS":
            case "JDMADE_POPULARITYRANKING":
                break;

            default:
                break;
        }
        // The share button stays hidden from init when share info is missing; once shown, a later
        // bind without share info does not hide it again.
        if (entity.shareInfo != null
                && !TextUtils.isEmpty(entity.shareInfo.getUrl())) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new TitleShareClickListener(this, entity));
        }
    }
}
