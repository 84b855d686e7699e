/*
 * Defines the fruits module as fifteen ModuleItem entries passed, with the titles, a null
 * background and a menu drawable, to LearningModule's five-argument constructor. There are no
 * other members.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleFruits extends LearningModule {

    public ModuleFruits()
    {
        // Fourteen fruits use the two-argument ModuleItem constructor, a drawable and a name. Kiwi
        // passes a third String, "key wee", so Java binds it to the (drawable, String, String)
        // overload instead. None of the entries supplies a raw resource. Arrays.asList keeps the
        // order written, apple first and fig last, and fixes the size at 15, so entries can only
        // be added by editing this call.
        super(  "Fruits",
                "Fruits",
                null,
                R.drawable.module_fruit_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_fruit_apple,
                                "Apple" ),

                        new ModuleItem(
                                R.drawable.module_fruit_banana,
                                "Banana" ),

                        new ModuleItem(
                                R.drawable.module_fruit_strawberry,
                                "Strawberry" ),

                        new ModuleItem(
                                R.drawable.module_fruit_lemon,
                                "Lemon" ),

                        new ModuleItem(
                                R.drawable.module_fruit_orange,
                                "Orange" ),

                        new ModuleItem(
                                R.drawable.module_fruit_grape,
                                "Grapes" ),

                        new ModuleItem(
                                R.drawable.module_fruit_kiwi,
                                "Kiwi",
                                "key wee"),

                        new ModuleItem(
                                R.drawable.module_fruit_pear,
                                "Pear" ),

                        new ModuleItem(
                                R.drawable.module_fruit_peach,
                                "Peach" ),

                         new ModuleItem(
                                R.drawable.module_fruit_grapefruit,
                                "Grapefruit" ),

                        new ModuleItem(
                                R.drawable.module_fruit_melon,
                                "Melon" ),

                         new ModuleItem(
                                R.drawable.module_fruit_cherry,
                                "Cherry" ),

                        new ModuleItem(
                                R.drawable.module_fruit_pineapple,
                                "Pineapple" ),

                        new ModuleItem(
                                R.drawable.module_fruit_watermelon,
                                "Watermelon" ),

                        new ModuleItem(
                                R.drawable.module_fruit_fig,
                                "Fig"
                        )
                    )
        );
    }

}
