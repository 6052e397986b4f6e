/*
 * Shows a flash-sale floor. onEmpty inflates the floor layout once and keeps references to the
 * countdown, the background and the product container. onResult then decides whether the floor is
 * shown at all: it clears the view and stops when the head or group list is missing, when the
 * first group is null or its remaining time is not positive, or when fewer than three groups hold
 * at least three SKUs. Otherwise it attaches the inflated layout, binds the countdown to the whole
 * floor and renders the selected valid group through bindSkuList. The countdown's listener is
 * built around this view. onEmpty has to run before onResult, because onResult adds and uses the
 * views that onEmpty inflates.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.GroupItemEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀楼层
 */

public class BabelMiaoShaView extends LinearLayout implements LoadCallback{
	/**
	 * Index into the filtered list of valid groups, not into floorEntity.groupList. It stays 0 in
	 * this class, so onResult renders the first valid group.
	 */
	int selectedGroupIndex = 0;
	LinearLayout productsContainer; //商品容器

	private MiaoShaCountDownView countDownView;
	private View backgroundView;
	private View rootView;
	private JDMadeHorizontalMiaoShaView horizontalSkuView;
	
	public BabelMiaoShaView(Context context) {
		super(context);
	}

	public BabelMiaoShaView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public BabelMiaoShaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public final void onEmpty() {
		// Inflated without a parent so that onResult can attach it later with addView. It is
		// inflated only here, so every onResult reuses the same child views.
		rootView = ImageUtil.inflate(getContext(), R.layout.jdmade_babel_miaosha, null);

		countDownView = (MiaoShaCountDownView) rootView.findViewById(R.id.miaosha_countdown_view);
		backgroundView = rootView.findViewById(R.id.view_bg);
		productsContainer = (LinearLayout) rootView.findViewById(R.id.ll_miaosha_products);

		countDownView.setListener(new MiaoShaGroupSelectListener(this));

	}
	
	@Override
	public final void onResult(@NonNull Object object) {
		FloorEntity floorEntity = (FloorEntity) object;
		
		// Clearing first means every early return below leaves the floor empty instead of showing
		// the previous result.
		this.removeAllViews();

		if(floorEntity==null||floorEntity.floorHead==null|| floorEntity.groupList == null ||floorEntity.groupList.size() == 0){
			return;
		}

		List<GroupItemEntity> groupItemList = floorEntity.groupList;
		//第一组剩余时间已结束时不显示
		if (groupItemList.get(0) == null || groupItemList.get(0).timeRemain <= 0) {
			return;
		}
		
		// Only groups with three or more SKUs count. For example, groups holding 5, 2, 3 and 4
		// SKUs give a valid list of three with the 2-SKU group left out, which also shifts the
		// indices later passed to bindSkuList.
		List<GroupItemEntity> skuValidGroupList = new ArrayList<>();
		for (int i = 0; i < groupItemList.size(); i++) {
			GroupItemEntity groupItemEntity = groupItemList.get(i);
			if (groupItemEntity != null) {
				if (groupItemEntity.skuList != null && groupItemEntity.skuList.size() >= 3) {
					skuValidGroupList.add(groupItemEntity);
				}
			}
		}
		
		if (skuValidGroupList.size() < 3) {
			//如果有效数据不满 3 组，直接不显示了
			this.removeAllViews();
			return;
		}

		// removeAllViews at the top detached rootView, so adding it again here does not fail
		// because it already has a parent.
		this.addView(rootView);
		// The countdown gets the full floor entity, including the groups that were filtered out
		// above.
		countDownView.bind(floorEntity);
		// isCurrent is false on this first render. With index 0 that flag has no effect on the
		// state label of the three-card layout.
		bindSkuList(skuValidGroupList.get(selectedGroupIndex), selectedGroupIndex, false);
	}
	
