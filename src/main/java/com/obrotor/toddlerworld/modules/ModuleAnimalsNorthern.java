/*
 * Defines the Northern animals module as seven ModuleItem entries passed with its titles and a
 * menu drawable to LearningModule's constructor. It has no other members.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleAnimalsNorthern extends LearningModule {

    public ModuleAnimalsNorthern()
    {
        // Null fills the background slot, and the trailing false selects LearningModule's
        // six-argument constructor. Bear, Skunk, Moose and Otter pass an R.raw resource as the
        // third ModuleItem argument. Beaver, Racoon and Squirrel pass only a drawable and a name.
        // The list keeps this written order.
        super(  "Northern",
                "Northern",
                null,
                R.drawable.module_australia_menu,

                // items list
                Arrays.asList(

                                new ModuleItem(
                                        R.drawable.module_nothern_bear,
                                        "Bear",
                                        R.raw.bear),

                                new ModuleItem(
                                        R.drawable.module_northern_skunk,
                                        "Skunk",
                                        R.raw.skunk ),

                                new ModuleItem(
                                        R.drawable.module_northern_beaver,
                                        "Beaver" ),

                                new ModuleItem(
                                        R.drawable.module_northern_moose,
                                        "Moose",
                                        R.raw.moose ),

                                new ModuleItem(
                                        R.drawable.module_northern_racoon,
                                        "Racoon" ),


                                new ModuleItem(
                                        R.drawable.module_northern_squirrel,
                                        "Squirrel"  ),

                                new ModuleItem(
                                        R.drawable.module_northern_otter,
                                        "Otter",
                                        R.raw.otter )

                    ),
                false);
    }
}
