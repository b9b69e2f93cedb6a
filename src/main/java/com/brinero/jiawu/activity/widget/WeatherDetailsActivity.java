/*
 * Shows current conditions and a six-day forecast for the city in Apps.city. It draws first from
 * JSON cached per city and per day in the "weather" preferences, then from tasks queued on a
 * thread pool. onCreate records today's month and day, binds the views, draws any cache with
 * loadCachedWeather, and queues WeatherQueryTask. Message numbers sent to handler reach showState
 * through WeatherHandler; states 0 and 2 read the shared currentWeather and dailyForecasts fields,
 * so those fields must be set before the message is sent. Both forecast paths pick a background
 * from the first WorkRecord, fill the six columns with fillForecastViews, and hand the same list
 * to ChartLineView.
 */
package com.brinero.jiawu.activity.widget;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.business.weather.WeatherBusiness;
import com.brinero.jiawu.data.summary.WorkRecord;
import com.brinero.jiawu.data.summary.WorkSummary;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.view.ChartLineView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未来六日天气预报页
 */
public class WeatherDetailsActivity extends GestureActivity {
    /** 每个城市的预报缓存至preference中 */
    private static final String PREF_NAME = "weather";
    // 六日折线数值列表
    List dailyForecasts;
    // 实时天气
    WorkSummary currentWeather;
    /**
     * Maps a condition text to a full-screen background, and several rain and overcast keys share
     * bg_yutian. A condition with no entry here, such as 雨夹雪 or 沙尘暴, gives null, and both callers
     * then leave the current background as it is.
     */
    static HashMap bgByWeather = new HashMap();
    /**
     * Maps a condition text to a small icon. Each condition has a second key with 晚 appended,
     * which is the form the parse methods give every night value, so night lookups land on these
     * keys; many pairs reuse the day drawable.
     */
    static HashMap widgetIconByWeather;

    static {
        bgByWeather.put("晴", R.drawable.bg_qingtian);
        bgByWeather.put("多云", R.drawable.bg_duoyun);

        bgByWeather.put("阴", R.drawable.bg_yutian);
        bgByWeather.put("阵雨", R.drawable.bg_yutian);
        bgByWeather.put("雷阵雨", R.drawable.bg_yutian);
        bgByWeather.put("小雨", R.drawable.bg_yutian);
        bgByWeather.put("中雨", R.drawable.bg_yutian);
        bgByWeather.put("大雨", R.drawable.bg_yutian);
        bgByWeather.put("暴雨", R.drawable.bg_yutian);
        bgByWeather.put("阵雪", R.drawable.bg_xuetian);
        bgByWeather.put("小雪", R.drawable.bg_xuetian);
        bgByWeather.put("中雪", R.drawable.bg_xuetian);
        bgByWeather.put("大雪", R.drawable.bg_xuetian);
        bgByWeather.put("暴雪", R.drawable.bg_xuetian);
        bgByWeather.put("雾", R.drawable.bg_wu);
        bgByWeather.put("冻雨", R.drawable.bg_yutian);

        bgByWeather.put("霾", R.drawable.bg_wumai);
        bgByWeather.put("大暴雨", R.drawable.bg_yutian);

    }

