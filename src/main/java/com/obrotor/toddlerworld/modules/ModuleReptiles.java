/*
 * Defines the reptiles module as nine ModuleItem entries handed, with the titles, a null
 * background and a menu drawable, to LearningModule's five-argument constructor. It adds no state.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleReptiles extends LearningModule {

    public ModuleReptiles()
    {
        // Snake and Alligator pass an R.raw resource. Chameleon and Iguana pass a respelled String
        // instead ("kah mili yen", "eeguana"). Dinosaur uses the five-argument form: name, the
        // name again, "die nah sore" and a raw resource. Tortoise, Lizard, Gecko and Dragon pass
        // only a name. Java picks each overload from these argument types.
        super(  "Reptiles",
                "Reptiles",
                null,
                R.drawable.module_reptile_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_reptile_snake,
                                "Snake",
                                R.raw.snake),

                        new ModuleItem(
                                R.drawable.module_reptile_tortoise,
                                "Tortoise" ),

                        new ModuleItem(
                                R.drawable.module_reptile_alligator,
                                "Alligator",
                                R.raw.aligator ),

                         new ModuleItem(
                                R.drawable.module_reptile_lizard,
                                "Lizard" ),

                         new ModuleItem(
                                R.drawable.module_reptile_gecko,
                                "Gecko"  ),

                        new ModuleItem(
                                R.drawable.module_reptile_chameleon,
                                "Chameleon",
                                "kah mili yen" ),

                        new ModuleItem(
                                R.drawable.module_reptile_iguana,
                                "Iguana",
                                "eeguana" ),

                        new ModuleItem(
                                R.drawable.module_reptile_dragon,
                                "Dragon" ),

                        new ModuleItem(
                                R.drawable.module_reptile_dinosaur,
                                "Dinosaur",
                                "Dinosaur",
                                "die nah sore",
                                R.raw.dinosaur )

                   )
        );
    }

}
