/*
 * Defines the farm animals module: two title strings, no background, a menu drawable and nine
 * ModuleItem entries, all handed to LearningModule's constructor. The class adds no fields or
 * behaviour of its own, so every change here is a data change to the list.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleAnimalsFarm extends LearningModule {

    public ModuleAnimalsFarm()
    {
        // Five arguments, with no trailing boolean, unlike the Australia, Northern and Safari
        // modules, which pass false as a sixth. Arrays.asList keeps the written order and has a
        // fixed size. Eight entries use the (drawable, name, raw) ModuleItem constructor. Rabbit
        // alone uses the two-argument form, so it has no raw resource.
        super(  "AnimalsFarm",
                "Animals - Farm",
                null,
                R.drawable.module_animals_farm_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_animals_farm_horse,
                                "Horse",
                                R.raw.horse),

                        new ModuleItem(
                                R.drawable.module_animals_farm_cow,
                                "Cow",
                                R.raw.cow ),

                        new ModuleItem(
                                R.drawable.module_animals_farm_sheep,
                                "Sheep",
                                R.raw.sheep ),

                        new ModuleItem(
                                R.drawable.module_animals_farm_pig,
                                "Pig",
                                R.raw.pig ),

                        new ModuleItem(
                                R.drawable.module_animals_farm_chicken,
                                "Chicken",
                                R.raw.chicken ),

                        new ModuleItem(
                                R.drawable.module_animals_farm_goat,
                                "Goat",
                                R.raw.goat ),

                        new ModuleItem(
                                R.drawable.module_animals_farm_duck,
                                "Duck",
                                R.raw.duck ),

                        new ModuleItem(
                                R.drawable.module_animals_farm_goose,
                                "Goose",
                                R.raw.goose ),

                        new ModuleItem(
                                R.drawable.module_animals_farm_rabbit,
                                "Rabbit" )
                ));
    }

}