    static {
        widgetIconByWeather = new HashMap();
        widgetIconByWeather.put("晴", R.drawable.widget_qingtian);
        widgetIconByWeather.put("晴晚", R.drawable.widget_qingtian_wan);
        widgetIconByWeather.put("多云", R.drawable.widget_duoyun);
        widgetIconByWeather.put("多云晚", R.drawable.widget_duoyun_wan);
        widgetIconByWeather.put("阴", R.drawable.widget_yintian);
        widgetIconByWeather.put("阴晚", R.drawable.widget_yintian);
        widgetIconByWeather.put("阵雨", R.drawable.widget_zhenyu);
        widgetIconByWeather.put("阵雨晚", R.drawable.widget_zhenyu_wan);
        widgetIconByWeather.put("雷阵雨", R.drawable.widget_leizhenyu);
        widgetIconByWeather.put("雷阵雨晚", R.drawable.widget_leizhenyu);
        widgetIconByWeather.put("雨夹雪", R.drawable.widget_yujiaxue);
        widgetIconByWeather.put("雨夹雪晚", R.drawable.widget_yujiaxue);
        widgetIconByWeather.put("小雨", R.drawable.widget_xiaoyu);
        widgetIconByWeather.put("小雨晚", R.drawable.widget_xiaoyu);
        widgetIconByWeather.put("中雨", R.drawable.widget_zhongyu);
        widgetIconByWeather.put("中雨晚", R.drawable.widget_zhongyu);
        widgetIconByWeather.put("大雨", R.drawable.widget_dayu);
        widgetIconByWeather.put("大雨晚", R.drawable.widget_dayu);
        widgetIconByWeather.put("暴雨", R.drawable.widget_baoyu);
        widgetIconByWeather.put("暴雨晚", R.drawable.widget_baoyu);
        widgetIconByWeather.put("阵雪", R.drawable.widget_zhenxue);
        widgetIconByWeather.put("阵雪晚", R.drawable.widget_zhenxue_wan);
        widgetIconByWeather.put("小雪", R.drawable.widget_xiaoxue);
        widgetIconByWeather.put("小雪晚", R.drawable.widget_xiaoxue);
        widgetIconByWeather.put("中雪", R.drawable.widget_zhongxue);
        widgetIconByWeather.put("中雪晚", R.drawable.widget_zhongxue);
        widgetIconByWeather.put("大雪", R.drawable.widget_daxue);
        widgetIconByWeather.put("大雪晚", R.drawable.widget_daxue);
        widgetIconByWeather.put("暴雪", R.drawable.widget_baoxue);
        widgetIconByWeather.put("暴雪晚", R.drawable.widget_baoxue);
        widgetIconByWeather.put("雾", R.drawable.widget_wu);
        widgetIconByWeather.put("雾晚", R.drawable.widget_wu_wan);
        widgetIconByWeather.put("冻雨", R.drawable.widget_bingbao);
        widgetIconByWeather.put("冻雨晚", R.drawable.widget_bingbao);
        widgetIconByWeather.put("沙尘暴", R.drawable.widget_shachenbao);
        widgetIconByWeather.put("沙尘暴晚", R.drawable.widget_shachenbao);
        widgetIconByWeather.put("霾", R.drawable.widget_wumai);
        widgetIconByWeather.put("霾晚", R.drawable.widget_wumai);
        widgetIconByWeather.put("浮尘", R.drawable.widget_fuchen);
        widgetIconByWeather.put("浮尘晚", R.drawable.widget_fuchen_wan);
        widgetIconByWeather.put("大暴雨", R.drawable.widget_dabaoyu);
        widgetIconByWeather.put("大暴雨晚", R.drawable.widget_dabaoyu);
    }

    /**
     * Today's 1-based month and day of month, set in onCreate before any cache read. Together with
     * Apps.city they prefix every preference key read here, so a cache saved on another day is not
     * found.
     */
    private int month;
    private int day;
    /**
     * Shared pool from ThreadPoolManager.getInstance(); both request methods queue their tasks on
     * it.
     */
    private ThreadPoolManager taskRunner;
    /**
     * Preference file named by PREF_NAME; read by loadCachedWeather, and by parseLowFirst for a
     * cached day high.
     */
    private PrefsHelper preferences;
    // 数据加载
    WeatherBusiness weatherDataLoader;
    private RelativeLayout rootLayout;
    private TextView dateText;
    private TextView locationText;
    private TextView weatherOneUpText;
    private ImageView iconOneUp;
    private ImageView iconOneDown;
    private TextView weatherTwoUpText;
    private ImageView iconTwoUp;
    private ImageView iconTwoDown;
    private TextView weatherThreeUpText;
    private ImageView iconThreeUp;
    private ImageView iconThreeDown;
    private TextView weatherFourUpText;
    private ImageView iconFourUp;
    private ImageView iconFourDown;
    private TextView weatherFiveUpText;
    private ImageView iconFiveUp;
    private ImageView iconFiveDown;
    private TextView weatherSixUpText;
    private ImageView iconSixUp;
    private ImageView iconSixDown;
    private TextView dateOneText;
    private TextView dateTwoText;
    private TextView dateThreeText;
    private TextView dateFourText;
    private TextView dateFiveText;
    private TextView dateSixText;
    private TextView weatherOneDownText;
    private TextView weatherTwoDownText;
    private TextView weatherThreeDownText;
    private TextView weatherFourDownText;
    private TextView weatherFiveDownText;
    private TextView weatherSixDownText;
    private TextView currentWeatherText;
    private TextView currentTempText;
    private TextView windText;
    private TextView wetnessText;
    private ChartLineView chartView;
    private ProgressBar loadingBar;

