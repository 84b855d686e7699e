/*
 * Defines the counting module: twenty-one ModuleItem entries from "Zero" to "Twenty", passed with
 * its titles, a null background and a menu drawable to LearningModule's constructor. Afterwards it
 * overrides only the inherited shadow colour. It keeps no state of its own.
 */
package com.obrotor.toddlerworld.modules;

import android.graphics.Color;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleCounting extends LearningModule {

    public ModuleCounting()
    {
        // Each entry is a drawable and a name only, with no raw resource. Because the list starts
        // at "Zero", each item's index equals the number it names: index 0 is "Zero" and index 20
        // is "Twenty". Inserting or removing an entry shifts that match for every later item.
        // Arrays.asList keeps this order and fixes the size at 21. No trailing boolean is passed,
        // so the five-argument LearningModule constructor is used.
        super(  "Counting",
                "Counting",
                null,
                R.drawable.module_counting_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_counting_zero,
                                "Zero" ),

                        new ModuleItem(
                                R.drawable.module_counting_one,
                                "One" ),

                        new ModuleItem(
                                R.drawable.module_counting_two,
                                "Two" ),

                        new ModuleItem(
                                R.drawable.module_counting_three,
                                "Three" ),

                        new ModuleItem(
                                R.drawable.module_counting_four,
                                "Four" ),

                        new ModuleItem(
                                R.drawable.module_counting_five,
                                "Five" ),

                        new ModuleItem(
                                R.drawable.module_counting_six,
                                "Six"),

                        new ModuleItem(
                                R.drawable.module_counting_seven,
                                "Seven"),

                        new ModuleItem(
                                R.drawable.module_counting_eight,
                                "Eight") ,

                        new ModuleItem(
                                R.drawable.module_counting_nine,
                                "Nine") ,

                        new ModuleItem(
                                R.drawable.module_counting_ten,
                                "Ten" ),

                        new ModuleItem(
                                R.drawable.module_counting_eleven,
                                "Eleven" ),

                        new ModuleItem(
                                R.drawable.module_counting_twelve,
                                "Twelve" ),

                        new ModuleItem(
                                R.drawable.module_counting_thirteen,
                                "Thirteen"),

                        new ModuleItem(
                                R.drawable.module_counting_fourteen,
                                "Fourteen"),

                        new ModuleItem(
                                R.drawable.module_counting_fifteen,
                                "Fifteen"),

                        new ModuleItem(
                                R.drawable.module_counting_sixteen,
                                "Sixteen"),

                        new ModuleItem(
                                R.drawable.module_counting_seventeen,
                                "Seventeen"),

                        new ModuleItem(
                                R.drawable.module_counting_eighteen,
                                "Eighteen"),

                        new ModuleItem(
                                R.drawable.module_counting_nineteen,
                                "Nineteen"),

                        new ModuleItem(
                                R.drawable.module_counting_twenty,
                                "Twenty" )

                    )
        );

        // "#ffffff" parses to 0xFFFFFFFF, opaque white. It is set after super so that it replaces
        // the superclass's shadow value. textColor is not touched, so it keeps whatever the
        // superclass constructor gave it.
        shadowColor = Color.parseColor("#ffffff");
    }

}
