/*
 * Shows one location on an AMap view with a draggable custom marker whose info window shows the
 * title and address passed in the intent. readIntent runs before the map is fetched, so location
 * is set by the time addCenterMarker places the marker and onMapLoaded centres the camera at zoom
 * 13. Most marker and info-window callbacks do nothing, and each lifecycle method forwards to
 * mapView as the map SDK needs.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brinero.jiawu.R;

public class ServicePerMapActivity extends Activity implements OnMarkerClickListener, OnMarkerDragListener,
		OnInfoWindowClickListener, InfoWindowAdapter,
		OnMapLoadedListener {

	private MapView mapView;
	private AMap aMap;

	//地址传递数据
	private String title;
	private String address;
	private LatLng location;
	/**
	 * Raw intent coordinates; getDoubleExtra yields 0 when an extra is missing.
	 */
	private double lat;
	private double lng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_per_map);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		initMap();
		
	}

	private void initMap() {

		//读取地址传递值
		readIntent();

        // Listeners and the marker are set up only on the first pass, while aMap is still null.
        if (aMap == null) {
			aMap = mapView.getMap();
			setupListeners();
		}
		
	}

    private void setupListeners() {
    	aMap.setOnMarkerDragListener(this);
    	aMap.setOnMapLoadedListener(this);
    	aMap.setOnMarkerClickListener(this);
    	aMap.setOnInfoWindowClickListener(this);
    	aMap.setInfoWindowAdapter(this);
        
		// The marker is added in the same step as the listener registration, once per map.
		addCenterMarker();

    }

	private void readIntent() {
		
		//接收参数数据
		lat=getIntent().getDoubleExtra("lat", 0);
		lng=getIntent().getDoubleExtra("lng", 0);
		title=getIntent().getStringExtra("title");
		address=getIntent().getStringExtra("address");
		
		//判断是否存在位置值，否则设置默认位置
		if(lat!=0&&lng!=0){
			location=new LatLng(lat, lng);
		}
		else {
			location=new LatLng(39.964029, 116.357561);
		}
		
	}

	/**
	 * 在中心点添加覆盖物
	 */
    private void addCenterMarker() {
      	
    	// Anchor 0.5, 0.5 centres the icon on the point. Empty but non-null title and snippet make
    	// renderInfoWindow take its non-null branches, which show the intent's title and address.
    	this.aMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f)
    	.position(location)
    	.title("")
                .snippet("")
                .draggable(true)
                .icon(BitmapDescriptorFactory.
                        fromResource(R.drawable.mark)));
    }
    
    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // False keeps the default click behaviour, so the info window opens.
        return false;
    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * 监听marker拖动事件回调
     */
    @Override
    public void onMarkerDragEnd(Marker arg0) {
    }

    /**
    * 监听marker拖动事件回调
    */
    @Override
    public void onMarkerDrag(Marker arg0) {
        new StringBuilder(String.valueOf(arg0.getTitle())).append("拖动时当前位置:(lat,lng)\n(")
                .append(arg0.getPosition().latitude).append(",").append(arg0.getPosition().longitude).append(")")
                .toString();
    }

    /**
    * 监听marker拖动事件回调
    */
    @Override
    public void onMarkerDragStart(Marker arg0) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	mapView.onDestroy();
    }

	@Override
	public void onMapLoaded() {
        // location is never null here, because readIntent always assigns it.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13));
	}
	
	//按钮点击事件关闭
	public void cancel(View v){
		
		// Closes this screen; the View parameter suits a layout onClick handler.
		this.finish();
	}

	/**
	 * 自定义InfoContent视图
	 */
	@Override
	public View getInfoContents(Marker arg0) {

		//自定义info的视图
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        renderInfoWindow(arg0, infoWindow);
        return infoWindow;
	}

	/**
	 * 自定义InfoWindow视图
	 */
	@Override
	public View getInfoWindow(Marker arg0) {
		
		//自定义info的视图
        View infoWindow = getLayoutInflater().inflate(R.layout.per_info_window, null);
        // Uses per_info_window, a different layout from the contents view.
        renderInfoWindow(arg0, infoWindow);
        return infoWindow;
	}
	
	/**
     * 设置自定义的infowindow
     */
    public void renderInfoWindow(Marker marker,View infoWindow){
        /**
         * 获取标题的文本
         */
        String title = marker.getTitle();
        TextView titleUi = ((TextView) infoWindow.findViewById(R.id.title));
        // The marker title is drawn in red at size 20.
        if (title != null) {
        SpannableString titleText = new SpannableString(title);
        titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
        titleText.length(), 0);
        titleUi.setTextSize(20);
        titleUi.setText(titleText);
        
        } else {
   
        titleUi.setText("");
        }
        
        
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) infoWindow.findViewById(R.id.snippet));
        // Looks up the same R.id.title view as titleUi, so setting it below replaces the red
        // marker title with the intent's title.
        TextView titleLabelUi=((TextView) infoWindow.findViewById(R.id.title));
        if (snippet != null) {
     
         SpannableString snippetText = new SpannableString(snippet);
         snippetText.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0,
         snippetText.length(), 0);
         
         // The styled snippet text is built, but the view shows the intent's address instead.
         snippetUi.setText(this.address+"");
         titleLabelUi.setText(this.title+"");
        } else {
   
        snippetUi.setText("");
        }
    }

}
