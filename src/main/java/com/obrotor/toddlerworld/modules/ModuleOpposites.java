/*
 * Defines the opposites module: sixteen ModuleItem entries, each named with a pair of contrasting
 * words, passed with the titles, a null background and a menu drawable to LearningModule's
 * constructor. There is no other code.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleOpposites extends LearningModule {

    public ModuleOpposites()
    {
        // Each item is a drawable plus a two-word name such as "Hot Cold". Both words sit in one
        // name String, with no separate field for each side. No entry supplies a raw resource or
        // extra strings, so all sixteen use the two-argument ModuleItem constructor. No trailing
        // boolean is passed, so the five-argument LearningModule constructor applies.
        // Arrays.asList keeps this order and fixes the size.
        super(  "Opposites",
                "Opposites",
                null,
                R.drawable.module_insect_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_opposites_big_small,
                                "Big Small"),

                        new ModuleItem(
                                R.drawable.module_opposites_high_low,
                                "High Low"),

                        new ModuleItem(
                                R.drawable.module_opposites_hot_cold,
                                "Hot Cold") ,

                        new ModuleItem(
                                R.drawable.module_opposites_clean_dirty,
                                "Clean Dirty") ,

                        new ModuleItem(
                                R.drawable.module_opposites_hard_soft,
                                "Hard Soft") ,

                        new ModuleItem(
                                R.drawable.module_opposites_quiet_noisy,
                                "Loud Quiet") ,

                        new ModuleItem(
                                R.drawable.module_opposites_new_old,
                                "Old New"),

                        new ModuleItem(
                                R.drawable.module_opposites_heavy_light,
                                "Heavy Light"),

                        new ModuleItem(
                                R.drawable.module_opposites_fast_slow,
                                "Fast Slow" ),

                        new ModuleItem(
                                R.drawable.module_opposites_long_short,
                                "Long Short"),

                        new ModuleItem(
                                R.drawable.module_opposites_empty_full,
                                "Empty Full"),

                        new ModuleItem(
                                R.drawable.module_opposites_in_out,
                                "In Out"),

                        new ModuleItem(
                                R.drawable.module_opposites_left_right,
                                "Left Right"),

                        new ModuleItem(
                                R.drawable.module_opposites_foward_backwards,
                                "Backwards Forward"),

                        new ModuleItem(
                                R.drawable.module_opposites_front_back,
                                "Front Back"),

                        new ModuleItem(
                                R.drawable.module_opposites_up_down,
                                "Up Down")

                   )
        );
    }

}
