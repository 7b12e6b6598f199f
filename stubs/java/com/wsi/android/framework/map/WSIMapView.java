// Stand-in for the WSI map framework's WSIMapView (proprietary, not had here; the real one hosts a
// Google map rendering WSI tiles). A plain View: onCreate makes its WSIMap and tells the callback,
// on the main thread, that the map is ready; frames run between onResume and onPause.
package com.wsi.android.framework.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.OnMapReadyCallback;

public class WSIMapView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapReadyCallback onMapReadyCallback;
    WSIMapViewDelegate delegate;
    private WSIMap map;

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMapReadyCallback(OnMapReadyCallback callback) {
        onMapReadyCallback = callback;
    }

    public void setMemberIdAndMapId(String memberId, String mapId) {
    }

    public void setDelegate(WSIMapViewDelegate delegate) {
        this.delegate = delegate;
    }

    public WSIMap getWSIMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) throws GooglePlayServicesNotAvailableException {
        map = new WSIMap(this, handler);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onMapReadyCallback != null) {
                    onMapReadyCallback.onMapReady(null);
                }
            }
        });
    }

    public void onStart() {
    }

    public void onResume() {
        map.start();
    }

    public void onPause() {
        map.stop();
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.stop();
        handler.removeCallbacksAndMessages(null);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