    /**
     * Chart caption labels, made visible only once a forecast list has been drawn, either from
     * cache or in state 2.
     */
    private TextView lineOneText;
    private TextView lineTwoText;
    private TextView lineThreeText;
    /**
     * Icons beside the wind and humidity texts, shown only when those texts are filled in state 0
     * or from the cache.
     */
    private ImageView windIcon;
    private ImageView wetnessIcon;
    /**
     * Font loaded from assets in initViews and applied only to the current temperature.
     */
    private Typeface typeface;

    /**
     * handler message: 消息号交由showState处理
     */

    Handler handler = new WeatherHandler(this);

    /**
     * Handler class. Passes the message number on to showState
     *
     */
    static class WeatherHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep a closed activity reachable; once it has
         * been collected, handleMessage drops the message.
         */
        private final WeakReference<WeatherDetailsActivity> weakActivity;
        WeatherHandler(WeatherDetailsActivity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        /**
         * Runs on the looper of the thread that built the handler, which is the main thread
         * because the handler is created as a field of the activity. Only what values 0 to 3 are
         * forwarded, each as the same number; any other value is ignored.
         */
        public void handleMessage(Message msg) {
            WeatherDetailsActivity activity = weakActivity.get();
            if(activity != null) {
                if (msg.what == 2) {
                    activity.showState(2);
                } else if (msg.what == 1) {
                    activity.showState(1);
                } else if (msg.what == 0) {
                    activity.showState(0);
                } else if (msg.what == 3) {
                    activity.showState(3);
                }
            }
        }
    }

