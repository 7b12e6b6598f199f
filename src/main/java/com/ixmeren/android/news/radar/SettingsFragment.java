/*
 * Builds an expandable list of radar map options and passes the user's taps to a
 * MapSettingsCallbacks. Options are stored in a LinkedHashMap in insertion order (Layers,
 * Overlays, Category, Settings), so group indexes 0 to 3 follow that order. The Settings group's
 * rows are Hybrid Map, Metric, Legend and Transparency. Each row holds a SettingsDataItem with a
 * selected flag; taps change these flags and then call the callbacks. The public setSelected and
 * status methods let the caller push the map's current state back into the list. Layers named in
 * EXCLUDED_LAYERS are left out of the list, so layer rows are counted without them.
 */
package com.ixmeren.android.news.radar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmeren.android.base.widget.NewsSymbolTextView;
import com.ixmeren.android.news.R;
import com.wsi.android.framework.map.WSIMapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows radar options in four expandable groups. Call setLayers, setOverlays and setWeatherAlerts
 * first, then bindSettingsList after onCreateView. The setSelected and status methods use the
 * adapter, so they must come after binding.
 */
public class SettingsFragment extends Fragment {
	private ExpandableListView settingsList;
	private WSIMapView map;
	private SettingsListAdapter sa;
	/**
	 * Set by the caller before bindSettingsList; the adapter constructor iterates each of these
	 * arrays, so a null array there throws NullPointerException.
	 */
	private String[] layers = null;
	private String[] overlays = null;
	private String[] weatherAlerts = null;
	/**
	 * Row 3, Transparency, is drawn as a seek bar instead of a checkable row; changeSetting
	 * compares names against entries 0 and 3 by position.
	 */
	private String[] mapSettings = {"Hybrid Map", "Metric", "Legend", "Transparency"};
	private MapSettingsCallbacks tapCallBacks;
	/**
	 * Layer names left out of the Layers group; this set is shared by all instances and filled
	 * once in the static block.
	 */
	private static final Set<String> EXCLUDED_LAYERS = new HashSet<String>();
	/**
	 * Starting position of the Transparency seek bar, updated as the user drags the bar.
	 */
	private int transparencyLevel = 0;

	static {
		EXCLUDED_LAYERS.add("Temperature");
		EXCLUDED_LAYERS.add("Wind Speed");
	}

	public WSIMapView getMap() {
		return map;
	}

	public void setMap(WSIMapView map) {
		this.map = map;
	}

	public void setTransparencyLevel(int transparencyLevel) {
		this.transparencyLevel = transparencyLevel;
	}

	public void setLayers(String[] layers) {
		this.layers = layers;
	}
	
	public void setOverlays(String[] ov) {
		this.overlays = ov;
	}
	
	public void setWeatherAlerts(String[] wa)  {
		this.weatherAlerts = wa;
	}
	
	public void setTapCallBacks(MapSettingsCallbacks tapCB) {
		tapCallBacks = tapCB;
	}
	
	/**
	 * Marks one layer row selected and clears the rest, but only when the Layers group is
	 * expanded; an empty name does nothing. row advances only for names that are not excluded,
	 * matching the adapter's list: for layers {Radar, Temperature, Satellite}, Satellite is at i 2
	 * but row 1.
	 */
	public void setSelectedLayer(String selectedLayerName) {
		if(!"".equals(selectedLayerName)) {
			if(settingsList.isGroupExpanded(0)) {		
				for (int i = 0, row = 0; i < layers.length; i++) {
					if (!EXCLUDED_LAYERS.contains(layers[i])) sa.setSelected(0, row++, layers[i].equals(selectedLayerName));
				}
				sa.notifyDataSetChanged();
			}
		}
	}
	
	public void setSelectedOverlays(String selectedOverlays) {
		// Splits a comma list and trims spaces around the commas, so "Roads , Cities" gives
		// [Roads, Cities]; each overlay row is then selected exactly when its name appears in that
		// list.
		List<String> activeOverlaysList = Arrays.asList(selectedOverlays.split("\\s*,\\s*"));
		for(int i=0;i < overlays.length; i++) {
			sa.setSelected(1, i, activeOverlaysList.contains(overlays[i]));
		}
		sa.notifyDataSetChanged();
	}
	
