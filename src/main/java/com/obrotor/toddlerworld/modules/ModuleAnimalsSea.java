/*
 * Defines the sea animals module as seventeen ModuleItem entries passed, with two title strings, a
 * null background and a menu drawable, to LearningModule's five-argument constructor. The class
 * only supplies this data and defines nothing else.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleAnimalsSea extends LearningModule {

    public ModuleAnimalsSea()
    {
        // No trailing boolean is passed, so this uses the same five-argument constructor as the
        // farm module. Dolphin, Whale, Sea Lion, Penguin and Gull supply an R.raw resource.
        // Seahorse passes the String "sea horse" in that position instead, which binds to the
        // (drawable, String, String) overload. The other eleven entries pass only a drawable and a
        // name. Arrays.asList fixes both the order and the size, so new animals must be written
        // into this call rather than added at runtime.
        super(  "AnimalsSea",
                "Animals - Sea",
                null,
                R.drawable.module_animals_sea_menu,

                // items list
                Arrays.asList(

                    new ModuleItem(
                            R.drawable.module_animals_sea_dolphin,
                            "Dolphin",
                            R.raw.dolphin),

                    new ModuleItem(
                            R.drawable.module_animals_sea_whale,
                            "Whale",
                            R.raw.whale_humpback ),

                    new ModuleItem(
                            R.drawable.module_animals_sea_seal,
                            "Sea Lion",
                            R.raw.sealion),

                    new ModuleItem(
                            R.drawable.module_animals_sea_shark,
                            "Shark" ),

                    new ModuleItem(
                            R.drawable.module_animals_sea_octopus,
                            "Octopus"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_squid,
                            "Squid"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_fish,
                            "Fish"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_crab,
                            "Crab"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_jellyfish,
                            "Jelly Fish"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_shellfish,
                            "Shellfish"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_penguin,
                            "Penguin",
                            R.raw.penguin ),

                    new ModuleItem(
                            R.drawable.module_animals_sea_seahorse,
                            "Seahorse",
                            "sea horse" ),

                    new ModuleItem(
                            R.drawable.module_animals_sea_turtle,
                            "Turtle"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_eel,
                            "Eel"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_seagull,
                            "Gull",
                            R.raw.gull ),

                    new ModuleItem(
                            R.drawable.module_animals_sea_starfish,
                            "Starfish"),

                    new ModuleItem(
                            R.drawable.module_animals_sea_marlin,
                            "Marlin" )

                ));
    }

}
