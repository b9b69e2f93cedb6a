/*
 * Combines a list with a letter index strip beside it and a floating letter overlay. init inflates
 * the layout, adds a header row to the list, adds the overlay as its own window and connects the
 * strip's touch and release callbacks to listener objects that are handed this view. Those
 * listeners can reach listView, overlayView, windowManager and alphabetIndex through the fields
 * they can see. The overlay window is added at construction and removed only by removeOverlay. The
 * setters pass styling on to the list, the strip or the overlay, and do nothing when that target
 * is null.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.HashMap;

/**
 * Android通用字母索引表效果View
 */
public class AlphabetListView extends RelativeLayout {
    private Context context;

    /**
     * This field is public, so code outside the class can use the list directly.
     */
    public ListView listView;

    /**
     * 字母索引
     */
    HashMap alphabetIndex;

    private AlphabetView alphabetView;

    public TextView overlayView;

    public WindowManager windowManager;

    public AlphabetListView(Context context) {
        super(context);
        init(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 载入布局文件
        LayoutInflater.from(context).inflate(R.layout.alphabet_list, this, true);
        // 获取List
        listView = (ListView) this.findViewById(R.id.tal_list_view);
        // The header is added before any adapter is set. ListView counts header rows in its
        // positions, so the first adapter item is at position 1.
        listView.addHeaderView(LayoutInflater.from(context).inflate(R.layout.alphalistview_header, null));
        // 获取Alphabet
        alphabetView = (AlphabetView) this.findViewById(R.id.tal_alphabet_view);

        // 初始化字母索引悬浮显示窗体区域
        createOverlay();
        // 设置监听字母索引触屏
        alphabetView.setOnTouchingLetterChangedListener(new AlphabetLetterListener(this));
        // 设置监听字母索引离开屏幕
        alphabetView.setOnTouchingLetterReleasedListener(new AlphabetOverlayHider(this));
    }

    private void createOverlay() {
        LayoutInflater inflater = LayoutInflater.from(context);
        overlayView = (TextView) inflater.inflate(R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        // The overlay window can't take focus or touches, so touches pass through to the list and
        // the strip underneath. The translucent pixel format lets the overlay's background be
        // transparent.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The overlay stays attached to the window manager, apart from this view's own hierarchy,
        // until removeOverlay is called.
        windowManager.addView(overlayView, lp);
    }

    /**
     * 移除字母索引悬浮窗
     */
    public void removeOverlay() {
        // WindowManager throws if the overlay is no longer attached, so this should run only once
        // for each AlphabetListView.
        windowManager.removeView(overlayView);
    }

    /**
     * 设置列表的适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * 设置自定义的字母表样式
     */
    public void setAlphabet(String[] alphabet) {
        // The call goes through the AlphabetView class, so it is static and changes the alphabet
        // for every AlphabetView, not only this one's strip.
        AlphabetView.setAlphabet(alphabet);
    }

    /**
     * 设置字母表的索引
     */
    public void setAlphabetIndex(HashMap alphabetSpace) {
        alphabetIndex = alphabetSpace;
    }

    /**
     * 设置字母表的可视
     */
    public void setAlphabetViewVisibility(int visibility) {
        if (alphabetView != null) {
            alphabetView.setVisibility(visibility);
        }
    }

    /**
     * 设置字母默认颜色
     */
    public void setDefaultColor(int defaultColor) {
        if (alphabetView != null) {
            alphabetView.setDefaultColor(defaultColor);
        }
    }

    /**
     * 设置列表的背景
     */
    public void setListViewBackgroundDrawable(Drawable bg) {
        if (listView != null) {
            listView.setBackgroundDrawable(bg);
        }
    }

    /**
     * 设置列表的背景
     */
    public void setListViewBackgroundResource(int resId) {
        if (listView != null) {
            listView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置列表的分割线
     */
    public void setListViewDivider(Drawable divider) {
        if (listView != null) {
            listView.setDivider(divider);
        }
    }

    /**
     * 设置列表的可视
     */
    public void setListViewsetVisibility(int visibility) {
        if (listView != null) {
            listView.setVisibility(visibility);
        }
    }

    /**
     * 设置列表项点击事件监听
     */
    public void setOnItemClickListener(OnAlphabetItemClickListener listener) {
        if (listView != null) {
            // The listener is wrapped in a forwarder that also receives this view. Positions come
            // from the ListView, so they include the header row.
            listView.setOnItemClickListener(new AlphabetItemClickForwarder(this, listener));
        }
    }

    /**
     * 设置列表项长按事件监听
     */
    public void setOnItemLongClickListener(OnAlphabetItemLongClickListener listener) {
        if (listView != null) {
            // As with clicks, long-click positions come from the ListView and count the header
            // row.
            listView.setOnItemLongClickListener(new AlphabetItemLongClickForwarder(this, listener));
        }
    }

    /**
     * 设置浮悬文本背景
     */
    public void setOverlayBackground(int bgResId) {
        if (overlayView != null) {
            overlayView.setBackgroundResource(bgResId);
        }
    }

    /**
     * 设置浮悬文本的颜色
     */
    public void setOverlayTextColor(int textColor) {
        if (overlayView != null) {
            overlayView.setTextColor(textColor);
        }
    }

    /**
     * 设置浮悬文本的字体大小
     */
    public void setOverlayTextSize(float textSize) {
        if (overlayView != null) {
            overlayView.setTextSize(textSize);
        }
    }

    /**
     * 设置选择项的颜色
     */
    public void setSelectColor(int selectColor) {
        if (alphabetView != null) {
            alphabetView.setSelectColor(selectColor);
        }
    }

    public void setShowSearchIcon(boolean showSearchIcon) {
        if (alphabetView != null) {
            // The flag is passed to the letter strip. Nothing happens if the strip was not found.
            alphabetView.setShowSearchIcon(showSearchIcon);
        }
    }
}
