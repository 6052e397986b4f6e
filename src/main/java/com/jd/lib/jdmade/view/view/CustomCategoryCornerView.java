/*
 * Draws a white corner mark whose side comes from the position attribute read in the two-argument
 * constructor. "left" draws a top edge and a left edge meeting at the origin. "right" draws a
 * right edge and a bottom edge meeting at (14, 15) in design units. Any other value, or an empty
 * one, draws nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.jdmade.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 按 position 属性绘制左侧或右侧的角线
 */
public class CustomCategoryCornerView extends View {

	private Path leftPath, rightPath;
	private Paint borderPaint;


	private String position;

	public CustomCategoryCornerView(Context context) {
		super(context);
	}

	public CustomCategoryCornerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		leftPath = new Path();
		rightPath = new Path();
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(Color.parseColor("#ffffff"));
		borderPaint.setStyle(Paint.Style.STROKE);
		// The 10-pixel stroke is centred on the path, so lines running along the view's edges are
		// half clipped.
		borderPaint.setStrokeWidth(10);
		setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCategoryCornerView);
		position = typedArray.getString(R.styleable.CustomCategoryCornerView_position);
		typedArray.recycle();
	}

	public CustomCategoryCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(TextUtils.isEmpty(position) || "".equals(position)){
			return;
		}
		// Both segments start at (0, 0), which gives an L shape 14 units wide and 15 units tall at
		// the top-left.
		if(position.equals("left")) {//左侧的圆角
			leftPath.moveTo(0, 0);
			leftPath.lineTo(DPIUtil.getWidthByDesignValue750(14), 0);


			leftPath.moveTo(0, 0);
			leftPath.lineTo(0, DPIUtil.getWidthByDesignValue750(15));

			canvas.drawPath(leftPath, borderPaint);
		}else if(position.equals("right")) {
			//右侧的圆角
			rightPath.moveTo(DPIUtil.getWidthByDesignValue750(14), 0);
			// The path goes down from (14, 0) to (14, 15), then left to (0, 15), which gives a
			// reversed L at the bottom-right of the 14 by 15 area.
			rightPath.lineTo(DPIUtil.getWidthByDesignValue750(14), DPIUtil.getWidthByDesignValue750(15));

			rightPath.lineTo(0, DPIUtil.getWidthByDesignValue750(15));
			canvas.drawPath(rightPath, borderPaint);
		}
	}


}
