/*
 * Shows a WSI weather or traffic map on top of Google Maps, with raster layers, geo overlays, a
 * legend, a looping-frame player and a slide-in settings panel. onCreateView inflates the views,
 * restores bundle state, hides the settings panel and calls setupMap to create the map. Once
 * onMapReady fires, initLocations loads the enabled locations and calls initMap, which picks the
 * active layer and overlays from saved preferences or manifest defaults; the camera is then placed
 * once the map view has a size. Changes from the settings panel arrive through the
 * MapSettingsCallbacks methods, which apply them to the map and persist them with saveDefaults.
 * Subclasses supply the config and the MapType, which decides whether names containing "traffic"
 * are shown or hidden.
 */
package com.ixmeren.android.news.radar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.widget.NewsSymbolTextView;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.weather.ui.WeatherLocationActivity;
import com.ixmeren.android.news.weather.ui.WeatherModule;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.wsi.WsiCityLookupResult;
import com.ixmeren.ns.manifest.WeatherCentralV2;
import com.squareup.otto.Subscribe;
import com.wsi.android.framework.map.WSIMap;
import com.wsi.android.framework.map.WSIMapGeoOverlay;
import com.wsi.android.framework.map.WSIMapGeoOverlayCategory;
import com.wsi.android.framework.map.WSIMapRasterLayer;
import com.wsi.android.framework.map.WSIMapRasterLayerDataDisplayMode;
import com.wsi.android.framework.map.WSIMapRasterLayerTimeDisplayMode;
import com.wsi.android.framework.map.WSIMapType;
import com.wsi.android.framework.map.WSIMapView;
import com.wsi.android.framework.map.WSIMapViewDelegate;
import com.wsi.android.framework.map.overlay.geodata.GeoDataType;
import com.wsi.android.framework.settings.MeasurementUnitsSystem;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Abstract base for one map screen. A subclass decides the preference store through
 * buildWsiMapConfig and the weather-or-traffic filtering through getMapType. The fragment is also
 * the map's delegate, the settings panel's callback target and the Google Map ready and long-click
 * listener.
 */
