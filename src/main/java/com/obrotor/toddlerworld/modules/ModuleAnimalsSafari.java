/*
 * Defines the safari animals module by handing two titles, a null background, a menu drawable and
 * eleven ModuleItem entries to LearningModule's constructor. It uses four of the ModuleItem
 * overloads shown in this package, and Java picks among them purely by the types and count of the
 * arguments.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleAnimalsSafari extends LearningModule {

    public ModuleAnimalsSafari()
    {
        // The trailing false selects the six-argument LearningModule constructor. Gazelle passes
        // only a name. Giraffe passes a second String, "jiraffe", so it binds to (drawable,
        // String, String) rather than the raw form. Rhino and Wildebeest use the five-argument
        // form: name, the name again, a respelling ("rye no", "wilderbeast") and a raw resource.
        // The remaining seven pass (drawable, name, R.raw id). Swapping a raw int for a String
        // silently changes which constructor runs. The zebra drawable and R.raw.zebra are also
        // referenced by the alphabet module's Z entry, so replacing those files changes both
        // modules.
        super(  "AnimalsSafari",
                "Animals - Safari",
                null,
                R.drawable.module_animals_safari_menu,

                // items list
                Arrays.asList(

                                new ModuleItem(
                                        R.drawable.module_animals_safari_elephant,
                                        "Elephant",
                                        R.raw.elephant),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_tiger,
                                        "Tiger",
                                        R.raw.tiger ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_rhino,
                                        "Rhino",
                                        "Rhino",
                                        "rye no",
                                        R.raw.rhino ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_hippo,
                                        "Hippo",
                                        R.raw.hippo ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_lion,
                                        "Lion",
                                        R.raw.lion2 ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_hyena,
                                        "Hyena",
                                        R.raw.hyena ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_zebra,
                                        "Zebra",
                                        R.raw.zebra ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_giraffe,
                                        "Giraffe",
                                        "jiraffe" ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_cheetah,
                                        "Cheetah",
                                        R.raw.cheetah ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_gazelle,
                                        "Gazelle"  ),

                                new ModuleItem(
                                        R.drawable.module_animals_safari_wildebeest,
                                        "Wildebeest",
                                        "Wildebeest",
                                        "wilderbeast",
                                        R.raw.wildebeest  )

                    ),
                false);
    }

}
