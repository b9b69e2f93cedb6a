package com.brinero.jiawu.activity.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.brinero.jiawu.overall.service.LocationBinder;

/**
 * Binds to the location service for the search history screen, flags it as started and copies its
 * current coordinates as the defaults.
 */
class SearchHistoryServiceConnection implements ServiceConnection {
    final SearchHistoryActivity activity;
    SearchHistoryServiceConnection(SearchHistoryActivity activity){
        this.activity=activity;
    }
@Override
public void onServiceConnected(ComponentName className,
      IBinder service) {
    Log.i("SearchHistoryActivty", "onServiceConnected OK!!!");
       // locationStarted is set before the binder cast and the lookup, so it is true even if those
       // steps fail.
       activity.locationStarted = true;
       LocationBinder binder = 
             (LocationBinder)service;
       // The coordinates are read once here. Later changes in the service don't update the
       // defaults.
       activity.locationService = binder.getService();
       activity.defaultLatitude = activity.locationService.getLatitude();
       activity.defaultLongitude = activity.locationService.getLongitude();
}

@Override
public void onServiceDisconnected(ComponentName className) {
    // On disconnect only the flag is cleared, so locationService and the defaults keep their last
    // values.
    activity.locationStarted = false;
    Log.i("SearchHistoryActivty", "onServiceDisconnected OK!!!");
}
};
