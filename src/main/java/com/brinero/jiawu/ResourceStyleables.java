/*
 * Groups integer attribute tables with named positions into them: each int array lists its IDs in
 * ascending order, and the int constants sharing its prefix are zero-based indexes into that
 * array. A caller picks an entry by reading the array at the constant, so a constant's value, not
 * the order in which it is declared, decides which element it selects. Every index in a group is
 * distinct and lies within its array's length.
 */
package com.brinero.jiawu;

public final class ResourceStyleables {
	/**
	 * Index 1 selects the second of the two CircleImageView entries; border_width below selects
	 * the first.
	 */
	public static final int CircleImageView_border_color = 1;
	public static final int CircleImageView_border_width = 0;
	public static final int[] CircleImageView = new int[] {
			2130771971,
			2130771972

	};

	/**
	 * Declared alphabetically, but the values run 0 to 6 out of order: GroupSize is 0 and picks
	 * the first entry, and LowerRectangleFillColor is 6 and picks the last of the seven.
	 */
	public static final int ColumnDiagramView_DateFormat = 2;
	public static final int ColumnDiagramView_DisplayUnit = 3;
	public static final int ColumnDiagramView_GroupSize = 0;
	public static final int ColumnDiagramView_HeigherRectangleFillColor = 5;
	public static final int ColumnDiagramView_IsDateAsc = 4;
	public static final int ColumnDiagramView_LowerRectangleFillColor = 6;
	public static final int ColumnDiagramView_RectSizePerGroup = 1;
	public static final int[] ColumnDiagramView = new int[] {
			2130771987,
			2130771988,
			2130771989,
			2130771990,
			2130771991,
			2130771992,
			2130771993

	};

	public static final int ServiceCar_icon = 0;
	public static final int ServiceCar_modelstyle = 2;
	public static final int ServiceCar_num = 3;
	public static final int ServiceCar_text = 1;
	/**
	 * Four entries, matched by ServiceCar_icon at 0 through ServiceCar_num at 3.
	 */
	public static final int[] ServiceCar = new int[] {
			2130772002,
			2130772003,
			2130772004,
			2130772005

	};

	public static final int ServiceCardLayout_CardStyle = 0;
	public static final int ServiceCardLayout_Content = 2;
	public static final int ServiceCardLayout_ImageViewSrc = 7;
	public static final int ServiceCardLayout_Num = 3;
	public static final int ServiceCardLayout_Title = 1;
	public static final int ServiceCardLayout_contentTextSize = 5;
	public static final int ServiceCardLayout_numTextSize = 6;
	public static final int ServiceCardLayout_titleTextSize = 4;
	/**
	 * Eight entries; ServiceCardLayout_ImageViewSrc, at 7, picks the last.
	 */
	public static final int[] ServiceCardLayout = new int[] {
			2130771994,
			2130771995,
			2130771996,
			2130771997,
			2130771998,
			2130771999,
			2130772000,
			2130772001

	};

	public static final int SlidingMenu_behindOffset = 3;
	public static final int SlidingMenu_behindScrollScale = 5;
	public static final int SlidingMenu_behindWidth = 4;
	public static final int SlidingMenu_fadeDegree = 11;
	public static final int SlidingMenu_fadeEnabled = 10;
	public static final int SlidingMenu_mode = 0;
	public static final int SlidingMenu_selectorDrawable = 13;
	public static final int SlidingMenu_selectorEnabled = 12;
	public static final int SlidingMenu_shadowDrawable = 8;
	public static final int SlidingMenu_shadowWidth = 9;
	public static final int SlidingMenu_touchModeAbove = 6;
	public static final int SlidingMenu_touchModeBehind = 7;
	public static final int SlidingMenu_viewAbove = 1;
	public static final int SlidingMenu_viewBehind = 2;
	/**
	 * Fourteen entries, the largest table here; SlidingMenu_mode at 0 picks the first and
	 * SlidingMenu_selectorDrawable at 13 picks the last.
	 */
	public static final int[] SlidingMenu = new int[] {
			2130771973,
			2130771974,
			2130771975,
			2130771976,
			2130771977,
			2130771978,
			2130771979,
			2130771980,
			2130771981,
			2130771982,
			2130771983,
			2130771984,
			2130771985,
			2130771986

	};

	public static final int SwipeBackLayout_edge_flag = 1;
	public static final int SwipeBackLayout_edge_size = 0;
	public static final int SwipeBackLayout_shadow_bottom = 4;
	public static final int SwipeBackLayout_shadow_left = 2;
	public static final int SwipeBackLayout_shadow_right = 3;
	/**
	 * Five entries indexed 0 to 4, from edge_size to shadow_bottom.
	 */
	public static final int[] SwipeBackLayout = new int[] {
			2130772006,
			2130772007,
			2130772008,
			2130772009,
			2130772010

	};

	public static final int drop_down_list_attr_isAutoLoadOnBottom = 2;
	public static final int drop_down_list_attr_isDropDownStyle = 0;
	public static final int drop_down_list_attr_isOnBottomStyle = 1;
	/**
	 * Three entries; isDropDownStyle is 0, isOnBottomStyle 1 and isAutoLoadOnBottom 2.
	 */
	public static final int[] drop_down_list_attr = new int[] {
			2130771968,
			2130771969,
			2130771970

	};

	public static final int roundedimageview_border_inside_color = 1;
	public static final int roundedimageview_border_outside_color = 2;
	public static final int roundedimageview_border_thickness = 0;
	public static final int[] roundedimageview = new int[] {
			2130772012,
			2130772013,
			2130772014

	};

}
