/*
 * Builds the alphabet learning module as fixed data for LearningModule, with one ModuleItem per
 * letter from A to Z, and then restyles it. All the work happens in the constructor. It passes two
 * title strings, a background drawable, a menu drawable and the item list up to the superclass.
 * Only after that call returns does it overwrite the inherited text and shadow colours. The class
 * keeps no state of its own and adds no methods, so later code sees only what the superclass
 * stores from these arguments and the two colours set here.
 */
package com.obrotor.toddlerworld.modules;

import android.graphics.Color;

import com.obrotor.LearningModule;
import com.obrotor.ModuleItem;
import com.obrotor.R;

import java.util.Arrays;

/**
 * Subclasses LearningModule only to fix its constructor arguments and two colours, with no
 * overrides. Adding a letter or changing a picture therefore means editing the list below, not
 * adding code.
 */
public class ModuleAlphabet extends LearningModule {

    /**
     * Takes no arguments, so each call builds an equal module around a new list of 26 items. Java
     * requires the super call to come first, which is why the colour assignments can only follow
     * it.
     */
    public ModuleAlphabet()
    {
        // Arguments go by position: "Alphabet", "ABC", a background drawable (the other modules in
        // this package pass null here), the menu drawable, then the list. Arrays.asList keeps the
        // written order A to Z and gives a fixed-size list: add or remove throws
        // UnsupportedOperationException, while set on an index works. Each item passes a drawable,
        // a name and the same "X is for Y" sentence twice. Eight entries (Cat, Dog, Fire Engine,
        // Jeep, Lion, Sea, Train, Zebra) add a fifth R.raw argument. Under Java overload rules,
        // that selects a different ModuleItem constructor than the one the other eighteen entries
        // use. R constants are generated ints, so renaming a resource file breaks compilation
        // here.
        super(

               "Alphabet",
               "ABC",
               R.drawable.module_alphabet_bg,
               R.drawable.module_alphabet_menu,

               // items list
               Arrays.asList(

                                new ModuleItem(
                                        R.drawable.module_alphabet_a,
                                        "Apple",
                                        "A is for Apple",
                                        "A is for Apple" ),

                                new ModuleItem(
                                        R.drawable.module_alphabet_b,
                                        "Butterfly",
                                        "B is for Butterfly",
                                        "B is for Butterfly" ),

                                new ModuleItem(
                                        R.drawable.module_alphabet_c,
                                        "Cat",
                                        "C is for Cat",
                                        "C is for Cat",
                                        R.raw.meow ),

                                new ModuleItem(
                                        R.drawable.module_alphabet_d,
                                        "Dog",
                                        "D is for Dog",
                                        "D is for Dog",
                                        R.raw.dog ),

                                new ModuleItem(
                                        R.drawable.module_alphabet_e,
                                        "Egg",
                                        "E is for Egg",
                                        "E is for Egg" ),

                                new ModuleItem(
                                        R.drawable.module_alphabet_f,
                                        "Fire Engine",
                                        "F is for Fire Engine",
                                        "F is for Fire Engine",
                                        R.raw.fireengine ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_g,
                                            "Gold",
                                            "G is for Gold",
                                            "G is for Gold" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_h,
                                            "House",
                                            "H is for House",
                                            "H is for House" ),

                                new ModuleItem(
                                        R.drawable.module_alphabet_i,
                                        "Icecream",
                                        "I is for Icecream",
                                        "I is for Icecream" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_j,
                                            "Jeep",
                                            "J is for Jeep",
                                            "J is for Jeep",
                                            R.raw.jeep),

                                new ModuleItem(
                                            R.drawable.module_alphabet_k,
                                            "Key",
                                            "K is for Key",
                                            "K is for Key" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_l,
                                            "Lion",
                                            "L is for Lion",
                                            "L is for Lion",
                                            R.raw.lion ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_m,
                                            "Mountain",
                                            "M is for Mountain",
                                            "M is for Mountain" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_n,
                                            "Newspaper",
                                            "N is for Newspaper",
                                            "N is for Newspaper" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_o,
                                            "Onion",
                                            "O is for Onion",
                                            "O is for Onion" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_p,
                                            "Pig",
                                            "P is for Pig",
                                            "P is for Pig" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_q,
                                            "Queen",
                                            "Q is for Queen",
                                            "Q is for Queen" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_r,
                                            "Rice",
                                            "R is for Rice",
                                            "R is for Rice" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_s ,
                                            "Sea",
                                            "S is for Sea",
                                            "S is for Sea",
                                            R.raw.sea ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_t,
                                            "Train",
                                            "T is for Train",
                                            "T is for Train",
                                            R.raw.train ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_u,
                                            "Umbrella",
                                            "U is for Umbrella",
                                            "U is for Umbrella" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_v,
                                            "Vegetables",
                                            "V is for Vegetables",
                                            "V is for Vegetables" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_w,
                                            "World",
                                            "W is for World",
                                            "W is for World" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_x,
                                            "X Ray",
                                            "X is for X Ray",
                                            "X is for X Ray" ),

                                new ModuleItem(
                                            R.drawable.module_alphabet_y,
                                            "Yacht",
                                            "Y is for Yacht",
                                            "Y is for Yacht" ),

                                new ModuleItem(
                                            R.drawable.module_animals_safari_zebra,
                                            "Zebra",
                                            "Z is for Zebra",
                                            "Z is for Zebra",
                                            R.raw.zebra )
        ));

        // Color.parseColor reads "#RRGGBB" as fully opaque, so "#EEEEEE" becomes 0xFFEEEEEE, a
        // light grey. Because this runs after super, it replaces whatever textColor the superclass
        // constructor left. A malformed string would make parseColor throw
        // IllegalArgumentException and abort construction.
        textColor = Color.parseColor("#EEEEEE");
        // "#000000" parses to 0xFF000000, opaque black, not to 0, because the alpha byte is set.
        // Like textColor, it overrides any shadow value the superclass gave.
        shadowColor = Color.parseColor("#000000");
    }
}
