/*
 * Declares a placeholder module with a blank menu drawable and a null item list. After the
 * superclass constructor returns, it sets the inherited Active flag to false.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.R;

public class ModuleComingSoon extends LearningModule {

    public ModuleComingSoon()
    {
        super(   "ComingSoon",
                "More coming soon..",
                null,
                R.drawable.menu_blank,

                // items list
                null);

        Active = false;
    }

}