	public void setSelectedWeatherAlert(String selectedWeatherAlert) {
		// Only the row whose name equals the argument stays selected; a name that is not in the
		// array clears every row.
		for(int i = 0; i< weatherAlerts.length; i++) {
			sa.setSelected(2, i, selectedWeatherAlert.equals(weatherAlerts[i]));
		}
		sa.notifyDataSetChanged();
	}
	
	/**
	 * Group 3 is Settings; its rows 0, 1 and 2 are Hybrid Map, Metric and Legend, following the
	 * order of mapSettings.
	 */
	public void setLegendStatus(boolean newStatus) {
		sa.setSelected(3, 2, newStatus);
		sa.notifyDataSetChanged();
	}
	
	public void setMetricStatus(boolean newStatus) {
		sa.setSelected(3, 1, newStatus);
		sa.notifyDataSetChanged();
	}
	
	public void setHybridStatus(boolean newStatus) {
		sa.setSelected(3, 0, newStatus);
		sa.notifyDataSetChanged();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.radar_settings_fragment, container, false);
       
       // Kept so that bindSettingsList and the setSelected methods can reach the list;
       // bindSettingsList has to run after this.
       settingsList = (ExpandableListView) view.findViewById(R.id.settingsList);
       return view;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the list's listener and the fragment's references, so the adapter, arrays and map
		// view are no longer held.
		settingsList.setOnChildClickListener(null);
		sa.onDestroy();
		sa=null;
		settingsList=null;
		mapSettings=null;
		overlays=null;
		layers=null;
		weatherAlerts=null;
		if(map!=null) {
			map=null;
		}
		
	}
	
    public void bindSettingsList() {
    	// Builds the four groups from the arrays set earlier; all of them must be non-null.
    	sa = new SettingsListAdapter(layers, overlays, weatherAlerts, mapSettings);
		settingsList.setAdapter(sa);
		// Every group starts expanded, and setSelectedLayer depends on this to apply a layer
		// selection.
		for (int i = 0; i < sa.getGroupCount(); i++) {
			settingsList.expandGroup(i);
		}
		
		// With every group expanded, getCount covers all visible header and child rows; this
		// clears the list view's own checked state, which is separate from the items' selected
		// flags.
		for(int i=0; i < settingsList.getCount(); i++) {
			settingsList.setItemChecked(i, false);
		}
    }

    private class SettingsListAdapter extends BaseExpandableListAdapter {
    	/**
    	 * LinkedHashMap keeps insertion order, so values().toArray()[n] and keySet().toArray()[n]
    	 * both give group n in the order the constructor adds them.
    	 */
    	private Map<String, List<SettingsDataItem>> settings = new LinkedHashMap<String, List<SettingsDataItem>>();

		/**
		 * Every item starts unselected; layer names in EXCLUDED_LAYERS are skipped, so the Layers
		 * group can be shorter than the layers array.
		 */
		public SettingsListAdapter(String[] layers, String[] overlays, String[] weatherComponents, String[] mapModes) {
			List<SettingsDataItem> layersList = new ArrayList<SettingsDataItem>();	
			for(String s: layers) {
				SettingsDataItem d = new SettingsDataItem();
				d.setItemName(s);	
				d.setSelected(false);
				if(!EXCLUDED_LAYERS.contains(s)) {
					layersList.add(d);
				}
			}
			
			List<SettingsDataItem> overlaysList = new ArrayList<SettingsDataItem>();	
			for(String s: overlays) {
				SettingsDataItem d = new SettingsDataItem();
				d.setItemName(s);	
				d.setSelected(false);
				overlaysList.add(d);
			}
			
			List<SettingsDataItem> alertsList = new ArrayList<SettingsDataItem>();	
			for(String s: weatherComponents) {
				SettingsDataItem d = new SettingsDataItem();
				d.setItemName(s);	
				d.setSelected(false);
				alertsList.add(d);
			}
			
			List<SettingsDataItem> settingsList = new ArrayList<SettingsDataItem>();	
			for(String s: mapModes) {
				SettingsDataItem d = new SettingsDataItem();
				d.setItemName(s);	
				d.setSelected(false);
				settingsList.add(d);
			}
			// These keys serve both as the group titles and as the names changeSetting matches to
			// choose a callback.
			settings.put("Layers", layersList);
			settings.put("Overlays", overlaysList);
			settings.put("Category", alertsList);
			settings.put("Settings", settingsList);
		}

		public void onDestroy() {
			for(int i = 0; i < settings.values().toArray().length; i++ ) {
				List<SettingsDataItem> l = (List<SettingsDataItem>) settings.values().toArray()[i];
				for(SettingsDataItem item : l) {
				}
			}
			settings = null;
		}
		
        @Override
         public View getChildView(final int groupPosition, final int childPosition,
                 boolean isLastChild, View convertView, ViewGroup parent) {
       	View itemView;
        List<SettingsDataItem> items = (List<SettingsDataItem>) settings.values().toArray()[groupPosition];
        final SettingsDataItem childItem = items.get(childPosition);
        LayoutInflater inflater = getActivity().getLayoutInflater();
		
		//Check to see if this is using transparency.  If so, we need to use the seekbar list item layout
		if(childItem.getItemName().equals("Transparency")) {
        	itemView = inflater.inflate(R.layout.radar_setting_seekbar_list_item,  null);
            final TextView textView = (TextView) itemView.findViewById(R.id.text1);
            textView.setText(childItem.getItemName());
            SeekBar seekBar = (SeekBar) itemView.findViewById(R.id.seekBar1);
    		seekBar.setProgress(transparencyLevel);
    		// Every progress change is stored in transparencyLevel and sent to the callbacks, so a
    		// row that is built again shows the last value.
    		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    			@Override
    			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    				transparencyLevel = progress;
    				tapCallBacks.changeTransparencyLevel(transparencyLevel);
    			}
    			
    			@Override
    			public void onStartTrackingTouch(SeekBar seekBar) {}

    			@Override
    			public void onStopTrackingTouch(SeekBar seekBar) {}
    		});
        } else {
        	// Checkable row: selected items get the selected colors and a visible check symbol,
        	// and both the text and the symbol send a tap to changeSetting.
        	itemView = inflater.inflate(R.layout.radar_setting_drawer_list_item, null);
            final TextView textView = (TextView) itemView.findViewById(R.id.text1);
            textView.setText(childItem.getItemName());	     
	        final NewsSymbolTextView checkBox = (NewsSymbolTextView) itemView.findViewById(R.id.chkbox1);
	        
	        if(childItem.isSelected()) {
	        	itemView.setBackgroundColor(getResources().getColor(R.color.radar_settings_background_selected));
				textView.setTextColor(getResources().getColor(R.color.radar_settings_item_text_color_selected));
			} else {
				itemView.setBackgroundColor(getResources().getColor(R.color.radar_settings_background_item));
				textView.setTextColor(getResources().getColor(R.color.radar_settings_item_text_color));
			}
	        
	        checkBox.setVisibility(childItem.isSelected() ? View.VISIBLE : View.GONE);
	        
	        textView.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {
	            	 // Passes the row's shown name along with the group and child positions
	            	 // captured when this view was built.
	            	 changeSetting(textView.getText().toString(), groupPosition, childPosition);
	             }
	          });
	        
	        checkBox.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {
	            	 changeSetting(textView.getText().toString(), groupPosition, childPosition);
	             }
	          });
        }

       return itemView;
         }
        
        /**
         * Updates the selected flags first and then calls the callbacks, so the callbacks see the
         * new state. Overlays and Settings rows toggle on and off, while Layers and Category keep
         * exactly one row selected. For example, tapping Metric while it is off sets (3,1) true
         * and then calls changeSetting(true, legend flag).
         */
        private void changeSetting(String newSettingText, int groupIndex, int childIndex) {
        	// Transparency's value is set only through the seek bar, so its name skips the flag
        	// change.
        	if(!newSettingText.equals(mapSettings[3])) {
				//Handle toggling of elements on or off for certain groups and only one selection per group for other groups.
				if(sa.getGroupKey(groupIndex).equals("Settings") || sa.getGroupKey(groupIndex).equals("Overlays")) {
					sa.setSelected(groupIndex, childIndex, !sa.isSelected(groupIndex, childIndex));
				} else {
					//turn off all selections for the group so only one selection is possible
					for(int ptr = 0;  ptr < sa.getChildrenCount(groupIndex); ptr++) {  
						sa.setSelected(groupIndex, ptr, false);
					}
					sa.setSelected(groupIndex, childIndex, true);
				}
			}
			
			sa.notifyDataSetChanged();
			// Overlays pass the row's toggled state. Settings send Hybrid Map to changeMapMode and
			// the other rows to changeSetting along with the Metric and Legend flags.
			if(sa.getGroupKey(groupIndex).equals("Layers")) {
				tapCallBacks.changeLayer(newSettingText);
			} else if(sa.getGroupKey(groupIndex).equals("Overlays")) {
				tapCallBacks.changeOverlay(newSettingText, sa.isSelected(groupIndex, childIndex));
			} else if(sa.getGroupKey(groupIndex).equals("Category")) {
				tapCallBacks.changeOverlayCategory(newSettingText);
			} else if(sa.getGroupKey(groupIndex).equals("Settings")) {
				if(newSettingText.equals(mapSettings[0])) {
					tapCallBacks.changeMapMode(sa.isSelected(3, 0));
				} else {
					tapCallBacks.changeSetting(sa.isSelected(3, 1), sa.isSelected(3, 2));
				}
			}

        }
        
        @Override
         public View getGroupView(int groupPosition, boolean isExpanded,
        		 View convertView, ViewGroup parent) {
        	// Reuses a group row when the list passes one in and inflates a new one only when it
        	// does not.
        	if (convertView == null) {
        		 convertView = getActivity().getLayoutInflater().inflate(R.layout.radar_setting_drawer_group_item, null);
             }
        
        	TextView textView = (TextView) convertView.findViewById(R.id.row_name);
            textView.setText(getGroupKey(groupPosition));
            NewsSymbolTextView indicator = (NewsSymbolTextView) convertView.findViewById(R.id.rowIndicator);
            // The chevron follows the expanded state that the list passes in.
            if(isExpanded) {
            	indicator.setSymbolName("chevron-up");
            } else {

            	indicator.setSymbolName("chevron-down");
            }
            return convertView;
         }

        @Override
        public long getGroupId(int groupPosition) {
                return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
                return 0;
        }

        @Override
        public int getGroupCount() {
                return settings.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
                return ((List<SettingsDataItem>) settings.values().toArray()[groupPosition]).size();
        }

        @Override
        public boolean hasStableIds() {
                return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
        }
        
        @Override
        public void onGroupCollapsed(int groupPosition) {
        	super.onGroupCollapsed(groupPosition);
        }
        
        @Override
        public void onGroupExpanded(int groupPosition) {
        	// Refreshes the rows on expand so they draw the current selected flags.
        	this.notifyDataSetChanged();
        	super.onGroupExpanded(groupPosition);
        }
        
        @Override
        public Object getChild(int groupPosition, int childPosition) {
                return null;
        }

        @Override
        public Object getGroup(int groupPosition) {
                return null; 
        }

        /**
         * groupPosition follows the map's insertion order and childPosition is the row within that
         * group; an out-of-range position throws from the array or list access.
         */
        public void setSelected(int groupPosition, int childPosition, boolean newValue) {
            List<SettingsDataItem> items = (List<SettingsDataItem>) settings.values().toArray()[groupPosition];
             SettingsDataItem childItem = items.get(childPosition);
             childItem.setSelected(newValue);
        }
        
        public boolean isSelected(int groupPosition, int childPosition) {
            List<SettingsDataItem> items = (List<SettingsDataItem>) settings.values().toArray()[groupPosition];
             SettingsDataItem childItem = items.get(childPosition);
             return childItem.isSelected();
        }
        
        /**
         * The key serves as the title in getGroupView and decides the behavior in changeSetting.
         */
        public String getGroupKey(int groupPosition) {
        	return (String) settings.keySet().toArray()[groupPosition];
        }
    }
    
    /**
     * Holds one row's name and selected flag; the flag sets the colors and check symbol in
     * getChildView.
     */
    private class SettingsDataItem {
		private String itemName;
		private boolean selected;

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