public abstract class WsiMapFragment extends DisplayFragment<DisplayActivity>
                                                   implements WSIMapViewDelegate,
                                                   		   MapSettingsCallbacks,
                                                   		   GoogleMap.OnMapLongClickListener,
                                                           OnMapReadyCallback {

	/**
	 * Argument key holding the index, within the enabled location list, of the location to centre
	 * on first; it is read in initLocations with a default of 0.
	 */
	public static final String INITIAL_LOCATION_INDEX = "location_index";

	private static final int DEFAULT_ZOOM_LEVEL_CAMERA_BOUNDS_PADDING = 200;

	private static final String TILES_UPDATE_FAILED_DIALOG_FRAGMENT_TAG = "tiles_update_failed_dialog_fragment_tag";
	private static final String GEO_DATA_UPDATE_FAILED_DIALOG_FRAGMENT_TAG = "geo_data_update_failed_dialog_fragment_tag";

	private static final String TRANSPARENCY_DIALOG_FRAGMENT_TAG = "transparency_dialog_fragment_tag";

	/**
	 * Passed as the radius, next to the start location's coordinates, to every available geo
	 * overlay that reports hasLocation.
	 */
	private static final double RADIUS = 80.56;

	/**
	 * Formats frame times on a 12-hour clock with an AM/PM marker, for example "3:05 PM". It is
	 * shared by all instances because it is static.
	 */
	private static final SimpleDateFormat LAYER_TIME_FORMAT = new SimpleDateFormat("h:mm a");

	private WeatherModule module;
	private WeatherLocation startLocation;
	private List<WeatherLocation> locations;

	private View view;
    private WSIMapView map;
    private SegmentedGroup timeTenseSwitch;
    private TextView overlayTimeText;
    private NewsSymbolTextView overlayPlayButton;
    private RelativeLayout trafficLocationContainer;
    private TextView trafficLocation;

    private boolean isPlayingOverlay = false;
    /**
     * The value -1 is a sentinel for "no zoom chosen yet". onMapReady replaces it with 10 for
     * traffic or 8 for weather, unless a restored bundle already supplied a zoom.
     */
    private float zoom = -1; // default map zoom
    private ImageView currentLayerLegend = null;

    private double currentlat;
    private double currentlon;
    
    /**
     * Set once setLocation has moved the camera, so setDefaultZoomLevelIfNecessary registers its
     * one-shot layout listener only until the first placement.
     */
    private boolean isDefaultVisisbleAreaSet;
    
    /**
     * Flag checked together with isHidden() by mOnGlobalLayoutListener; the listener acts only
     * while this flag is true and clears it when it does.
     */
    private boolean isHidden = false;
    
    private boolean showLegend = true;
    private boolean showMetric = false;
    private boolean showHybrid = false;
    /**
     * Stored as the user's level, not as the map's value: the map receives 100 minus this, so the
     * default 50 gives 50 and a level of 30 gives 70.
     */
    private int transparencyLevel = 50;
    private WsiMapConfig wsiMapConfig;
    
    private SettingsFragment settingsFragment;
    private Bundle lastInstanceState;
    private View fragmentView;

    /**
     * Builds the config lazily through the subclass on first use and reuses that one instance for
     * the rest of this fragment's life.
     */
    private WsiMapConfig getWsiMapConfig() {
    	if (wsiMapConfig == null) {
    		wsiMapConfig = buildWsiMapConfig();
    	}
		return wsiMapConfig;
	}

	protected abstract WsiMapConfig buildWsiMapConfig();
	protected abstract MapType getMapType();
	
    public int currentLocationIndex;
    
    //marks the pins for locations
    public void displayPins()
    {
    	if(map.getWSIMap()!= null)
    	{
	    	for(WeatherLocation loc : locations)
	    	{
	    		Pair<Double,Double> coords = module.getLocationProvider().getCoordinates(loc);
	    		if(coords!= null)
	    		map.getWSIMap().addMarker(new MarkerOptions()
	    		.position(new LatLng(coords.first, coords.second)));
	    	}
    	}
    }

	protected int getLayout() {
        return R.layout.radar_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
    	// The weather module supplies the location provider, the module config holding the metric
    	// flag, and the weather API used for city lookups.
    	this.module = getNewsActivity().getApp().getFeatureManager().getModule(WeatherModule.class);

    	this.view = inflater.inflate(getLayout(), container, false);

    	// Detaches the freshly inflated view if it already has a parent, so the framework can
    	// attach the returned view itself.
    	if(view.getParent() != null)
    		((ViewGroup)view.getParent()).removeView(view);

        this.map = (WSIMapView) view.findViewById(R.id.map);
        // Registered before setupMap creates the map; the resulting onMapReady call is what drives
        // initLocations and initMap.
        map.setOnMapReadyCallback(this);
        // These keys must match the ones written in onSaveInstanceState. Values restored here take
        // precedence over the first-load defaults; the zoom, for example, skips the 8 or 10
        // default when it is not -1.
        if(savedInstanceState != null){
        	isPlayingOverlay = savedInstanceState.getBoolean("isPlaying");
        	currentlat = savedInstanceState.getDouble("lat");
        	currentlon = savedInstanceState.getDouble("lon");
        	zoom = savedInstanceState.getFloat("zoom");
        	LOG.d("reloadsavedInstanceState zoom = " + zoom);
        	showHybrid = savedInstanceState.getBoolean("showHybrid");
        	showLegend = savedInstanceState.getBoolean("showLegend");
        	showMetric = savedInstanceState.getBoolean("showMetric");
        	transparencyLevel = savedInstanceState.getInt("transparency");

            // Re-attaches retry listeners to failure dialogs the fragment manager recreated. Their
            // listener fields are plain fields that are not saved, so after recreation they would
            // otherwise hold nothing.
            restoreDialogsState();

        }

        this.overlayPlayButton = (NewsSymbolTextView) view.findViewById(R.id.overlayPlayButton);
        overlayPlayButton.setOnClickListener(new OverlayPlayButtonListener());
        view.findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                toggleSettingsFragment();
            }
        });

        this.overlayTimeText = (TextView) view.findViewById(R.id.overlayTimestampText);
        this.timeTenseSwitch = (SegmentedGroup) view.findViewById(R.id.timeSwitch);
        // Attached before initMap runs, so the timeTenseSwitch.check calls made there also reach
        // this listener.
        timeTenseSwitch.setOnCheckedChangeListener(mTimeTenseSwitchChangeListener);
        
        this.trafficLocation = (TextView) view.findViewById(R.id.trafficLocation);
        this.trafficLocationContainer = (RelativeLayout) view.findViewById(R.id.trafficLocationContainer);
        // The tappable location label appears only on traffic maps. Tapping it opens the location
        // picker.
        if(this.getMapType() == MapType.traffic) {
        	this.trafficLocationContainer.setVisibility(View.VISIBLE);
        	this.trafficLocationContainer.setOnClickListener(trafficLocationOnClickListener);
        }

        // The settings panel is a child fragment declared in the layout. It starts hidden and is
        // shown or hidden by toggleSettingsFragment and hidden by a tap on the map.
        settingsFragment = (SettingsFragment) getChildFragmentManager().findFragmentById(R.id.weatherSettings);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft.hide(settingsFragment).commit();

        
        // Both values are kept because initMap cannot run until the map is ready; initLocations
        // passes them on later, from onMapReady.
        this.lastInstanceState = savedInstanceState;
        this.fragmentView = view;
        initializeContent(inflater, view);
        
        // This listener stays registered for the view's lifetime and is removed again in
        // onDestroyView.
        view.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        setupMap(savedInstanceState);

        return view;
    }
    
    /**
     * Runs from onMapReady. It needs non-null fragment arguments, and the enabled list must hold
     * the requested index; an empty list or an out-of-range index makes List.get throw.
     */
    private void initLocations()
    {
    	LOG.d("initLocations");
    	this.locations = module.getLocationProvider().getEnabled();
        this.currentLocationIndex = getArguments().getInt(INITIAL_LOCATION_INDEX, 0);
        this.startLocation = this.locations.get(currentLocationIndex);
        
        initMap(lastInstanceState, fragmentView);
    }
    
    /**
     * Re-reads the enabled list so the index refers to the current list, then moves the camera
     * immediately through setLocation without waiting for layout.
     */
    public void moveToLocation(int index){
    	this.locations = module.getLocationProvider().getEnabled();
        this.currentLocationIndex = index;
        this.startLocation = this.locations.get(currentLocationIndex);
        setLocation();
    }
    
    /**
     * Falls back to LatLng(0,0) when the provider gives no pair or either coordinate is null, so
     * callers always receive a position.
     */
    private LatLng getLocationGeoCoords(WeatherLocation l)
    {
    	 Pair<Double,Double> coords = module.getLocationProvider().getCoordinates(l);
    	 if(coords == null || coords.first == null || coords.second == null)
    		 return new LatLng(0,0);
    	 
    	 return new LatLng(coords.first,coords.second);
    }
    
    @Subscribe
    public void onCityLookup(WsiCityLookupResult result){
    	// A failed lookup leaves the label as it is.
    	if(!result.isSuccessful())
    		return;
    	// Builds a label such as "Springfield, IL" from the city name and the state code. It is
    	// applied only while the start location is the CURRENT location.
    	String name = result.getResponseValue().getLocation().getCityName() + ", " + result.getResponseValue().getLocation().getStateCode();
    	if(this.startLocation.getType() == WeatherLocation.Type.CURRENT){
    		this.trafficLocation.setText(name);
    	}
    }
    
    /**
     * Supplies the member and map ids from string resources and sets the delegate before onCreate,
     * so the map's callbacks reach this fragment.
     */
    private void setupMap(Bundle savedMapState){
        this.map.setMemberIdAndMapId(
                getString(R.string.wsi_member_id),
                getString(R.string.wsi_map_id)
        );
        map.setDelegate(WsiMapFragment.this);

        try {
            map.onCreate(savedMapState);
        } catch (GooglePlayServicesNotAvailableException gpsnae) {
            LOG.e("initMap :: Google Play Services error", gpsnae);
            handleGooglePlayServicesError(gpsnae.errorCode);
            map = null;

            this.getNewsActivity().finish();
        }
    }

    private void initMap(Bundle savedMapState, View v){
        LOG.d("initMap");
        	
        // Disables the built-in my-location button and routes taps and long presses to this
        // fragment.
        map.getWSIMap().getUiSettings().setMyLocationButtonEnabled(false);
        map.getWSIMap().setOnMapClickListener(new MapClickListener());
        map.getWSIMap().setOnMapLongClickListener(this);

        // Centres each location-aware geo overlay on the start location, which initLocations set
        // just before this call.
        for (WSIMapGeoOverlay wmgo : map.getWSIMap().getAvailableGeoOverlays()) {
            if (wmgo.hasLocation()) {
            	LatLng ll = getLocationGeoCoords(startLocation);
                wmgo.setLocation(ll, RADIUS);
            }
        }
        
        List<WSIMapRasterLayer> layers = map.getWSIMap().getAvailableRasterLayers();
        List<String> names = new ArrayList<String>();
        int radarIndex = 0;
        int satelliteIndex = 0;
        int selectedLayerIndex = 0;
        int trafficIndex = 0;
        int count = 0;
        String activeOverlays = "";
        String activeOverlayCategory = "";
        // Collects the names that the settings panel may offer: weather maps drop layers whose
        // lowercased name contains "traffic", and traffic maps keep only those layers. The three
        // indexes count every layer, filtered or not, so they index straight into
        // getAvailableRasterLayers(). A known name missing from the list leaves its index at 0.
        for (WSIMapRasterLayer l : layers) {
            LOG.i("Got layer: " + l.getName());

            if((this.getMapType() == MapType.weather 
            	&& !l.getName().toLowerCase().contains("traffic")) //if weather we don't want to see traffic
            	|| this.getMapType() == MapType.traffic 
        		&& l.getName().toLowerCase().contains("traffic") //if traffic we only want to see traffic
        		){
                names.add(l.getName());
                if(l.getName().equals("Radar (Precipitation)"))
                	radarIndex = count;
                else if(l.getName().equals("Satellite (Clouds)"))
                	satelliteIndex = count;
                else if(l.getName().equals("Traffic"))
                	trafficIndex = count;
            }
            count++;
        }

        SharedPreferences preferences = getPreferences();

        // Any stored key counts as saved settings, because saveDefaults writes all the keys
        // together. An empty store takes the first-load branch instead.
        if(preferences != null && preferences.getAll().size() > 0)
        {
        	LOG.d("Load Map from shared preferences");
        	String activeLayerName = preferences.getString("activeLayer", "");
        	count = 0;
            if(!activeLayerName.equals(""))
            {
            	// Searches every available layer, not only the filtered names. An unmatched saved
            	// name leaves selectedLayerIndex at 0, the first available layer.
            	for(WSIMapRasterLayer layer : layers)
            	{
            		if(layer.getName().equals(activeLayerName))
            		{
            			selectedLayerIndex = count;
            			break;
            		}
            		count++;
            	}
            }
            else{
            	// With no saved layer name, traffic maps fall back to the traffic layer and
            	// weather maps fall back to the radar layer.
            	if(this.getMapType() == MapType.traffic)
            		selectedLayerIndex = trafficIndex;
            	else
            		selectedLayerIndex = radarIndex;
            }
            
            map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex));
        	
            activeOverlays = preferences.getString("activeOverlays", "");
            activeOverlayCategory = preferences.getString("activeOverlayCategory", "");
            showHybrid = preferences.getBoolean("showHybrid", false);
            showLegend = preferences.getBoolean("showLegend", true);
            transparencyLevel = preferences.getInt("transparency", 50);
            // The metric flag always comes from the module config and never from these
            // preferences; saveDefaults writes it there too.
            showMetric = module.getConfig().isSi();
            
        	// A saved mode is applied only when the chosen layer supports it. If LOOPING was saved
        	// but is unsupported, the current mode stays; any other saved value asks for STATIC.
        	if(preferences.getString("dataDisplayMode", "").equals("LOOPING"))
        	{
        		if(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex).supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING))
        			map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING);
        	}
            else
            {
            	if(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex).supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC))
            		map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
            }
            
            // The tense is applied by checking the switch, whose listener then sets the layer's
            // time display mode. The check happens only when the layer supports the saved tense.
            if(preferences.getString("timeDisplayMode", "").equals("FUTURE"))
            {
                if(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex).supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE))
                	timeTenseSwitch.check(R.id.future);
            }
            else
            {
                if(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex).supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST))
                	timeTenseSwitch.check(R.id.past);
            }
        }
        else
        {

            LOG.d("Load Map for first load");
            showMetric = module.getConfig().isSi();
            if(this.getMapType() == MapType.weather)   
            {
                // The manifest names the default weather layer. Its string must match a
                // DefaultOverlays constant exactly, because valueOf throws
                // IllegalArgumentException otherwise; null keeps Radar.
                WeatherCentralV2 wcSettings = getApp().getManifest().WeatherCentral;
                DefaultOverlays o = DefaultOverlays.Radar;
                if(wcSettings.DefaultRadarOverlay != null)
                	o = DefaultOverlays.valueOf(wcSettings.DefaultRadarOverlay);
                switch(o)
                {
                	// Futurecast has no layer of its own: it selects the radar layer, loops it and
                	// switches the tense to future.
                	case Futurecast:
	                	selectedLayerIndex = radarIndex;
	                	map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex));
	                	map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING);
	                	timeTenseSwitch.check(R.id.future);
	                	break;
                	// Satellite plays static and leaves the time switch unchecked, so
                	// configureUIForCurrentLayer later treats it as PAST.
                	case Satellite:
	                	selectedLayerIndex = satelliteIndex;
	                	map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex));
	                	map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
	                	break;
	                default:
	                	selectedLayerIndex = radarIndex;
	                	map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex));
	                	map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
	                	timeTenseSwitch.check(R.id.past);
	                	break;
                }
            }
            else if(this.getMapType() == MapType.traffic)   
            {
            	LOG.d("trafficIndex used = " + trafficIndex);
        		selectedLayerIndex = trafficIndex;
            	map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(selectedLayerIndex));
            	map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
            }
        }
        
        // The panel gets the filtered layer names, this fragment as its callback target and the
        // map. These must be set before bindSettingsList below.
        settingsFragment.setTransparencyLevel(transparencyLevel);
    	String[] layerNames = names.toArray(new String[names.size()]);
    	settingsFragment.setLayers(layerNames);
    	settingsFragment.setTapCallBacks(this);
    	settingsFragment.setMap(map);

	    List<WSIMapGeoOverlay> overlays = map.getWSIMap().getAvailableGeoOverlays();
	    List<String> onames = new ArrayList<String>();
	    List<String> catnames = new ArrayList<String>();
	    // Splits the saved comma-joined list, trimming whitespace around each comma; for example
	    // "Lightning , Storm Tracks" gives "Lightning" and "Storm Tracks".
	    List<String> activeOverlaysList = Arrays.asList(activeOverlays.split("\\s*,\\s*"));
	    
	    for(WSIMapGeoOverlay o : overlays)
	    {
	    	//split off categories from nonCategories
	    	if(o.isCategoryBased())
	    	{	
	    		 // A category is offered when it passes the same traffic filter or is named
	    		 // "None". Only the category whose name equals the saved one turns its overlay on
	    		 // and becomes active.
	    		 for(WSIMapGeoOverlayCategory cat : o.getCategories())
	    		 {
	    			 if((this.getMapType() == MapType.weather && !cat.getName().toLowerCase().contains("traffic"))
		            		|| (this.getMapType() == MapType.traffic && cat.getName().toLowerCase().contains("traffic")) 
		            		|| cat.getName().equals("None")	) // if weather we don't want to see traffic
		            	{
	    				 	catnames.add(cat.getName());
					 		if(activeOverlayCategory.equals(cat.getName()))
					 		{
					 			o.turnOnOverlay();
					 			o.setActiveCategory(cat);
					 		}
		            	}
	    		 }
	    	}
	    	else
	    	{	
	    		//force all overlays to be off
	    		o.turnOffOverlay();
	    		
	    		if((this.getMapType() == MapType.weather && !o.getName().toLowerCase().contains("traffic"))
	            		|| (this.getMapType() == MapType.traffic && o.getName().toLowerCase().contains("traffic")) ) // if weather we don't want to see traffic
	            {
				 	onames.add(o.getName());
				 	//turn on the overlays saved as active
				 	if(activeOverlaysList.contains(o.getName()))
				 	{
				 		o.turnOnOverlay();
				 	}
				 	
	            }
	    	}
	    }
    	
    	String[] overlayNames = onames.toArray(new String[onames.size()]);
    	settingsFragment.setOverlays(overlayNames);

    	String[] catoverlayNames = catnames.toArray(new String[catnames.size()]);
    	settingsFragment.setWeatherAlerts(catoverlayNames);
        // Called after the layer, overlay and alert lists are set and before the saved selections
        // and switch states are applied.
        settingsFragment.bindSettingsList();
    	
    	settingsFragment.setSelectedLayer(map.getWSIMap().getActiveRasterLayer().getName());
    	settingsFragment.setSelectedOverlays(activeOverlays);
    	settingsFragment.setSelectedWeatherAlert(activeOverlayCategory);
    	
        settingsFragment.setHybridStatus(showHybrid);
        settingsFragment.setLegendStatus(showLegend);
        settingsFragment.setMetricStatus(showMetric);
    }

    /**
     * SUCCESS does nothing. Any other code shows the Play Services error dialog, and dismissing
     * that dialog finishes the activity.
     */
    private void handleGooglePlayServicesError(int resultCode) {
        if (resultCode != ConnectionResult.SUCCESS) {
            Dialog googlePlayServicesDlg = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), -1);
            googlePlayServicesDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getActivity().finish();
                }
            });
            googlePlayServicesDlg.show();
        }
    }

	@Override
	public void onMapLongClick(LatLng point) {
	}

	/**
	 * Shows the panel when it is not visible and hides it otherwise, sliding in and out from the
	 * right.
	 */
	public void toggleSettingsFragment() {
    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);

    	if(!settingsFragment.isVisible())
    	{
    		ft.show(settingsFragment);
    	}
    	else{
    		ft.hide(settingsFragment);
    	}
    	ft.commit();
    }

    /**
     * This chain of calls only looks up the legend ImageView from the inflated layout.
     */
    private void initializeContent(LayoutInflater inflater, View view) {

        iniUIWidgets(view);


    }

    private void iniUIWidgets(View view) {



        initFragmentUIWidgets(view);


    }

    private void initFragmentUIWidgets(View view) {
        int currentLayerLegendViewId = R.id.current_layer_legend_pinch_zoom_enabled;

        currentLayerLegend = (ImageView)view.findViewById(currentLayerLegendViewId);


    }

    /**
     * Sets the legend image from the active layer; a resource id of -1 clears the image by setting
     * resource 0. The view is made visible either way, and updateUserUISettings may hide it later.
     */
    private void setupUIWidgets() {
           	
       	LOG.d("SetupUIWidgets");
        if (map != null) {
        	LOG.d("Getting active layer");
        	WSIMapRasterLayer layer = map.getWSIMap().getActiveRasterLayer();
            if (layer != null) {

                int legendImageResId = layer.getLegendResId();

                if (legendImageResId != -1) {
                    currentLayerLegend.setImageResource(legendImageResId);
                } else {
                    currentLayerLegend.setImageResource(0);
                }
                currentLayerLegend.setVisibility(View.VISIBLE);

            }
        }
    }

    //////////
    // Map //
    ////////

    @Override
    public void onStart() {

        // Forwards the lifecycle event to the map view, which needs these calls; map is null when
        // Play Services was missing.
        super.onStart();
        if(map != null)
        	map.onStart();
    }

    @Override
    public void onReady() {
        // The map's resume is forwarded from the base class's onReady hook, not from onResume.
        super.onReady();
        if(map != null)
        	map.onResume();
    }
    
    @Override
    public void onMapReady(GoogleMap googleMap) {
    	LOG.d("onMapReady");

        // A ready callback without a WSI map shows a blocking dialog that finishes the activity.
        if(map.getWSIMap() == null)
        {
        	LOG.i("getWSIMap null");
        	abortForGoogleMaps(); 	
        }
        else
        {
            // initLocations sets the start location and runs initMap, so the active layer exists
            // before the legend and layer UI are configured.
            initLocations();

        	setupUIWidgets();
            if (zoom == -1) {
				if (startLocation == null) {
					startLocation = locations.get(currentLocationIndex);
				}

            	if(getMapType() == MapType.traffic){
            		zoom = 10;
            	}else{
                	zoom = 8;
            	}
			}   
			// Layer UI and camera setup failures are logged and swallowed; the map keeps whatever
			// was already applied.
			try {
	 			configureUIForCurrentLayer();
				setDefaultZoomLevelIfNecessary();
			} catch (Exception e) {
				LOG.w("Could not configure map",e);
			}
        }
    }

    @Override
    public void onStop() {
    	LOG.d("onStop");
        super.onStop();
        if(map != null)
        	map.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LOG.d("onDestroyView");

        // Clears the delegate before destroying the map, so no further map callbacks reach views
        // that are about to be released.
        if(map != null){
            map.setDelegate(null);
            map.onDestroy();
        }

        overlayPlayButton.setOnClickListener(null);
        timeTenseSwitch.setOnCheckedChangeListener(null);

        if (currentLayerLegend != null) {
            currentLayerLegend = null;
        }

        if (overlayPlayButton != null) {
            overlayPlayButton = null;
        }
        
        // Removes the layout listener with the API-matching method: removeGlobalOnLayoutListener
        // is used below Jelly Bean, where removeOnGlobalLayoutListener does not exist.
        if(view.getViewTreeObserver() != null)
        {
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
	        {
	        	view.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
	        }
	        else
	        {
	        	view.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
	        }
        }
        mOnGlobalLayoutListener = null;
        timeTenseSwitch = null;
        overlayTimeText = null;
        
        mTimeTenseSwitchChangeListener = null;
        
        // Detaches the panel from this fragment and from the map, then drops the view references
        // held here.
        if(settingsFragment != null){
	        settingsFragment.setTapCallBacks(null);
	        settingsFragment.setMap(null);
        }

        settingsFragment = null;

        
        startLocation = null;
        view = null;
    }

    @Override
    public void onPause() {

    	LOG.d("onPause");
        super.onPause();
        // Pausing stops any loop and shows STATIC with the play symbol. The preferences are not
        // rewritten here, so a saved LOOPING mode is still restored by initMap.
        if(map != null){
	        overlayTimeText.setText(R.string.current_layer_time_undefined);
	        if (isPlayingOverlay) {
	            isPlayingOverlay = false;
	            overlayPlayButton.setSymbolName("play-sm");
	            map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
	        }
	        map.onPause();
        }
    }

    


    /**
     * When the fragment was marked hidden and isHidden() now reports it visible, this reapplies
     * the layer UI, the camera placement and the pins, then clears the mark so it runs once per
     * reveal.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			if (! isHidden() && isHidden) {
				isHidden = false;
				configureUIForCurrentLayer();
				setDefaultZoomLevelIfNecessary();
                displayPins();
			}
		}
	};

    /**
     * Waits for a layout pass in which the map view has a non-zero width and height, places the
     * camera, then unregisters itself. Before that, the camera has no size to apply the zoom to.
     */
    private void setDefaultZoomLevelIfNecessary() {
        if (!isDefaultVisisbleAreaSet && map != null) {
            map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (map.getHeight() > 0 && map.getWidth() > 0) {
                        LOG.d("onGlobalLayout zoom = " + zoom);
                    	setLocation();

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            map.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    private void setLocation()
    {
    	LatLng ll = getLocationGeoCoords(startLocation);
    	
        // Centres on the start location at the current zoom, for example 10 on a first traffic
        // load.
        CameraUpdate cu =  CameraUpdateFactory.newLatLngZoom(ll, zoom);
        map.getWSIMap().moveCamera(cu);
		isDefaultVisisbleAreaSet = true;
		displayPins();
		// The traffic label shows its hint, or names the device's current location once
		// onCityLookup has the answer.
		trafficLocation.setText("");
		if(getMapType() == MapType.traffic && startLocation.getType() == WeatherLocation.Type.CURRENT)
			module.getWeatherApi().lookupCity(startLocation);
    }
    
    @Override
    public void onLowMemory() {

    	LOG.d("LowMemory");
        super.onLowMemory();
        if(map != null)
        	map.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The bundle keys written below are the ones onCreateView reads back.
        super.onSaveInstanceState(bundle);

        // Without a map (Play Services missing), or before its WSI map is made, there is no camera
        // to save.
        if(map == null || map.getWSIMap() == null)
        	return;

        LOG.d("onSaveInstanceState - zoom = " + map.getWSIMap().getCameraPosition().zoom);
        
        map.onSaveInstanceState(bundle);

        // The camera's target and zoom are stored, rather than the start location, so a rotation
        // keeps the user's pan and zoom.
        bundle.putBoolean("isPlaying", isPlayingOverlay);
        
    	bundle.putBoolean("showHybrid", showHybrid);
    	bundle.putBoolean("showLegend", showLegend);
    	bundle.putBoolean("showMetric", showMetric);
       	bundle.putDouble("lat", map.getWSIMap().getCameraPosition().target.latitude);
    	bundle.putDouble("lon", map.getWSIMap().getCameraPosition().target.longitude);
    	bundle.putFloat("zoom", map.getWSIMap().getCameraPosition().zoom);
    	bundle.putInt("transparency", transparencyLevel);
    	
    	
    	currentlat = map.getWSIMap().getCameraPosition().target.latitude;
    	currentlon = map.getWSIMap().getCameraPosition().target.longitude;
    	
    	// While a loop is playing, everything is cleared from the map after its state is saved.
    	if(isPlayingOverlay){
    		map.getWSIMap().clear();
    	}
    }

    
    private void restoreDialogsState() {
        // Looks in the same fragment manager that showDialog uses, so dialogs shown earlier are
        // found again after recreation.
        Fragment prev = getFragmentManager().findFragmentByTag(GEO_DATA_UPDATE_FAILED_DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            ((GeoDataUpdateFailedDialogFragment)prev).setRequiredComponents(mGeoDataUpdateFailedDialogOnPositiveBtnClickListener);
        }

        prev = getFragmentManager().findFragmentByTag(TILES_UPDATE_FAILED_DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            ((TilesUpdateFailedDialogFragment)prev).setRequiredComponents(mTileUpdateFailedDialogOnPositiveBtnClickListener);
        }
    }

    /**
     * The dialog cannot be cancelled. Its OK button finishes the activity, and so does the cancel
     * listener.
     */
    public void abortForGoogleMaps() {
        new AlertDialog.Builder(getActivity())
        .setTitle("Error")
        .setMessage("Google Maps is not supported on this device.")
        .setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
         .setOnCancelListener(
                 new DialogInterface.OnCancelListener() {
                     @Override
                     public void onCancel(DialogInterface dialog) {
                         getActivity().finish();
                     }
                 })
        .setCancelable(false)
        .show();
    }

    /**
     * Brings the controls in line with the active layer and applies the unit, legend, map-type and
     * transparency settings. Both branches reset the timestamp until the next frame callback.
     */
    private void configureUIForCurrentLayer() {

        WSIMap gmap = map.getWSIMap();

        WSIMapRasterLayer layer = gmap.getActiveRasterLayer();
        if (layer != null) {

            updateUserUISettings();
            updateMapMode();

                // The play button is shown only for layers that can loop, and its symbol reflects
                // the current mode. INVISIBLE keeps its space in the layout.
                if (layer.supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING)) {
                    if (map.getWSIMap().getActiveRasterLayerDataDisplayMode() == WSIMapRasterLayerDataDisplayMode.LOOPING) {
                        overlayPlayButton.setSymbolName("pause");
                    } else {
                        overlayPlayButton.setSymbolName("play-sm");
                    }
                    overlayPlayButton.setVisibility(View.VISIBLE);
                } else {
                    overlayPlayButton.setVisibility(View.INVISIBLE);
                }

                // Layers without FUTURE hide the tense switch and are forced to PAST. Otherwise
                // the checked button decides the mode.
                if (layer.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE)) {
                    timeTenseSwitch.setVisibility(View.VISIBLE);
                    if (timeTenseSwitch.getCheckedRadioButtonId() == R.id.future) {
                        setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE);
                    } else {
                        setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
                    }
                } else {
                    timeTenseSwitch.setVisibility(View.INVISIBLE);
                    setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
                }


            // Skipped when the level is 0 or the layer reports -1; for example, level 50 sets the
            // map to 50.
            if(transparencyLevel > 0 && map.getWSIMap().getActiveRasterLayerTransparency() != -1) {
             	map.getWSIMap().setActiveRasterLayerTransparency(100 - transparencyLevel);
            }

            overlayTimeText.setText(R.string.current_layer_time_undefined);
        } else {

            overlayTimeText.setText(R.string.current_layer_time_undefined);
        }
    }

    /**
     * Applies the metric and legend choices to the active layer; the layer must not be null here.
     */
    private void updateUserUISettings() {

        WSIMap gmap = map.getWSIMap();

        WSIMapRasterLayer layer = gmap.getActiveRasterLayer();

        if(showMetric)
            map.getWSIMap().setMeasurementUnitsSystem(MeasurementUnitsSystem.METRIC);
        else
            map.getWSIMap().setMeasurementUnitsSystem(MeasurementUnitsSystem.ENGLISH);

        if (layer.hasLegend() && showLegend) {


            currentLayerLegend.setImageResource(layer.getLegendResId());
            currentLayerLegend.setVisibility(View.VISIBLE);

            // bind right-down
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchors the legend to the bottom-right corner of its parent, with 10dp margins on
            // every side.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, currentLayerLegend.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, currentLayerLegend.getId());

            int margin = this.getNewsActivity().pxFromDp(10);
            params.setMargins(margin, margin, margin, margin);

            currentLayerLegend.setLayoutParams(params);
        } else {
            currentLayerLegend.setVisibility(View.GONE);
        }
    }


    private void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode newMode) {
        
    	map.getWSIMap().setActiveRasterLayerTimeDisplayMode(newMode);
    	    	
    }

    //////////////////////////////////////////////////////
    // WSIMapViewDelegate interface methods realization //
    ////////////////////////////////////////////////////

    @Override
    public void onActiveRasterLayerTilesFrameChanged(int frame, int framesCount, long frameTime) {
        LOG.d("onRasterLayerTilesFrameChanged :: frame = " + frame + "; framesCount = " + framesCount + "; frameTime = " + frameTime);

            // A frame time of 0 shows an empty label; otherwise the time is formatted, for example
            // "3:05 PM". Any arriving frame also resets the tile failure count.
            overlayTimeText.setText(frameTime == 0 ? "" : LAYER_TIME_FORMAT.format(new Date(frameTime)));
            tilesUpdatedFailedCount = 0;
    }

    @Override
    public void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode mode)
    {
        LOG.d("onActiveRasterLayerDataDisplayModeChanged :: data display mode = " + mode);

            // Only LOOPING sets the playing flag here; onPause and the play button are what clear
            // it.
            if (mode == WSIMapRasterLayerDataDisplayMode.LOOPING) {
                isPlayingOverlay = true;

            }

    }

    @Override
    public void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode mode) {
        LOG.d("onActiveRasterLayerTimeDisplayModeChanged :: time display mode = " + mode);
    }

    @Override
    public void onActiveRasterLayerTilesUpdateFailed()
    {
        LOG.d("onRasterLayerTilesUpdateFailed");

            // Failures are handled only while the fragment is visible. Otherwise they are neither
            // retried nor counted.
            if (!isHidden()) {

                showTilesUpdatedFailedDialog();
            }
    }

    @Override
    public void onGeoOverlayUpdated(WSIMapGeoOverlay geoOverlay) {
        LOG.d("onGeoOverlayUpdated :: GEO overlay = " + geoOverlay.getName());

            if (!isHidden()) {
                // A successful geo update dismisses any geo failure dialog that is still showing.
                hideGeoDataUpdatedFailedDialog();
            }
    }

    @Override
    public void onGeoOverlayUpdateFailed(WSIMapGeoOverlay geoOverlay) {
        LOG.d("onGeoOverlayUpdateFailed :: GEO overlay = " + geoOverlay.getName());

            if (!isHidden()) {
                // Re-requests geo overlay data immediately; this path shows no dialog.
                showGeoDataUpdatedFaildedDialog();
            }
    }

    @Override
    public boolean onShowGeoCalloutView(View geoCalloutView, GeoDataType dataType) {

        // Places the callout view supplied by the map into the layout's holder view and returns
        // true.
        ViewGroup calloutHolderView = (ViewGroup) getView().findViewById(R.id.map_fragment_geo_callout_holder);
        calloutHolderView.addView(geoCalloutView);
        return true;
    }

    @Override
    public void onDismissGeoCalloutView() {

    }

    //////////////////////////////////////////////
    // Show/Hide dialogs related methods group //
    ////////////////////////////////////////////
    private void showDialog(String tag, DialogFragment dialog) {
        // Dismisses any dialog with the same tag first, so one dialog per tag is shown. The
        // transaction goes on the back stack and is executed at once, so the dialog exists when
        // this returns.
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();

        Fragment prev = this.getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ((DialogFragment)prev).dismiss();
        }
        ft.addToBackStack(null);

        dialog.show(ft, tag);
        this.getFragmentManager().executePendingTransactions();
    }

    private void hideDialog(String tag) {

            // No dialog with the tag is a no-op; otherwise it is dismissed and the transaction
            // runs immediately.
            Fragment prev = getFragmentManager().findFragmentByTag(tag);
            if (prev != null) {

                ((DialogFragment)prev).dismiss();
                getFragmentManager().executePendingTransactions();
            }

    }


    private void showTilesUpdatedFailedDialog() {

        TilesUpdateFailedDialogFragment tilesUpdateFailedDialogFragment = new TilesUpdateFailedDialogFragment();
        LOG.d("showTilesUpdatedFailedDialog called , tilesUpdatedFailedCount=" + tilesUpdatedFailedCount);
        // Counted before the comparison, so failures 1 to 11 silently re-request tiles and the
        // 12th shows the retry dialog. A new frame or a Retry tap resets the count to 0.
        tilesUpdatedFailedCount++;

        if  (tilesUpdatedFailedCount <= 11){

            map.getWSIMap().invalidateRasterLayer();

        }   else{
            
            tilesUpdateFailedDialogFragment.setRequiredComponents(
                mTileUpdateFailedDialogOnPositiveBtnClickListener);
            showDialog(TILES_UPDATE_FAILED_DIALOG_FRAGMENT_TAG, tilesUpdateFailedDialogFragment);
        }
    }

    /**
     * Consecutive tile failures since the last frame change or the last Retry tap.
     */
    private int tilesUpdatedFailedCount = 0;

    private void showGeoDataUpdatedFaildedDialog() {

        	LOG.d("showGeoDataUpdatedFaildedDialog called");
            map.getWSIMap().invalidateGeoOverlays();
        }

    private void hideGeoDataUpdatedFailedDialog() {
        hideDialog(GEO_DATA_UPDATE_FAILED_DIALOG_FRAGMENT_TAG);
    }

	/**
	 * Activates the first available layer with exactly this name, reconfigures the controls and
	 * saves. An unknown name changes nothing.
	 */
	@Override
	public void changeLayer(String newLayer) {
		for(WSIMapRasterLayer l : map.getWSIMap().getAvailableRasterLayers())
		{   
			
			if(l.getName().equals(newLayer)){
                map.getWSIMap().setActiveRasterLayer(l);
            	configureUIForCurrentLayer();
            	saveDefaults();
            	break;
            }

		}
	}
	
	/**
	 * Switches the first overlay with this exact name on or off and saves. An unknown name neither
	 * changes nor saves anything.
	 */
	@Override
	public void changeOverlay(String newOverlay, boolean enabled) {

		for(WSIMapGeoOverlay o : map.getWSIMap().getAvailableGeoOverlays())
		{
			if( o.getName().equals(newOverlay)){
					if(enabled)
						o.turnOnOverlay();
					else
						o.turnOffOverlay();
				saveDefaults();
				break;
			}
		}
		
	}
	
	@Override
	public void changeOverlayCategory(String newCategory) {

			for (WSIMapGeoOverlay o : map.getWSIMap().getAvailableGeoOverlays()) {
				for (WSIMapGeoOverlayCategory cat : o.getCategories()) {

					if (cat.getName().equals(newCategory)) {
						o.turnOnOverlay();
						o.setActiveCategory(cat);
						saveDefaults();
						// This break leaves only the category loop, so later overlays are still
						// searched and one with the same category name is turned on too.
						break;
					}

				}
			}
	}
	
	
	/**
	 * The metric flag is applied to the map units and stored through saveDefaults in the module
	 * config.
	 */
	@Override
	public void changeSetting(boolean useMetric, boolean useLegend) {
		this.showMetric = useMetric;
		this.showLegend = useLegend;
    	updateUserUISettings();
		saveDefaults();
	}	
	
    @Override
    public void changeMapMode(boolean showHybrid)
    {
    	this.showHybrid = showHybrid;
    	updateMapMode();
    	saveDefaults();
    	
    }
    

    
    /**
     * updateTransparencyLevel may ignore the change, in which case the previous level is what gets
     * saved.
     */
    @Override
    public void changeTransparencyLevel(int newLevel)
    {
    	updateTransparencyLevel(newLevel);
    	saveDefaults();
    }
    
    
    /**
     * Shows a retry prompt for geo data. The positive listener is set by whoever shows or restores
     * the dialog, and Cancel only closes it.
     */
    public static class GeoDataUpdateFailedDialogFragment extends DialogFragment {

        private DialogInterface.OnClickListener mGeoDataUpdateFailedDialogOnPositiveBtnClickListener;

        public void setRequiredComponents(DialogInterface.OnClickListener geoDataUpdateFailedDialogOnPositiveBtnClickListener) {
            mGeoDataUpdateFailedDialogOnPositiveBtnClickListener = geoDataUpdateFailedDialogOnPositiveBtnClickListener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.failed_update_geo_overlay_data_mes);
            builder.setPositiveButton(R.string.button_retry, mGeoDataUpdateFailedDialogOnPositiveBtnClickListener);
            builder.setNegativeButton(R.string.button_cancel, null);

            return builder.create();
        }
    }
    
    
    
    /**
     * Retry re-requests raster tiles and resets the failure count, so the next eleven failures
     * retry silently again.
     */
    private DialogInterface.OnClickListener mTileUpdateFailedDialogOnPositiveBtnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			map.getWSIMap().invalidateRasterLayer();
			tilesUpdatedFailedCount = 0;
		}
	};
	
	
    private DialogInterface.OnClickListener mGeoDataUpdateFailedDialogOnPositiveBtnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            map.getWSIMap().invalidateGeoOverlays();

        }
    };

	
	
    /**
     * Shows a retry prompt for raster tiles. Its listener is dropped when the dialog's view is
     * destroyed and set again by restoreDialogsState.
     */
    public static class TilesUpdateFailedDialogFragment extends DialogFragment {

        private DialogInterface.OnClickListener mTileUpdateFailedDialogOnPositiveBtnClickListener;

        public void setRequiredComponents(DialogInterface.OnClickListener tileUpdateFailedDialogOnPositiveBtnClickListener) {
            mTileUpdateFailedDialogOnPositiveBtnClickListener = tileUpdateFailedDialogOnPositiveBtnClickListener;

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.failed_get_weather_tiles_mes);
            builder.setPositiveButton(R.string.button_retry, mTileUpdateFailedDialogOnPositiveBtnClickListener);
            builder.setNegativeButton(R.string.button_cancel, null);

            return builder.create();
        }


        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mTileUpdateFailedDialogOnPositiveBtnClickListener = null;
        }

    }


    /**
     * A tap anywhere on the map closes the settings panel when it is open.
     */
    private class MapClickListener implements GoogleMap.OnMapClickListener {

        @Override
        public void onMapClick(LatLng point) {
        	if(settingsFragment.isVisible()){
	 	    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            	ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
	 	    	ft.hide(settingsFragment);
	 	    	ft.commit();
        	}
        }
    }

    private RadioGroup.OnCheckedChangeListener mTimeTenseSwitchChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Any checked id other than the future button, including a cleared selection, maps to
            // PAST.
            if (checkedId == R.id.future) {
                setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE);
            } else {
                setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
            }
			// A choice restored with the views (rotation) or from the saved settings (initMap, before
			// the saved overlays are back on) is not a new one: the saved settings stay.
			if (isResumed() && !getPreferences().getString("timeDisplayMode", "").equals(
					map.getWSIMap().getActiveRasterLayerTimeDisplayMode().toString()))
				saveDefaults();
        }
    };

    /**
     * Toggles between a static frame and a loop, then saves the mode. Starting a loop sets
     * isPlayingOverlay only through the delegate's onActiveRasterLayerDataDisplayModeChanged
     * callback.
     */
    private class OverlayPlayButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            overlayTimeText.setText(R.string.current_layer_time_undefined);
            if (isPlayingOverlay) {
                isPlayingOverlay = false;
                overlayPlayButton.setSymbolName("play-sm");
                map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
            } else {
                overlayPlayButton.setSymbolName("pause");
                map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING);
            }
			saveDefaults();
        }
    }

    private View.OnClickListener trafficLocationOnClickListener =  new View.OnClickListener(){
		@Override
		public void onClick(View clickedView) {
			 // Opens the location picker with the current index preselected. The request code is
			 // what onActivityResult below matches.
			 Intent intent = new Intent(getNewsActivity(), WeatherLocationActivity.class);
			 intent.putExtra(WeatherLocationActivity.EXTRA_RETURN_CHECKED_RESULT, true);			 
		 	 intent.putExtra(WeatherLocationActivity.EXTRA_CURRENT_SELECTED, currentLocationIndex);
		 
			 getNewsActivity().startActivityForResult(intent, WeatherLocationActivity.TRAFFIC_LOCATION_CHANGE_CODE);
				
		}
	}; 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on the traffic request code, an OK result and a non-null intent. A missing
		// index extra keeps the current location.
		if (requestCode == WeatherLocationActivity.TRAFFIC_LOCATION_CHANGE_CODE && resultCode == Activity.RESULT_OK && data != null)
			moveToLocation(data.getIntExtra(WeatherLocationActivity.EXTRA_SELECTED_INDEX, currentLocationIndex));
	}

	private void updateTransparencyLevel(int newLevel)
	{
		LOG.d("Transparency Change: " + Integer.toString(100 - newLevel));

        // The level is stored and applied only when the map and an active layer exist and the
        // layer's name is not "none", compared case-insensitively.
        if (map != null && map.getWSIMap() != null && !map.getWSIMap().getActiveRasterLayer().getName().toLowerCase().equals("none")) {
            map.getWSIMap().setActiveRasterLayerTransparency(100 - newLevel);
            transparencyLevel = newLevel;
        }
	}
	
    private void updateMapMode()
    {
    	if(this.showHybrid)
    		map.getWSIMap().setMapType(WSIMapType.HYBRID);
        else
    		map.getWSIMap().setMapType(WSIMapType.NORMAL);
    }

    private SharedPreferences getPreferences(){
        return this.getWsiMapConfig().getPrefs();
    }
    
    /**
     * Writes every setting from the map's live state, not from the panel, so the saved values
     * match what the map shows. commit writes them synchronously.
     */
    private void saveDefaults()
    {
    	SharedPreferences preferences =  getPreferences();
    	SharedPreferences.Editor editor = preferences.edit();
    	//save things
    	editor.putString("activeLayer", map.getWSIMap().getActiveRasterLayer().getName());
    	
        List<String> overlaysList = new ArrayList<String>();
        String overlayCategory = "";

    	for(WSIMapGeoOverlay o : map.getWSIMap().getAvailableGeoOverlays())
    	{
    		// Overlays are joined with "," to match the split in initMap. When several
    		// category-based overlays have an active category, the last one scanned wins.
    		if(o.isTurnedOn())
    			overlaysList.add(o.getName());

            if(o.isCategoryBased() && o.getActiveCategory() != null)
            	overlayCategory = o.getActiveCategory().getName();
    	}
    	
    	String overlays = StringUtil.join(overlaysList, ",");
    	editor.putString("activeOverlays",  overlays);
        editor.putString("activeOverlayCategory",overlayCategory);

    	editor.putBoolean("showHybrid",showHybrid);
    	editor.putBoolean("showLegend",showLegend);
    	editor.putInt("transparency",transparencyLevel);

    	editor.putString("dataDisplayMode", map.getWSIMap().getActiveRasterLayerDataDisplayMode().toString());
    	editor.putString("timeDisplayMode", map.getWSIMap().getActiveRasterLayerTimeDisplayMode().toString());
        editor.commit();

    	//the metric setting is stored in the module config
    	module.getConfig().setSi(showMetric);
    }
    
    /**
     * Constant names must match the manifest's DefaultRadarOverlay string exactly for valueOf to
     * succeed.
     */
    private enum DefaultOverlays
    {
    	Radar,
    	Futurecast,
    	Satellite
    }
    
    /**
     * Decides which layers and overlays are shown by whether their lowercased names contain
     * "traffic". It also sets the default zoom and whether the traffic location label appears.
     */
    protected enum MapType{
    	weather,
    	traffic
    }

}