    /**
     * Binds every view by id, so it must run after setContentView. It also creates the
     * preferences, loader and thread pool that loadCachedWeather and requestWeather rely on, which
     * is why onCreate calls it before either of them.
     */
    private void initViews(){
        currentTempText = (TextView) findViewById(R.id.tv_current_temp);
        windText = (TextView) findViewById(R.id.tv_wind);
        wetnessText = (TextView) findViewById(R.id.tv_wetness);
        currentWeatherText = (TextView) findViewById(R.id.tv_current_weather);
        rootLayout = (RelativeLayout) findViewById(R.id.parent);
        dateText = (TextView) findViewById(R.id.tv_date);
        locationText = (TextView) findViewById(R.id.tv_location);
        locationText.setText(Apps.city);
        lineOneText = (TextView) findViewById(R.id.tv_line_one);
        lineTwoText = (TextView) findViewById(R.id.tv_line_two);
        lineThreeText = (TextView) findViewById(R.id.tv_line_three);
        chartView = (ChartLineView) findViewById(R.id.clv_weather);

        loadingBar = (ProgressBar) findViewById(R.id.pb_title_loading);
        windIcon = (ImageView) findViewById(R.id.iv_wind_icon);
        wetnessIcon = (ImageView) findViewById(R.id.iv_wetness_icon);

        // 六日天气预报
        dateOneText = (TextView) findViewById(R.id.tv_date_one);
        dateTwoText = (TextView) findViewById(R.id.tv_date_two);
        dateThreeText = (TextView) findViewById(R.id.tv_date_three);
        dateFourText = (TextView) findViewById(R.id.tv_date_four);
        dateFiveText = (TextView) findViewById(R.id.tv_date_five);
        dateSixText = (TextView) findViewById(R.id.tv_date_six);

        weatherOneUpText = (TextView) findViewById(R.id.tv_weather_one_up);
        weatherTwoUpText = (TextView) findViewById(R.id.tv_weather_two_up);
        weatherThreeUpText = (TextView) findViewById(R.id.tv_weather_three_up);
        weatherFourUpText = (TextView) findViewById(R.id.tv_weather_four_up);
        weatherFiveUpText = (TextView) findViewById(R.id.tv_weather_five_up);
        weatherSixUpText = (TextView) findViewById(R.id.tv_weather_six_up);

        iconOneUp = (ImageView) findViewById(R.id.iv_icon_one_up);
        iconTwoUp = (ImageView) findViewById(R.id.iv_icon_two_up);
        iconThreeUp = (ImageView) findViewById(R.id.iv_icon_three_up);
        iconFourUp = (ImageView) findViewById(R.id.iv_icon_four_up);
        iconFiveUp = (ImageView) findViewById(R.id.iv_icon_five_up);
        iconSixUp = (ImageView) findViewById(R.id.iv_icon_six_up);

        iconOneDown = (ImageView) findViewById(R.id.iv_icon_one_down);
        iconTwoDown = (ImageView) findViewById(R.id.iv_icon_two_down);
        iconThreeDown = (ImageView) findViewById(R.id.iv_icon_three_down);
        iconFourDown = (ImageView) findViewById(R.id.iv_icon_four_down);
        iconFiveDown = (ImageView) findViewById(R.id.iv_icon_five_down);
        iconSixDown = (ImageView) findViewById(R.id.iv_icon_six_down);

        weatherOneDownText = (TextView) findViewById(R.id.tv_weather_one_down);
        weatherTwoDownText = (TextView) findViewById(R.id.tv_weather_two_down);
        weatherThreeDownText = (TextView) findViewById(R.id.tv_weather_three_down);
        weatherFourDownText = (TextView) findViewById(R.id.tv_weather_four_down);
        weatherFiveDownText = (TextView) findViewById(R.id.tv_weather_five_down);
        weatherSixDownText = (TextView) findViewById(R.id.tv_weather_six_down);

        typeface = Typeface.createFromAsset(getAssets(),"fonts/862-CAI978.ttf");
        currentTempText.setTypeface(typeface);

        preferences = new PrefsHelper(getApplicationContext(), PREF_NAME);
        weatherDataLoader = new WeatherBusiness(getApplicationContext());
        taskRunner = ThreadPoolManager.getInstance();
    }

