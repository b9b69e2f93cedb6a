/*
 * A card that shows title, content and number texts inflated from service_card_layout, with an
 * icon in its bottom-right corner. Its height comes from its width times heightRatios[cardStyle].
 * onMeasure caches a size that can only shrink, and the first onLayout after measuring uses it to
 * size the content, fix the card's own height in its LinearLayout params and add the corner icon
 * at half the card height.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.ResourceStyleables;

public class ServiceCardLayout extends RelativeLayout {
	/**
	 * Indexed by cardStyle, so the style must be 0 to 3: a width of 400 gives 508 for style 0 and
	 * 260 for style 1.
	 */
	private static final float heightRatios[] = { 1.27f, 0.65f, 0.6f, 0.55f };
	private int cardStyle;
	private CharSequence titleText;
	private CharSequence contentText;
	private CharSequence numText;
	private LinearLayout contentLayout;
	private TextView titleView;
	private TextView contentView;
	private TextView numView;
	private ImageView cornerIcon;

	private int measuredWidthCache = 0;
	private int measuredHeightCache = 0;
	/**
	 * Set to 1 by applyCardSize, so sizing and adding the icon happen only once.
	 */
	private int layoutDone = 0;

	int extraWidth = 0;
	int extraHeight = 0;

	public ServiceCardLayout(Context context) {
		this(context, null);
	}

	public ServiceCardLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ServiceCardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs, defStyle);
	}

	private void applyCardSize() {
		// Waits for onMeasure to fill the cache.
		if (measuredHeightCache == 0 || layoutDone != 0)
			return;
		layoutDone = 1;
		// Style 0 gives the content half the card height; the other styles give it the whole card.
		if (cardStyle == 0) {
			contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					measuredWidthCache, measuredHeightCache / 2));
		} else {
			contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					measuredWidthCache, measuredHeightCache));
		}
		// The cast requires the card's parent to be a LinearLayout.
		LinearLayout.LayoutParams curParam = (LinearLayout.LayoutParams) getLayoutParams();
		curParam.height = measuredHeightCache;
		setLayoutParams(curParam);
		// A square corner icon with a side of half the card height: 508 gives 254.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				(int) (measuredHeightCache * 0.5),
				(int) (measuredHeightCache * 0.5));
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(cornerIcon, param);
	}

	private void initViews(Context context, AttributeSet attrs, int defStyle) {
		// Indices: 0 is the style (default 1), 1 to 3 are the title, content and number texts, and
		// 7 is the corner drawable.
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceStyleables.ServiceCardLayout, defStyle, 0);
		try {
			titleText = a
					.getString(1);
			contentText = a
					.getString(2);
			numText = a.getString(3);

			LayoutInflater inflater = LayoutInflater.from(context);
			contentLayout = (LinearLayout) inflater.inflate(
					R.layout.service_card_layout, null);
			this.titleView = (TextView) contentLayout.findViewById(R.id.title);
			this.contentView = (TextView) contentLayout
					.findViewById(R.id.content);
			this.numView = (TextView) contentLayout.findViewById(R.id.num);
			contentLayout
					.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setTitle(titleText);
			setContent(contentText);
			setNum(numText);
			addView(contentLayout);

			cornerIcon = new ImageView(context);
			cornerIcon.setImageDrawable(a.getDrawable(7));
			setCardStyle(a.getInteger(0,
					1));

		} finally {
			a.recycle();
		}

	}

	public int getCardStyle() {
		return cardStyle;
	}

	public CharSequence getContent() {
		// Title and content come back as String copies, while getNum returns the TextView's text
		// unchanged.
		return contentView.getText().toString();
	}

	public CharSequence getNum() {
		return numView.getText();
	}

	public CharSequence getTitle() {
		return titleView.getText().toString();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		applyCardSize();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int maxWidth = 0;
		int maxHeight = 0;

		// Children are measured with their margins, but only the widest width is used further on;
		// maxWidth is then raised to at least the spec width.
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			measureChildWithMargins(child, widthMeasureSpec, 0,
					heightMeasureSpec, 0);
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}

		int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
		float heightRaw = heightRatios[this.cardStyle];
		maxWidth = (int) Math.max(maxWidth, widthSpec);
		// The height comes from the spec width alone and ignores the height spec and the children.
		int height = (int) (widthSpec * heightRaw);
		// 缓存的尺寸只会缩小，不会变大
		if (measuredHeightCache != 0) {
			// For example, a first pass at width 400 caches 508, a later pass at width 300 lowers
			// it to 381, and a return to 400 keeps 381.
			measuredHeightCache = (measuredHeightCache > height) ? height
					: measuredHeightCache;
			measuredWidthCache = (measuredWidthCache > maxWidth) ? maxWidth
					: measuredWidthCache;
		} else {
			measuredHeightCache = height;
			measuredWidthCache = maxWidth;
		}
		cornerIcon.measure((int) (measuredHeightCache * 0.5),
				(int) (measuredHeightCache * 0.5));
		// The reported size uses this pass's height, not the cached one.
		setMeasuredDimension(maxWidth, height);

	}

	public void setCardStyle(int style) {
		this.cardStyle = style;
	}

	public void setContent(CharSequence content) {
		contentView.setText(content);
	}

	public void setNum(CharSequence num) {
		numView.setText(num);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
}
