/*
 * Builds a fixed learning module of seven shape items, each pairing a drawable with a label, and
 * passes them with a menu drawable to the LearningModule constructor.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleShapes extends LearningModule {
	public ModuleShapes() {
		// Every item here uses the two-argument ModuleItem form, so no shape carries a raw
		// resource, unlike most vehicle items.
		super(  "Shapes", "Shapes", null, R.drawable.module_shapes_menu,
                Arrays.asList(   new ModuleItem( R.drawable.module_shapes_square, "Square" )
                                ,new ModuleItem( R.drawable.module_shapes_rectangle, "Rectangle" )
								,new ModuleItem( R.drawable.module_shapes_circle, "Circle" )
                                ,new ModuleItem( R.drawable.module_shapes_triangle, "Triangle" )
                                ,new ModuleItem( R.drawable.module_shapes_star, "Star" )
                                ,new ModuleItem( R.drawable.module_shapes_heart, "Heart" )
                                ,new ModuleItem( R.drawable.module_shapes_cross, "Cross" )
								));
	}
}
