/*
 * Builds a fixed learning module of twenty-one vehicle items and passes them, with a menu
 * drawable, to the LearningModule constructor. Items use either three ModuleItem arguments, adding
 * a raw resource to the drawable and label, or two, which leave the raw resource out.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleVehicles extends LearningModule {
	/**
	 * The item list exists only in this call, so adding, removing or reordering a vehicle means
	 * editing the argument list below.
	 */
	public ModuleVehicles() {
		// Fourteen items pass a raw resource; the seven from Truck through Space Shuttle pass
		// none. Arrays.asList returns a fixed-size list that keeps the order written here.
		super( "Vehicles","Vehicles", null, R.drawable.module_vehicles_menu,
                Arrays.asList(   
                                 new ModuleItem( R.drawable.module_vehicles_car, "Car", R.raw.car )
                				,new ModuleItem( R.drawable.module_vehicles_ambulance, "Ambulance", R.raw.ambulance )
                				,new ModuleItem( R.drawable.module_vehicles_policecar, "Police Car", R.raw.policecar )
                				,new ModuleItem( R.drawable.module_alphabet_f, "Fire Engine", R.raw.fireengine )
                				,new ModuleItem( R.drawable.module_vehicles_bus, "Bus", R.raw.bus )
                				,new ModuleItem( R.drawable.module_vehicles_motorcycle, "Motorcycle", R.raw.motorcycle )
                				,new ModuleItem( R.drawable.module_vehicles_bike, "Bike", R.raw.bike )
                				,new ModuleItem( R.drawable.module_vehicles_boat, "Boat", R.raw.boat )
                				,new ModuleItem( R.drawable.module_vehicles_airplane, "Airplane", R.raw.plane )
                				,new ModuleItem( R.drawable.module_vehicles_helicopter, "Helicopter", R.raw.helicopter )
                    			,new ModuleItem( R.drawable.module_alphabet_t, "Train", R.raw.train )
                    			,new ModuleItem( R.drawable.module_vehicles_truck, "Truck" )
                    			,new ModuleItem( R.drawable.module_vehicles_bulldozer, "Bulldozer" )
                    			,new ModuleItem( R.drawable.module_vehicles_tanker, "Tanker" )
                    			,new ModuleItem( R.drawable.module_vehicles_tractor, "Tractor" )
                    			,new ModuleItem( R.drawable.module_vehicles_forklift, "Forklift Truck" )
                    			,new ModuleItem( R.drawable.module_vehicles_mixertruck, "Mixer Truck" )
                    			,new ModuleItem( R.drawable.module_vehicles_spaceshuttle, "Space Shuttle" )
                    			,new ModuleItem( R.drawable.module_vehicles_tank, "Tank", R.raw.tank )
                    			,new ModuleItem( R.drawable.module_vehicles_rocket, "Rocket", R.raw.rocket )
                    			,new ModuleItem( R.drawable.module_vehicles_submarine, "Submarine", R.raw.submarine )
                				));
	}
}
