/*
 * Shows service workers as red markers on an AMap view hosted inside a parent activity, whose
 * search box, microphone button, progress bar and bottom bar it reaches through getParent(). The
 * activity is also the map's location source: activate starts network location updates, and the
 * first fix decides the city. Only when that city contains Apps.city does loadServices hand a
 * SearchTask to the shared thread pool. showResult then draws whatever serviceList holds. The
 * info-window renderer and the info-window click match markers back to list entries by exact
 * LatLng equality, and onPause calls deactivate to stop location updates.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.dto.member.Candidate;
import com.brinero.jiawu.map.MapPostHttp;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.GeoDistance;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceMapActivity extends GestureActivity implements OnMarkerClickListener, OnInfoWindowClickListener, InfoWindowAdapter, LocationSource, AMapLocationListener, OnClickListener, OnMapClickListener, OnMapLoadedListener {

	private MapView mapView;
	private AMap aMap;
	private OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	/**
	 * Camera target for onMapLoaded when activate found no last known network position.
	 */
	private static final LatLng DEFAULT_LOCATION = new LatLng(39.90336, 116.40332);
	/**
	 * Stays null until the first AMap fix, and onLocationChanged only resolves the city while it
	 * is null, so the city check and the first load run at most once per activity instance.
	 */
	private String city = null;
	/**
	 * Holds Candidate objects; addMarkers, renderInfoWindow and onInfoWindowClick iterate it
	 * directly, so it must be non-null before any of them runs. initMap resets it to null.
	 */
	List serviceList=null;
	String adminCity="";
	/**
	 * -1 before the first fix, 1 when the located city contains Apps.city and services were
	 * requested, 0 otherwise.
	 */
	int cityState=-1;
	/**
	 * True when the intent lacks the "hasfoot" extra; only then is bottomLayout looked up and
	 * hidden in onResume.
	 */
	private Boolean showFooter=false;
	EditText searchEdit;
	/**
	 * Markers whose info windows getInfoWindow has built; the same marker is added again each time
	 * its window is rebuilt. onMapClick walks this list to close open windows.
	 */
	private List markerList;
	/**
	 * Set only in activate from the last known network location; later fixes do not update it.
	 */
	LatLng currentLatLng;
	/**
	 * 加载工人服务等待
	 */
	private ProgressBar progressBar;
	/**
	 * 语音输入按钮
	 */
	private ImageView micButton;
	private RelativeLayout searchLayout;
	private LinearLayout bottomLayout;
	String workName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.locationsource_activity);
		 
		 serviceLoader=new MapPostHttp(this);
		 
		 mapView = (MapView) findViewById(R.id.map);
		 mapView.onCreate(savedInstanceState);// 此方法必须重写
		 
		 // The search widgets live in the parent activity's window, so this activity only works
		 // when hosted as a child with a non-null getParent().
		 searchEdit = (EditText) getParent().getWindow().findViewById(R.id.edittext_find);
		 
		 progressBar = (ProgressBar)getParent().findViewById(R.id.pb_loading);
		 
		 //添加marker的列表
		 markerList=new ArrayList();
		 
		 micButton = (ImageView) getParent().getWindow().findViewById(R.id.mike_enter);
		 searchLayout=(RelativeLayout) getParent().getWindow().findViewById(R.id.layout_search);
		 
		 if(!getIntent().hasExtra("hasfoot")){
			 showFooter=true;
			 // The bottom bar belongs to the grandparent's window, two levels up.
			 bottomLayout=(LinearLayout) getParent().getParent().getWindow().findViewById(R.id.main_bottom);
			 
		 }
		 if(getIntent().hasExtra("workName")){
			 workName=getIntent().getStringExtra("workName");
		 }
		 
		 //设置语音识别按钮监听
		 bindMicButton();
		 
		 // Drops any earlier click listener and turns the keyboard action into a search, handled
		 // by SearchEditorActionListener2.
		 searchEdit.setOnClickListener(null);
		 searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);// 键盘输入为确认搜索INPUT按钮
		 searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		 searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));
		 
		 // Created before initMap registers the location source, so it exists before the first fix
		 // can trigger loadServices.
		 handler=new ServiceMapHandler(this);
		 
		 initMap();
	}
	Handler handler;
	
	private void initMap() {
		serviceList=null;
		
        // The guard runs setupMap once per map from here; showResult calls setupMap again after
        // clearing the map.
        if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
		}
	}
	
	final static int FIRST_LOAD=1;
	final static int SEARCH_LOAD=2;

	/**
	 * The progress bar is hidden for every code. FIRST_LOAD draws markers on the current map,
	 * SEARCH_LOAD redraws from scratch, and any other code counts as failure: errorMessage is
	 * shown, or a fixed network-failure text when errorMessage is empty.
	 */
	final void showResult(int stateCode){
		progressBar.setVisibility(View.GONE);
		
		switch (stateCode) {
		case FIRST_LOAD:
			addMarkers();
			break;
		case SEARCH_LOAD:
			// clear() removes every marker; setupMap then sets the location style and listeners
			// again before the new markers are added.
			aMap.clear();
			setupMap();
			addMarkers();
			break;
		default:
			if (!errorMessage.equals("")) {
				
				ToastUtil.show(this, errorMessage);
			}
			else {
				
				ToastUtil.show(this, "网络连接失败！");
			}
			break;
		}
		
		
	}
	
	/**
	 * Read only by the failure branch of showResult; the empty string selects the fixed fallback
	 * text.
	 */
	String errorMessage="";
	/**
     * 设置一些amap的属性
     */
    private void setupMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
		
		aMap.setOnMapLoadedListener(this);
		aMap.setMyLocationStyle(myLocationStyle);
		// 设置定位的资源
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		// Enabling my-location makes the map call activate with its listener, which is what starts
		// location updates in this class.
		aMap.setMyLocationEnabled(true);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMapClickListener(this);

	}

	MapPostHttp serviceLoader;
	
	/**
	 * 加载当前位置附近的所有服务人员
	 */
	private void loadServices(){
		// Shows the spinner first; SearchTask receives this activity and runs on the
		// ThreadPoolManager singleton's pool.
		progressBar.setVisibility(View.VISIBLE);
		
		SearchTask task=new SearchTask(this);
		ThreadPoolManager.getInstance().execute(task);
		
	}
	

	/**
	 * Same sequence as loadServices but with RetrySearchTask; package-private so other classes in
	 * this package can call it.
	 */
	final void reloadServices() {
		progressBar.setVisibility(View.VISIBLE);
		RetrySearchTask task = new RetrySearchTask(this);
		ThreadPoolManager.getInstance().execute(task);
	}
	
	private void addMarkers(){
		// Each Candidate becomes one marker at latitude getMaxSalary and longitude getMinSalary.
		// The title is the province when the rating is non-zero and the mobile otherwise: rating 4
		// gives the province, rating 0 the mobile. The non-null "#content#" snippet makes
		// renderInfoWindow fill the skills line.
		for(int n=0;n<serviceList.size();n++){
			
			String workName="";
			if(((Candidate)serviceList.get(n)).getRating()!=0){
				workName=((Candidate)serviceList.get(n)).getProvince();
			}
			else{
				workName=((Candidate)serviceList.get(n)).getMobile();
			}
        	
			//marker设置
			aMap.addMarker(new MarkerOptions().position(new LatLng(((Candidate)serviceList.get(n)).getMaxSalary(), ((Candidate)serviceList.get(n)).getMinSalary())).title(workName)
					.snippet("#content#").perspective(true).draggable(true)
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		}
	}
	

    
    
	/**
	 * 绑定语音识别按钮
	 */
	private void bindMicButton() {
		
		micButton.setOnClickListener(null);
		micButton.setOnClickListener(new VoiceInputClickListener(this));
	}
	
	/**
	 * 语音识别监听器
	 */
	public RecognizerDialogListener recognizerListener = new SpeechResultListener(this);

	
	/**
     * 设置自定义的infowindow
     */
    public void renderInfoWindow(Marker marker,View infoWindow){
        // Starts as an empty Candidate, so later reads have a default when no list entry matches
        // the marker.
        Candidate st=new Candidate();
        /**
         * 获取标题的文本
         */
        String title = marker.getTitle();
        TextView titleUi = ((TextView) infoWindow.findViewById(R.id.title));
        if (title != null) {
	        LatLng markerLatLng=marker.getPosition();
	        
	        //查找当前选中的数据对象
	        for (int i = 0; i < serviceList.size(); i++) {
	    		// Uses the same coordinate formula as addMarkers, so exact equality finds the
	    		// entry behind the marker; the first match wins.
	    		if(markerLatLng.equals(new LatLng(((Candidate)serviceList.get(i)).getMaxSalary(), ((Candidate)serviceList.get(i)).getMinSalary()))){
	    			st=(Candidate)serviceList.get(i);
	    			break;
	    		}
	    	}  
	
	        if(currentLatLng!=null){
	        	int distance=(int) GeoDistance.distanceKm(markerLatLng.latitude, markerLatLng.longitude, currentLatLng.latitude,currentLatLng.longitude);
	        }
	        SpannableString titleText = new SpannableString(title);
	        titleText.setSpan(new ForegroundColorSpan(Color.rgb(254, 131, 0)), 0,
	        titleText.length(), 0);
	        titleUi.setTextSize(20);
	        // The title is followed by spaces, then getComment and a metre unit.
	        titleUi.setText(titleText+"     "+st.getComment()+"米");
        }
        else {
			
        	   titleUi.setText("");
		}
        
        
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) infoWindow.findViewById(R.id.snippet1));
        if (snippet != null) {
     
         SpannableString snippetText = new SpannableString(snippet);
         snippetText.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0,
         snippetText.length(), 0);
         snippetUi.setTextSize(15);
         // snippet1 is always left blank; the snippet's text only decides whether snippet2 is
         // filled.
         snippetUi.setText("");
        } else {
   
        snippetUi.setText("");
        }
        
        String infoString="";
        
         // Skills are joined with "/" and a line break follows every third one. For A, B, C, D the
         // loop builds "/A/B/C\n/D", and removing the leading slash gives "A/B/C\n/D".
         for(int n=0;n<st.getSkills().size();n++){
        	 infoString+="/"+st.getSkills().get(n);
        	 
        	 if((n+1)%3==0){
        		 infoString+="\n";
        	 }
        	 
         }
         // 去掉开头的分隔符
         if(infoString.length()>0){
        	 infoString=infoString.substring(1);
         }
        
        TextView snippetUi2 = ((TextView) infoWindow.findViewById(R.id.snippet2));
        if (snippet != null) {
     
         SpannableString snippetText = new SpannableString(snippet);
         snippetText.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0,
         snippetText.length(), 0);
         snippetUi2.setTextSize(15);
         snippetUi2.setText(infoString);
        } else {
   
        	snippetUi2.setText("");
        }
        
        ImageView badge= (ImageView) infoWindow.findViewById(R.id.badge);
        badge.setMaxWidth(75);
        badge.setMaxHeight(75);
        
        // getCityName is used as an image source: empty shows the bundled default picture,
        // anything else goes to ImageLoader with that picture as placeholder.
        if(st.getCityName().equals("")){
        	badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_labour_picture));
        }
        else {
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.default_labour_picture);
			ImageLoader imageLoader = new ImageLoader(this);
			imageLoader.displayWithPlaceholder(st.getCityName(), badge, bmp);
		}
    }
	
	@Override
	public void onLocationChanged(Location location) {}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Passes the fix to the map's location layer before any city handling.
		if (locationListener != null) {
			locationListener.onLocationChanged(amapLocation);
		}
		
		if(city==null){
			
			city=amapLocation.getCity();
			Log.v("city",String.valueOf(city));
			
			// Falls back to the province when the SDK gives no city name.
			if(city==null||"".equals(city)){
				city=amapLocation.getProvince();
			}
			
			adminCity=Apps.city;
			// A substring test. A located name that contains the admin city, e.g. the admin name
			// plus a suffix, matches; an empty Apps.city matches any non-null city.
			if (city != null && city.contains(adminCity)) {
				cityState=1;
				
				loadServices();
			} else {
				cityState=0;
			}
		}
		
	}
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Network provider updates at most every 5000 ms or 10 m of movement.
			locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 5000, 10, this);
			
			//当前位置经纬度			
			AMapLocation location = locationManager.getLastKnownLocation(LocationProviderProxy.AMapNetwork);
			// Read once when the manager is created, so both the camera and the distance
			// calculation use this snapshot.
			if(location!=null){
				currentLatLng=new LatLng(location.getLatitude(),location.getLongitude());
			}
		}
	}
	@Override
	public void onMapLoaded() {
		
		// Both branches use zoom level 13.
		if(currentLatLng!=null){
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));
		}
		else {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION, 13));
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		//进入详细页面
		String gu_id=null;
		
        // Scans every entry, so the last match wins; the guid comes from getRealName and stays
        // null when nothing matches, yet the details screen still starts.
        for(int n=0;n<serviceList.size();n++){
        	
			if(marker.getPosition().equals(new LatLng(((Candidate)serviceList.get(n)).getMaxSalary(), ((Candidate)serviceList.get(n)).getMinSalary()))){
				gu_id=((Candidate)serviceList.get(n)).getRealName();
			}
		}
        
        Intent it=new Intent(ServiceMapActivity.this,ServiceDetailsActivity.class);
  	  	it.putExtra("guid", gu_id);
  	  	startActivity(it);
        
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the map's default marker-click handling in place.
		return false;
	}
	@Override
	public View getInfoContents(Marker marker) {
		//自定义info的视图
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        renderInfoWindow(marker, infoWindow);
        return infoWindow;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		
		//自定义info的视图
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        // Records the marker so onMapClick can later hide this window.
        renderInfoWindow(marker, infoWindow);
        
        //将marker添加到list中
        markerList.add(marker);
        
        return infoWindow;
	}

	protected void onResume() {
		super.onResume();
		
		// The shared search bar is hidden on every resume, not only the first.
		searchLayout.setVisibility(View.GONE);
		if(showFooter){
			
			bottomLayout.setVisibility(View.GONE);
		}
		
		mapView.onResume();
		
	};
	
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while paused; when the map re-enables its location layer,
		// activate creates a new manager.
		deactivate();
	};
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
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void onClick(View v) {
		
		// clearMap removes every marker; resetMap clears and redraws from serviceList, so it needs
		// a loaded list.
		switch(v.getId()){
			
		case R.id.clearMap:
			if(aMap!=null){
				aMap.clear();
			}
			break;
			
		case R.id.resetMap:
			if(aMap!=null){
				aMap.clear();
				addMarkers();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {

		// Hides every tracked marker whose info window is currently shown.
		for(int i=0;i<markerList.size();i++){
			
			if(((Marker)markerList.get(i)).isInfoWindowShown()){
				
				((Marker)markerList.get(i)).hideInfoWindow();
			}
		}
	}
}
