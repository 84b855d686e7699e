/*
 * Defines the seasons module: four name-only ModuleItem entries, winter first, passed with the
 * titles, a null background and a menu drawable to LearningModule's constructor.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleSeasons extends LearningModule {

    public ModuleSeasons()
    {
        // No raw resources or extra strings are passed. The fixed-size list keeps the order
        // Winter, Spring, Summer, Autumn.
        super(  "Seasons",
                "Seasons",
                null,
                R.drawable.module_counting_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_seasons_winter,
                                "Winter"),

                        new ModuleItem(
                                R.drawable.module_seasons_spring,
                                "Spring" ),

                        new ModuleItem(
                                R.drawable.module_seasons_summer,
                                "Summer" ),

                        new ModuleItem(
                                R.drawable.module_seasons_autumn,
                                "Autumn" )
                )
        );
    }

}
