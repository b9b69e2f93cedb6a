/*
 * Draws two six-point polylines from a list of WorkRecord objects. The upper series comes from
 * getWorkGuid and the lower one from getWorkName, each parsed as an integer and labelled with a
 * degree sign. init sets the six x positions and the chart size from Constants.screenWidth.
 * setSixDays stores the list, takes maxValue from the guid values and minValue from the name
 * values. onDraw maps each value linearly between padding and chartHeight minus padding. Nothing
 * is drawn until setSixDays has supplied exactly six records.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brinero.jiawu.data.summary.WorkRecord;
import com.brinero.jiawu.overall.conf.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置图表
 */
public class ChartLineView extends View {

    private List days;
    private ArrayList xPositions; // 六个x轴的位置
    private int maxValue; // 垂直方向最大值
    private int minValue; // 垂直方向最小值
    private float chartWidth;
    private float chartHeight;
    private float padding;
    /**
     * This value is static, so every instance shares it, and each constructor recomputes it from
     * the current screen size.
     */
    private static float scale;
    private String tag = "ChartLineView";

    public ChartLineView(Context context) {
        super(context);
        init();
    }

    public ChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        xPositions = new ArrayList<Integer>();
        // 距离图表左端为1/12屏幕宽度
        for (int i = 0; i < 6; i++)
            xPositions.add(Constants.screenWidth / 12 + (Constants.screenWidth * i / 6));
        // 图表的参数，宽高比16:7，图表padding为屏幕宽度的1/16
        chartWidth = Constants.screenWidth;
        // With a screen width of 480 this gives a height of 210 and a padding of 30.
        chartHeight = chartWidth * 7 / 16;
        padding = chartWidth / 16;
        // Text size is scaled against a 480 by 854 baseline, using the smaller ratio. A 720 by
        // 1280 screen gives min(1.5, about 1.499), which is about 1.499.
        scale = Math.min(Constants.screenWidth / 480f, Constants.screenHeight / 854f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing needs exactly six records. A null list or any other size draws nothing.
        if (days == null || days.size() != 6) {
            Log.i(tag, "return");
            return;
        }
        Paint paint = new Paint();

        // 画点
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        for (int i = 0; i < 6; i++) {
            // A value equal to maxValue lands at y equal to padding (the top), and minValue lands
            // at chartHeight minus padding. For example, with max 30, min 10, height 210 and
            // padding 30, each unit is (210 - 60) / 20 = 7.5 px, so a value of 20 lands at 10 *
            // 7.5 + 30 = 105.
            float y = (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkGuid())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding;
            // Point radius is a fixed 7 px and is not multiplied by scale.
            canvas.drawCircle((int) xPositions.get(i), y, 7, paint);
            float y1 = (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkName())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding;
            canvas.drawCircle((int) xPositions.get(i), y1, 7, paint);
        }

        // 画线
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        // Five segments join each guid point to the next one, from index i to i + 1.
        for (int i = 0; i < 5; i++) {
            float intValue1 = (int) xPositions.get(i);
            float intValue2 = (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkGuid())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding;
            float intValue3 = (int) xPositions.get(i + 1);
            float intValue4 = (maxValue - Integer.valueOf(((WorkRecord) days.get(i + 1)).getWorkGuid())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding;
            canvas.drawLine(intValue1, intValue2, intValue3, intValue4, paint);
        }
        // The second polyline repeats the same mapping for the name values.
        for (int i = 0; i < 5; i++) {
            float intValue1 = (int) xPositions.get(i);
            float l = (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkName())) * ((chartHeight - padding * 2) / (maxValue - minValue));
            float intValue2 = l + padding;
            float intValue3 = (int) xPositions.get(i + 1);
            float l1 = (maxValue - Integer.valueOf(((WorkRecord) days.get(i + 1)).getWorkName())) * ((chartHeight - padding * 2) / (maxValue - minValue));
            float intValue4 = l1 + padding;
            canvas.drawLine(intValue1, intValue2, intValue3, intValue4, paint);
        }

        // 写字
        paint.setStrokeWidth(1);
        paint.setTextSize(20 * scale);
        for (int i = 0; i < 6; i++) {
            // Labels one character long are shifted left by 7 * scale, and longer ones by 13 *
            // scale, so they sit roughly centred over the point. Guid labels are drawn 13 * scale
            // above the point.
            if (((WorkRecord) days.get(i)).getWorkGuid().length() == 1) {
                canvas.drawText(String.valueOf(((WorkRecord) days.get(i)).getWorkGuid()) + "°", (int) xPositions.get(i) - 7 * scale,
                        (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkGuid())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding - 13 * scale, paint);
            }
            if (((WorkRecord) days.get(i)).getWorkGuid().length() > 1) {
                canvas.drawText(String.valueOf(((WorkRecord) days.get(i)).getWorkGuid()) + "°", (int) xPositions.get(i) - 13 * scale,
                        (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkGuid())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding - 13 * scale, paint);
            }
        }
        // Name labels are drawn 27 * scale below their point, which keeps them under the lower
        // line.
        for (int i = 0; i < 6; i++) {
            if (((WorkRecord) days.get(i)).getWorkName().length() == 1) {
                canvas.drawText(String.valueOf(((WorkRecord) days.get(i)).getWorkName()) + "°", (int) xPositions.get(i) - 7 * scale,
                        (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkName())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding + 27 * scale, paint);
            }
            if (((WorkRecord) days.get(i)).getWorkName().length() > 1) {
                canvas.drawText(String.valueOf(((WorkRecord) days.get(i)).getWorkName()) + "°", (int) xPositions.get(i) - 13 * scale,
                        (maxValue - Integer.valueOf(((WorkRecord) days.get(i)).getWorkName())) * ((chartHeight - padding * 2) / (maxValue - minValue)) + padding + 27 * scale, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs passed in are ignored. The view always measures as chartWidth by
        // chartHeight.
        setMeasuredDimension((int) chartWidth, (int) chartHeight);
    }

    /**
     * 设置六天的数据
     */

    public void setSixDays(List sixDays) {
        // Every record must hold integer strings, or Integer.valueOf throws a
        // NumberFormatException. An empty list fails at get(0). The maximum comes only from guid
        // values and the minimum only from name values, so a name value above maxValue is drawn
        // above the top padding.
        days = sixDays;
        maxValue = Integer.valueOf(((WorkRecord) days.get(0)).getWorkGuid());
        minValue = Integer.valueOf(((WorkRecord) days.get(0)).getWorkName());
        // This loop scans every record whatever the list size, even though onDraw only draws when
        // there are six.
        for (int i = 1; i < days.size(); i++) {
            maxValue = (Integer.valueOf(((WorkRecord) days.get(i)).getWorkGuid()) > maxValue ? Integer
                    .valueOf(((WorkRecord) days.get(i)).getWorkGuid())
                    : maxValue);
            minValue = (Integer.valueOf(((WorkRecord) days.get(i)).getWorkName()) < minValue ? Integer
                    .valueOf(((WorkRecord) days.get(i)).getWorkName())
                    : minValue);

        }
    }
}