	/**
	 * Rebuilds productsContainer's children for one group on each call. groupItemIndex and
	 * isCurrent only affect the state label in the three-card layout: group 0 shows a sold-out
	 * label when saleStatus is 0, and any other group shows an upcoming label unless isCurrent is
	 * true. A null group, or one with fewer than three SKUs, returns early and leaves the
	 * container as it was.
	 */
	final void bindSkuList(GroupItemEntity groupItemEntity, int groupItemIndex, boolean isCurrent) {
		if (groupItemEntity == null) {
			return;
		}
		
		List<SkuEntity> skuList = groupItemEntity.skuList;

		if(skuList == null || skuList.size() == 0 || skuList.size() < 3){
			//这里忽略少于3的信息流
			return;
		}

		// With more than three SKUs, the container loses its vertical margins, the background is
		// hidden, and a new horizontal list view takes the whole SKU list.
		if (skuList.size() != 3) {
			//这里只会进单品多于 3 的信息流
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) productsContainer.getLayoutParams();
			layoutParams.topMargin = 0;
			layoutParams.bottomMargin = 0;
		
			backgroundView.setVisibility(View.GONE);
			productsContainer.removeAllViews();
			
			horizontalSkuView = new JDMadeHorizontalMiaoShaView(getContext());
			horizontalSkuView.setPadding(DPIUtil.getWidthByDesignValue750(0), 0, 0, 0);
			horizontalSkuView.setClipToPadding(false);
			
			productsContainer.addView(horizontalSkuView);
			horizontalSkuView.setSkus(skuList, groupItemIndex, isCurrent);
		}else {
			//这里只会进单品 等于 3 的信息流
			backgroundView.setVisibility(View.VISIBLE);
			productsContainer.removeAllViews();

			// One card per SKU is added to this container, and the container is attached to
			// productsContainer only after the loop.
			JDMadeMiaoshaLess3View less3View = new JDMadeMiaoshaLess3View(getContext());
			
			if(skuList == null || skuList.size() == 0){
				return;
			}

			for (int i = 0; i < skuList.size(); i++) {
				SkuEntity skuEntity = skuList.get(i);
				View _rootView = ImageUtil.inflate(R.layout.jdmade_miaosha_less3, less3View, false);

				// The cast relies on inflating with less3View as root and attachToRoot false,
				// which gives layout params of the type less3View generates.
				LinearLayout.LayoutParams rootViewParams = (LayoutParams) _rootView.getLayoutParams();
				// Every card after the first gets a 10-unit left gap, so three 230-wide cards take
				// 230*3 + 10*2 = 710 of the 750-unit design width.
				if(i != 0) {
					rootViewParams.leftMargin = DPIUtil.getWidthByDesignValue750(10);
				}
				rootViewParams.width = DPIUtil.getWidthByDesignValue750(230);
				rootViewParams.height = DPIUtil.getWidthByDesignValue750(361);
				_rootView.setLayoutParams(rootViewParams);
				
				
				FrameLayout fl_pic = (FrameLayout) _rootView.findViewById(R.id.fl_pic);
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) fl_pic.getLayoutParams();
				params1.topMargin = DPIUtil.getWidthByDesignValue750(10);
				fl_pic.setLayoutParams(params1);
				
				SimpleDraweeView item_pic = (SimpleDraweeView) _rootView.findViewById(R.id.item_pic);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item_pic.getLayoutParams();
				params.width = DPIUtil.getWidthByDesignValue750(210);
				// The image is square, 210 by 210 design units, inside a 230-wide card.
				params.height = params.width;
				item_pic.setLayoutParams(params);
				
				
				
				SimpleDraweeView subscriptView = (SimpleDraweeView) _rootView.findViewById(R.id.subscript_view);
				// Items with no subscript URL hide the badge, so a recycled layout never shows a
				// stale badge.
				if(TextUtils.isEmpty(skuEntity.subscriptUrl)){
					subscriptView.setVisibility(View.GONE);
				}else {
					subscriptView.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) subscriptView.getLayoutParams();
					params2.width = DPIUtil.getWidthByDesignValue750(48);
					params2.height = DPIUtil.getWidthByDesignValue750(60);
					subscriptView.setLayoutParams(params2);
					JDImageUtils.displayImage(skuEntity.subscriptUrl, subscriptView);
				}
				