    /**
     * Manage state of screen
     *
     * @param state : 0:显示实时天气
     * 				  1:隐藏加载条
     * 				  2:显示六日预报
     * 				  3:隐藏加载条
     */
    void showState(int state) {
        // Touches views, so it must run on the main thread. State 0 reads currentWeather and state
        // 2 reads dailyForecasts, so the sender must set the matching field first; state 2 also
        // needs at least one record because it reads index 0.
        switch (state) {
            case 0:
                // The WorkSummary slots carry weather values, as loadCachedWeather fills them:
                // WorkGuid holds the temp value, WorkName and ParentGuid the WD and WS values
                // joined with no space, and WorkPhoto the SD value.
                currentTempText.setText(String.valueOf(currentWeather.getWorkGuid()) + "°");
                windText.setText(String.valueOf(currentWeather.getWorkName()) + currentWeather.getParentGuid());
                wetnessText.setText("湿度" + currentWeather.getWorkPhoto());
                windIcon.setVisibility(View.VISIBLE);
                wetnessIcon.setVisibility(View.VISIBLE);
                // After the current conditions are drawn, state 0 queues WeatherForecastTask on
                // the pool, so every state 0 message leads to another task run.
                requestCurrentWeather();
                break;
            case 1:
                loadingBar.setVisibility(View.GONE);
                break;
            case 2:
                loadingBar.setVisibility(View.GONE);
                // visible折线图
                lineOneText.setVisibility(View.VISIBLE);
                lineTwoText.setVisibility(View.VISIBLE);
                lineThreeText.setVisibility(View.VISIBLE);

                // Every record carries the same img_title_single text, so record 0 decides the
                // background; a text missing from bgByWeather keeps the old background.
                Integer bg = (Integer) bgByWeather.get(((WorkRecord) dailyForecasts.get(0)).getParentGuid());

                if (bg != null) {
                    rootLayout.setBackgroundResource(bg);
                }
                fillForecastViews(dailyForecasts);
                // The chart gets the same list the columns were filled from, and postInvalidate
                // schedules its redraw.
                chartView.setSixDays(dailyForecasts);
                chartView.postInvalidate();
                // 加载完成
                break;
            // Hides the spinner just like state 1 and changes nothing else.
            case 3:
                loadingBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the text as a key into widgetIconByWeather; an unknown or null text leaves the previous
     * image in place.
     */
    private static void setWeatherIcon(ImageView view, String weather) {
        Integer icon = (Integer) widgetIconByWeather.get(weather);
        if (icon != null) {
            view.setImageResource(icon);
        }
    }

    /**
     * Fills up to six forecast columns, with record 0 as today, and writes record 0's single title
     * to the current-condition line. Each column gets a weekday label, the day text and icon from
     * WorkPhoto, the night icon from Unit, and the night text, which is Unit cut off before 晚.
     */
    private void fillForecastViews(List dailyForecasts) {
        currentWeatherText.setText(((WorkRecord) dailyForecasts.get(0)).getParentGuid());
        // Fallback of six empty labels, kept only if DAY_OF_WEEK falls outside 1 to 7.
        String[] days = {"", "", "", "", "", ""};
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each row begins with 今天 and then
        // names the next five days. For example, on a Wednesday the value is 4, so the labels read
        // 今天, 周四, 周五, 周六, 周日, 周一.
        int i = c.get(Calendar.DAY_OF_WEEK);
        switch (i) {
            case 1:
                days = new String[]{"今天", "周一", "周二", "周三", "周四", "周五"};
                break;
            case 2:
                days = new String[]{"今天", "周二", "周三", "周四", "周五", "周六"};
                break;
            case 3:
                days = new String[]{"今天", "周三", "周四", "周五", "周六", "周日"};
                break;
            case 4:
                days = new String[]{"今天", "周四", "周五", "周六", "周日", "周一"};
                break;
            case 5:
                days = new String[]{"今天", "周五", "周六", "周日", "周一", "周二"};
                break;
            case 6:
                days = new String[]{"今天", "周六", "周日", "周一", "周二", "周三"};
                break;
            case 7:
                days = new String[]{"今天", "周日", "周一", "周二", "周三", "周四"};
                break;
        }

        // Only indexes 0 to 5 have a case. A longer list fills just the six columns, and a shorter
        // one leaves the remaining columns as the layout set them.
        for (int j = 0; j < dailyForecasts.size(); j++) {
            switch (j) {
                case 0:
                    dateOneText.setText(days[j]);
                    weatherOneUpText.setText((((WorkRecord) dailyForecasts.get(j)).getWorkPhoto()));
                    setWeatherIcon(iconOneUp, ((WorkRecord) dailyForecasts.get(j)).getWorkPhoto());
                    // The night icon uses the full Unit text with its 晚 suffix, so it matches the
                    // night keys in widgetIconByWeather.
                    setWeatherIcon(iconOneDown, ((WorkRecord) dailyForecasts.get(j)).getUnit());
                    String unit1 = ((WorkRecord) dailyForecasts.get(j)).getUnit();
                    // Unit built by either parse method ends with 晚, so indexOf finds it. For a
                    // Unit of 小雨晚, the text shown is 小雨.
                    weatherOneDownText.setText(unit1.substring(0, unit1.indexOf("晚")));
                    break;
                case 1:
                    dateTwoText.setText(days[j]);
                    weatherTwoUpText.setText((((WorkRecord) dailyForecasts.get(j)).getWorkPhoto()));
                    setWeatherIcon(iconTwoUp, ((WorkRecord) dailyForecasts.get(j)).getWorkPhoto());
                    setWeatherIcon(iconTwoDown, ((WorkRecord) dailyForecasts.get(j)).getUnit());
                    String unit2 = ((WorkRecord) dailyForecasts.get(j)).getUnit();
                    weatherTwoDownText.setText(unit2.substring(0, unit2.indexOf("晚")));
                    break;
                case 2:
                    dateThreeText.setText(days[j]);
                    weatherThreeUpText.setText((((WorkRecord) dailyForecasts.get(j)).getWorkPhoto()));
                    setWeatherIcon(iconThreeUp, ((WorkRecord) dailyForecasts.get(j)).getWorkPhoto());
                    setWeatherIcon(iconThreeDown, ((WorkRecord) dailyForecasts.get(j)).getUnit());
                    String unit3 = ((WorkRecord) dailyForecasts.get(j)).getUnit();
                    weatherThreeDownText.setText(unit3.substring(0, unit3.indexOf("晚")));
                    break;
                case 3:
                    dateFourText.setText(days[j]);
                    weatherFourUpText.setText((((WorkRecord) dailyForecasts.get(j)).getWorkPhoto()));
                    setWeatherIcon(iconFourUp, ((WorkRecord) dailyForecasts.get(j)).getWorkPhoto());
                    setWeatherIcon(iconFourDown, ((WorkRecord) dailyForecasts.get(j)).getUnit());
                    String unit4 = ((WorkRecord) dailyForecasts.get(j)).getUnit();
                    weatherFourDownText.setText(unit4.substring(0, unit4.indexOf("晚")));
                    break;
                case 4:
                    dateFiveText.setText(days[j]);
                    weatherFiveUpText.setText((((WorkRecord) dailyForecasts.get(j)).getWorkPhoto()));
                    setWeatherIcon(iconFiveUp, ((WorkRecord) dailyForecasts.get(j)).getWorkPhoto());
                    setWeatherIcon(iconFiveDown, ((WorkRecord) dailyForecasts.get(j)).getUnit());
                    String unit5 = ((WorkRecord) dailyForecasts.get(j)).getUnit();
                    weatherFiveDownText.setText(unit5.substring(0, unit5.indexOf("晚")));
                    break;
                case 5:
                    dateSixText.setText(days[j]);
                    weatherSixUpText.setText((((WorkRecord) dailyForecasts.get(j)).getWorkPhoto()));
                    setWeatherIcon(iconSixUp, ((WorkRecord) dailyForecasts.get(j)).getWorkPhoto());
                    setWeatherIcon(iconSixDown, ((WorkRecord) dailyForecasts.get(j)).getUnit());
                    String unit6 = ((WorkRecord) dailyForecasts.get(j)).getUnit();
                    weatherSixDownText.setText(unit6.substring(0, unit6.indexOf("晚")));
                    break;
            }
        }

    }

    /**
     * 从JSONObject中解析出六日天气 高温在前
     */
    private void parseHighFirst(JSONObject weatherjson, List dailyForecasts, String city) {
        // Builds six records from the keys temp1 to temp6, reading each text with the high first.
        // For temp2 = 25℃~18℃, the part before the first ℃ puts 25 into WorkGuid, and the part
        // between ~ and the last ℃ puts 18 into WorkName. Each record is appended to the caller's
        // list.
        for (int i = 1; i <= 6; i++) {
            WorkRecord dailyForecast = new WorkRecord();
            String temp = weatherjson.optString("temp" + i);
            String tempone = temp.substring(0, temp.indexOf("℃"));
            String temptwo = temp.substring(temp.indexOf("~") + 1, temp.lastIndexOf("℃"));
            dailyForecast.setWorkGuid(tempone);
            dailyForecast.setWorkName(temptwo);
            // Every record gets the same single title; only record 0's copy is read for the
            // background and the current-condition line.
            dailyForecast.setParentGuid((weatherjson.optString("img_title_single")));
            // Day i reads img_title(2i-1) as its day condition and img_title(2i) plus 晚 as its
            // night condition, so day 3 reads img_title5 and img_title6.
            dailyForecast.setWorkPhoto(weatherjson.optString("img_title" + (i * 2 - 1)));
            dailyForecast.setUnit(weatherjson.optString("img_title" + (i * 2)) + "晚");
            dailyForecasts.add(dailyForecast);
        }
    }

    /**
     * Draws what was cached for this city and date before fresh data arrives, in three independent
     * steps: background, current conditions, then the six-day list. Each step runs only when its
     * key holds a non-empty string, so with nothing cached for today the layout keeps its
     * defaults. A key is city, month, day and a suffix joined as text: city A, month 3, day 7
     * gives A37currentWeatherTxt.
     */
    private void loadCachedWeather() {
        // bg weather with current weather text
        String currentWeatherText = preferences.getString(Apps.city+ month + day + "currentWeatherTxt", "");
        if (!"".equals(currentWeatherText)) {
            Integer bg = (Integer) bgByWeather.get(currentWeatherText);
            if (bg != null) {
                rootLayout.setBackgroundResource(bg);
            }
        }

        // currentWeatherView with current weather json
        String currentWeatherJson = preferences.getString(Apps.city+ month + day + "currentWeatherJson", "");
        if (!"".equals(currentWeatherJson)) {
            // The summary built here stays local, and the currentWeather field is not set by this
            // method.
            WorkSummary workSearchResult = null;
            try {
                workSearchResult = new WorkSummary();
                JSONObject weatherinfo = new JSONObject(currentWeatherJson);
                JSONObject weatherinfoObj = weatherinfo.optJSONObject("weatherinfo");
                workSearchResult.setWorkGuid(weatherinfoObj.optString("temp"));
                workSearchResult.setWorkName(weatherinfoObj.optString("WD"));
                workSearchResult.setParentGuid(weatherinfoObj.optString("WS"));
                workSearchResult.setWorkPhoto(weatherinfoObj.optString("SD"));
                windIcon.setVisibility(View.VISIBLE);
                wetnessIcon.setVisibility(View.VISIBLE);
                currentTempText.setText(String.valueOf(workSearchResult.getWorkGuid()) + "°");
                windText.setText(String.valueOf(workSearchResult.getWorkName()) + workSearchResult.getParentGuid());
                wetnessText.setText("湿度" + workSearchResult.getWorkPhoto());

            } catch (JSONException e) {
                // A malformed cached JSON is only printed, and the current-condition views keep
                // what they showed before.
                e.printStackTrace();
            }
        }

        // weatherLoader with six days json
        String defaultWeatherForecastsJson = preferences.getString(Apps.city + month + day + "sixDaysJson", "");
        if (!"".equals(defaultWeatherForecastsJson)) {
            List dailyForecasts;
            try {
                dailyForecasts = new ArrayList();
                JSONObject weatherjson = new JSONObject(defaultWeatherForecastsJson);
                JSONObject weatherinfoobj = weatherjson.optJSONObject("weatherinfo");
                // Only temp1 decides the reading order for all six days. If its first number is at
                // least its second (25℃~18℃ gives 25 ≥ 18, and a tie counts too), the texts are
                // read high first; otherwise, as with 18℃~25℃, they are read low first.
                String temp1 = (String) weatherinfoobj.optString("temp" + 1, "");
                String tempone = temp1.substring(0, temp1.indexOf("℃"));
                String temptwo = temp1.substring(temp1.indexOf("~") + 1, temp1.lastIndexOf("℃"));
                if (Integer.valueOf(tempone).intValue() >= Integer.valueOf(temptwo).intValue()) {
                    parseHighFirst(weatherinfoobj, dailyForecasts, Apps.city);
                } else {
                    parseLowFirst(weatherinfoobj, dailyForecasts, Apps.city);
                }

                // visible折线图
                lineOneText.setVisibility(View.VISIBLE);
                lineTwoText.setVisibility(View.VISIBLE);
                lineThreeText.setVisibility(View.VISIBLE);

                // This repeats the drawing done in state 2, but with a local list, so the
                // dailyForecasts field is not updated here.
                Integer bg = (Integer) bgByWeather.get(((WorkRecord) dailyForecasts.get(0)).getParentGuid());
                if (bg != null) {
                    rootLayout.setBackgroundResource(bg);
                }
                fillForecastViews(dailyForecasts);
                chartView.setSixDays(dailyForecasts);
                chartView.postInvalidate();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从JSONObject中解析出六日天气 低温在前
     */
    private void parseLowFirst(JSONObject weatherjson, List dailyForecasts, String city) {
        // For texts that put the low first, each day's low (the part before the first ℃) goes into
        // WorkName. WorkGuid gets a high taken from the previous key's second number. With temp1 =
        // 10℃~20℃ and temp2 = 12℃~22℃, day 2 gets WorkGuid 20 and WorkName 12.
        for (int i = 1; i <= 6; i++) {
            WorkRecord dailyForecast = new WorkRecord();
            String temp = weatherjson.optString("temp" + i);
            String tempone = temp.substring(0, temp.indexOf("℃"));
            String temptwo = temp.substring(temp.indexOf("~") + 1, temp.lastIndexOf("℃"));

            // For i = 1 the key is temp0, which optString turns into an empty string when it is
            // absent; a blank value sends this day to the fallbacks below.
            String newTemp = weatherjson.optString("temp" + (i - 1));
            if (!CommonUtils.isBlank(newTemp)) { // newtemp如果不为空，取前一天的highest
                String nt = newTemp.substring(newTemp.indexOf("~") + 1, newTemp.lastIndexOf("℃"));
                dailyForecast.setWorkGuid(nt);
            } else {
                // The first fallback is the day high cached under the city, month and day key with
                // the suffix todayHighest.
                String todayHighest = preferences.getString(city + month + day + "todayHighest", "");
                if (CommonUtils.isBlank(todayHighest)) {
                    // 如果cache搜索不到，取今明后三天的平均值
                    String highest1 = weatherjson.optString("temp1");
                    String high1 = highest1.substring(highest1.indexOf("~") + 1, highest1.lastIndexOf("℃"));
                    String highest2 = weatherjson.optString("temp2");
                    String high2 = highest2.substring(highest2.indexOf("~") + 1, highest2.lastIndexOf("℃"));
                    String highest3 = weatherjson.optString("temp3");
                    String high3 = highest3.substring(highest3.indexOf("~") + 1, highest3.lastIndexOf("℃"));
                    // Averages the second numbers of temp1 to temp3 with integer division: 20, 22
                    // and 23 give 65 / 3 = 21, and the fraction is dropped.
                    int aveHighest = (Integer.valueOf(high1).intValue() + Integer.valueOf(high2).intValue() + Integer.valueOf(high3).intValue()) / 3;
                    dailyForecast.setWorkGuid(aveHighest + "");
                } else { // 否则，取缓存数据
                    dailyForecast.setWorkGuid(todayHighest);
                }
            }

            dailyForecast.setWorkName(tempone);
            dailyForecast.setParentGuid((weatherjson.optString("img_title_single")));
            dailyForecast.setWorkPhoto(weatherjson.optString("img_title" + (i * 2 - 1)));
            dailyForecast.setUnit(weatherjson.optString("img_title" + (i * 2)) + "晚");
            dailyForecasts.add(dailyForecast);
        }
    }

    /**
     * Runs the weather query task on the thread pool.
     */
    private void requestWeather() {
        // Queues WeatherQueryTask on the shared pool, passing this activity to it; called once
        // from onCreate, after the cache has been drawn.
        this.taskRunner.execute(new WeatherQueryTask(this));
    }

    /**
     * Called only from state 0 of showState, so a new WeatherForecastTask is queued each time
     * current conditions are drawn.
     */
    private void requestCurrentWeather() {
        this.taskRunner.execute(new WeatherForecastTask(this));
    }

    /**
     * Public with a single View parameter, the form Android needs for a method named in a layout
     * onClick attribute; it closes the screen with finish.
     */
    public void cancel(View view){
        finish();
    }

    /**
     * setContentView must come before initViews so the views can be found, and month and day must
     * be set before loadCachedWeather builds its keys. Calendar.MONTH counts from zero, hence the
     * +1: the third month reads 2 and becomes 3. Cached data is drawn before requestWeather queues
     * the fresh query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_details);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
        // Requests a fullscreen window, which hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();

        String week = "";
        int i = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK 1 is Sunday, so values 1 to 7 map in order to 周日 through 周六.
        switch(i){
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        // The header joins month, 月, day and 日, then two spaces and the weekday name.
        dateText.setText(month + "月" + day + "日" + "  " + week);
        loadCachedWeather();
        requestWeather();
    }

}
