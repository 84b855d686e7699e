/*
 * Defines the Australia animals module as six ModuleItem entries, which are passed to
 * LearningModule's constructor together with the titles and a menu drawable. The class adds no
 * state or methods.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleAnimalsAustralia extends LearningModule {

    public ModuleAnimalsAustralia()
    {
        // Null fills the background slot, and a trailing false is passed as a sixth argument. That
        // picks a different LearningModule constructor than the five-argument form used by modules
        // such as the farm one. Kangaroo, Koala, Platypus and Cockatoo pass an R.raw resource.
        // Wombat and Crocodile use the two-argument ModuleItem constructor with no raw resource.
        super(  "Australia",
                "Australia",
                null,
                R.drawable.module_australia_menu,

                // items list
                Arrays.asList(

                                new ModuleItem(
                                        R.drawable.module_australia_kangaroo,
                                        "Kangaroo",
                                        R.raw.kangaroo),

                                new ModuleItem(
                                        R.drawable.module_australia_koala,
                                        "Koala",
                                        R.raw.koala ),

                                new ModuleItem(
                                        R.drawable.module_australia_platypus,
                                        "Platypus",
                                        R.raw.platypus ),

                                new ModuleItem(
                                        R.drawable.module_australia_cockatoo,
                                        "Cockatoo",
                                        R.raw.cockatoo ),

                                new ModuleItem(
                                        R.drawable.module_australia_wombat,
                                        "Wombat" ),


                                new ModuleItem(
                                        R.drawable.module_australia_crocodile,
                                        "Crocodile"  )

                    ),
                false);
    }
}