				TextView tv_title = (TextView) _rootView.findViewById(R.id.tv_title);
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
				params3.topMargin = DPIUtil.getWidthByDesignValue750(24);
				tv_title.setLayoutParams(params3);
				
				TextView tv_price = (TextView) _rootView.findViewById(R.id.tv_price);
				TextView tv_origin_price = (TextView) _rootView.findViewById(R.id.tv_origin_price);

				FontsUtil.changeTextFont(tv_price);
				FontsUtil.changeTextFont(tv_origin_price, 4098);
				
				TextView tv_state = (TextView) _rootView.findViewById(R.id.tv_state);
				
				JDImageUtils.displayImage(skuEntity.skuImg, item_pic);
				tv_title.setText(skuEntity.shortName);
				
				if (groupItemIndex == 0) {
					//第一组：售罄时显示"已抢光"，否则隐藏
					if (skuEntity.saleStatus == 0) {
						tv_state.setVisibility(View.VISIBLE);
						tv_state.setText("已抢光");
					}else {
						tv_state.setVisibility(View.GONE);
					}
				}else {
					if (isCurrent) {
						tv_state.setVisibility(View.GONE);
					}else {
						tv_state.setText("即将开始");
						tv_state.setVisibility(View.VISIBLE);
					}
				}
				// The promo price is ellipsized to the 210-unit image width. When the result is
				// the no-quote text it is shown plain; any other value gets the price span
				// styling.
				String showBisMoney = PriceUtils.ellipsizePrice(skuEntity.promoPrice, DPIUtil.getWidthByDesignValue750(210), tv_price.getPaint(),null, StringUtil.getString(R.string.unleagle_price));
				if (!TextUtils.equals("暂无报价", showBisMoney)) {
					tv_price.setText(PriceUtils.buildPriceSpan(less3View.getContext(), showBisMoney));
				}else {
					tv_price.setText(showBisMoney);
				}
				// Setting the flags replaces the paint's existing flags with strike-through plus
				// anti-aliasing.
				tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				// The original price is measured with tv_price's paint, not tv_origin_price's, and
				// gets no fallback text.
				String showPrize = PriceUtils.ellipsizePrice(skuEntity.opPrice, DPIUtil.getWidthByDesignValue750(210), tv_price.getPaint(), null, null);
				CharSequence showPriceSpan = PriceUtils.buildOriginPriceSpan(less3View.getContext(), showPrize);
				tv_origin_price.setText(showPriceSpan);
				RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tv_origin_price.getLayoutParams();
				params4.topMargin = DPIUtil.getWidthByDesignValue750(96);
				
				tv_origin_price.setLayoutParams(params4);
				
				RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tv_price.getLayoutParams();
				// When there is no original price, the promo price moves down from 66 to 80 units
				// and takes the space the struck-through price would use.
				if (TextUtils.isEmpty(showPriceSpan)) {
					params5.topMargin = DPIUtil.getWidthByDesignValue750(80);
				}else {
					params5.topMargin = DPIUtil.getWidthByDesignValue750(66);
				}
				tv_price.setLayoutParams(params5);
				
				_rootView.setOnClickListener(new SkuClickListener(less3View, skuEntity));
				
				less3View.addView(_rootView);
			}

			// The three-card layout sets margins of 20 on top and 25 on the bottom, which the
			// horizontal branch resets to zero.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) productsContainer.getLayoutParams();
			layoutParams.topMargin = DPIUtil.getWidthByDesignValue750(20);
			layoutParams.bottomMargin = DPIUtil.getWidthByDesignValue750(25);
			productsContainer.addView(less3View);
		}
	}

}
