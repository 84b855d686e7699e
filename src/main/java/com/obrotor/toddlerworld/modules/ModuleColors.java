/*
 * Defines the colours module: ten ModuleItem entries, one per colour, passed with the titles and
 * menu drawable to LearningModule's constructor. It has no other members.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleColors extends LearningModule {

    public ModuleColors()
    {
        // Every item here uses the four-argument ModuleItem form with no raw resource. The name is
        // "X Tube" (for example "Green Tube"), while the next two strings are the bare colour word
        // ("Green", "Green"). So the name differs from the other two strings in every entry, and
        // an edit to a colour must keep all three in step. A null background and no trailing
        // boolean select the five-argument LearningModule constructor. The list order, green first
        // and purple last, is the order written here.
        super(  "Colors",
                "Colors",
                null,
                R.drawable.module_color_menu,

                // items list
                Arrays.asList(

                                new ModuleItem(
                                        R.drawable.module_color_green,
                                        "Green Tube",
                                        "Green",
                                        "Green" ),

                                new ModuleItem(
                                        R.drawable.module_color_red,
                                        "Red Tube",
                                        "Red",
                                        "Red"),

                                new ModuleItem(
                                        R.drawable.module_color_blue,
                                        "Blue Tube",
                                        "Blue",
                                        "Blue"),

                                new ModuleItem(
                                        R.drawable.module_color_black,
                                        "Black Tube",
                                        "Black",
                                        "Black"),

                                new ModuleItem(
                                        R.drawable.module_color_white,
                                        "White Tube",
                                        "White",
                                        "White"),

                                new ModuleItem(
                                        R.drawable.module_color_orange,
                                        "Orange Tube",
                                        "Orange",
                                        "Orange"),

                                new ModuleItem(
                                        R.drawable.module_color_brown,
                                        "Brown Tube",
                                        "Brown",
                                        "Brown"),

                                new ModuleItem(
                                        R.drawable.module_color_pink,
                                        "Pink Tube",
                                        "Pink",
                                        "Pink"),

                                new ModuleItem(
                                        R.drawable.module_color_yellow,
                                        "Yellow Tube",
                                        "Yellow",
                                        "Yellow"),

                                new ModuleItem(
                                        R.drawable.module_color_purple,
                                        "Purple Tube",
                                        "Purple",
                                        "Purple")
                ));
    }

}
