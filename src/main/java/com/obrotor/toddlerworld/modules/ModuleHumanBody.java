/*
 * Defines the human body module: sixteen ModuleItem entries naming body parts, passed with the
 * titles, a null background and a menu drawable to LearningModule's constructor. The class holds
 * nothing else.
 */
package com.obrotor.toddlerworld.modules;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

public class ModuleHumanBody extends LearningModule {

    public ModuleHumanBody()
    {
        // "The Body" is both the second title string and the first item's name, so renaming one
        // leaves the other unchanged. All sixteen items use the two-argument ModuleItem form with
        // no raw resource. "Nose and mouth" is a single entry with one drawable, not two. The list
        // runs from the whole body and head downward to the feet, in the order written.
        // Arrays.asList fixes that order and the size.
        super(  "HumanBody",
                "The Body",
                null,
                R.drawable.module_humanbody_menu,

                // items list
                Arrays.asList(

                        new ModuleItem(
                                R.drawable.module_humanbody_body,
                                "The Body"),

                        new ModuleItem(
                                R.drawable.module_humanbody_face,
                                "Face" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_hair,
                                "Hair" ),

                         new ModuleItem(
                                R.drawable.module_humanbody_eye,
                                "Eye" ),

                         new ModuleItem(
                                R.drawable.module_humanbody_nosemouth,
                                "Nose and mouth" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_ear,
                                "Ear" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_arm,
                                "Arm" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_shoulder,
                                "Shoulder" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_elbow,
                                "Elbow" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_hand,
                                "Hand" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_fingers,
                                "Fingers" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_thumb,
                                "Thumb" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_leg,
                                "Leg" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_knee,
                                "Knee" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_foot,
                                "Foot" ),

                        new ModuleItem(
                                R.drawable.module_humanbody_toes,
                                "Toes" )


                   )
        );
    }

}
