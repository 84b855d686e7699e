/*
 * Defines the insects module as nine ModuleItem entries passed with the titles, a null background
 * and a menu drawable to LearningModule's five-argument constructor. It has no other members.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleInsects extends LearningModule {

    public ModuleInsects()
    {
        // Grasshopper and Caterpillar pass a third String ("grass hopper", "cat er pillar"), which
        // selects the (drawable, String, String) ModuleItem overload. The other seven pass only a
        // drawable and a name. None has a raw resource. The order is as written.
        super(  "Insects",
                "Insects",
                null,
                R.drawable.module_insect_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_insect_ladybug,
                                "Lady Bug"),

                        new ModuleItem(
                                R.drawable.module_insect_spider,
                                "Spider" ),

                        new ModuleItem(
                                R.drawable.module_insect_grasshopper,
                                "Grasshopper",
                                "grass hopper"  ),

                        new ModuleItem(
                                R.drawable.module_insect_caterpillar,
                                "Caterpillar",
                                "cat er pillar" ),

                         new ModuleItem(
                                R.drawable.module_insect_ant,
                                "Ant" ),

                         new ModuleItem(
                                R.drawable.module_insect_housefly,
                                "House Fly"  ),

                        new ModuleItem(
                                R.drawable.module_insect_beetle,
                                "Beetle"  ),

                        new ModuleItem(
                                R.drawable.module_insect_dragonfly,
                                "Dragon fly" ),

                        new ModuleItem(
                                R.drawable.module_insect_bee,
                                "Bee"  )

                   )
        );
    }

}
