/*
 * Holds the raw-resource ids that GameCMIDIPlayer turns into MediaPlayer clips, grouped into
 * static tables that callers index by position. soundId is read by GameCMIDIPlayer.player and
 * soundId2 by player1; wav_arr is read by playSound and by the GameCMIDIPlayer constructor. All
 * the tables are static arrays filled when the class loads, and because the fields are not final
 * and arrays are mutable, code that can see a table can also overwrite its entries. Position is
 * the only key, so reordering or inserting an entry changes which clip an existing caller's index
 * plays.
 */
package gamesound;

import www.mo61.com.R;

/**
 * Has only static fields, so callers read the tables without creating an instance. Java lets each
 * row of wav_arr have its own length, so no single bound covers every scene; a caller that wants
 * to check its indexes before calling playSound must compare them against wav_arr[sceneID].length
 * and wav_arr[sceneID][soundID].length. For example, wav_arr[5][0][0] is R.raw.outside_dog, while
 * wav_arr[5][0][1] is out of range because every row in scene 5 holds one clip.
 */
public class SoundData {
    /**
     * Five clips, read by GameCMIDIPlayer.player with indexes 0 to 4. Indexes start at 0, so
     * player(2) plays R.raw.right_3, and player(5) throws ArrayIndexOutOfBoundsException, which
     * player catches and prints. Adding a sixth entry would make id 5 valid without any change in
     * player.
     */
    public static int[] soundId = {R.raw.right_1, R.raw.right_2,
            R.raw.right_3, R.raw.right_4, R.raw.right_5};
    /**
     * Two clips, at indexes 0 and 1, kept in a table separate from soundId, so adding entries here
     * does not shift the ids that player uses.
     */
    public static int[] soundId1 = {R.raw.right1_1, R.raw.right1_2};
    /**
     * Three clips, read by GameCMIDIPlayer.player1 with indexes 0 to 2; for example, player1(1)
     * plays R.raw.fangda. An id of 3 or more throws ArrayIndexOutOfBoundsException, which player1
     * catches and prints.
     */
    public static int[] soundId2 = {R.raw.xuanzhuan, R.raw.fangda, R.raw.hua};

    /**
     * Indexed as wav_arr[sceneID][soundID][ID] by playSound and by the GameCMIDIPlayer
     * constructor. Row lengths differ per scene, so the valid soundID and ID depend on sceneID.
     * Scenes 0 and 1 have 7 rows of 2 and scene 2 has 9 rows of 2. Scene 3 has 26 rows of 6 and
     * scene 4 has 12 rows of 4. Scenes 5 to 9 have 10 rows of 1, so ID must be 0 there. Any index
     * outside these ranges throws ArrayIndexOutOfBoundsException, which playSound catches but the
     * constructor does not. In scene 3, columns 0-1, 2-3 and 4-5 each hold a _1/_2 pair; for
     * example, wav_arr[3][1][4] is R.raw.bus_1. In scene 4 the first three rows list the _4 clip
     * before the _3 clip, so ID 2 picks a _4 clip there, while the later rows give _3 at ID 2.
     */
    static int[][][] wav_arr = new int[][][]{
            {{R.raw.redfireworm_1, R.raw.redfireworm_2},
                    {R.raw.orangefireworm_1, R.raw.orangefireworm_2},
                    {R.raw.yellowfireworm_1, R.raw.yellowfireworm_2},
                    {R.raw.greenfireworm_1, R.raw.greenfireworm_2},
                    {R.raw.cyanfireworm_1, R.raw.cyanfireworm_2},
                    {R.raw.bluefireworm_1, R.raw.bluefireworm_2},
                    {R.raw.purplefireworm_1, R.raw.purplefireworm_2},},
            {{R.raw.redsweet_1, R.raw.redsweet_2},
                    {R.raw.orangesweet_1, R.raw.orangesweet_2},
                    {R.raw.yellowsweet_1, R.raw.yellowsweet_2},
                    {R.raw.greensweet_1, R.raw.greensweet_2},
                    {R.raw.cyansweet_1, R.raw.cyansweet_2},
                    {R.raw.bluesweet_1, R.raw.bluesweet_2},
                    {R.raw.purplesweet_1, R.raw.purplesweet_2},},

            {{R.raw.one_1, R.raw.one_2},
                    {R.raw.two_1, R.raw.two_2},
                    {R.raw.three_1, R.raw.three_2},
                    {R.raw.four_1, R.raw.four_2},
                    {R.raw.five_1, R.raw.five_2},
                    {R.raw.six_1, R.raw.six_2},
                    {R.raw.seven_1, R.raw.seven_2},
                    {R.raw.eight_1, R.raw.eight_2},
                    {R.raw.nine_1, R.raw.nine_2},},
            {{R.raw.a_1, R.raw.a_2, R.raw.apple_1, R.raw.apple_2, R.raw.apricot_1, R.raw.apricot_2},
                    {R.raw.b_1, R.raw.b_2, R.raw.banana_1, R.raw.banana_2, R.raw.bus_1, R.raw.bus_2},
                    {R.raw.c_1, R.raw.c_2, R.raw.car_1, R.raw.car_2, R.raw.cat_1, R.raw.cat_2},
                    {R.raw.d_1, R.raw.d_2, R.raw.dog_1, R.raw.dog_2, R.raw.deer_1, R.raw.deer_2},
                    {R.raw.e_1, R.raw.e_2, R.raw.egg_1, R.raw.egg_2, R.raw.elephant_1, R.raw.elephant_2},
                    {R.raw.f_1, R.raw.f_2, R.raw.foot_1, R.raw.foot_2, R.raw.fish_1, R.raw.fish_2},
                    {R.raw.g_1, R.raw.g_2, R.raw.grapes_1, R.raw.grapes_2, R.raw.glass_1, R.raw.glass_2},
                    {R.raw.h_1, R.raw.h_2, R.raw.hand_1, R.raw.hand_2, R.raw.horse_1, R.raw.horse_2},
                    {R.raw.i_1, R.raw.i_2, R.raw.icecream_1, R.raw.icecream_2, R.raw.ink_1, R.raw.ink_2},
                    {R.raw.j_1, R.raw.j_2, R.raw.jacket_1, R.raw.jacket_2, R.raw.jewwlry_1, R.raw.jewelry_2},
                    {R.raw.k_1, R.raw.k_2, R.raw.kite_1, R.raw.kite_2, R.raw.key_1, R.raw.key_2},
                    {R.raw.l_1, R.raw.l_2, R.raw.lake_1, R.raw.lake_2, R.raw.leaf_1, R.raw.leaf_2},
                    {R.raw.m_1, R.raw.m_2, R.raw.mother_1, R.raw.mother_2, R.raw.milk_1, R.raw.milk_2},
                    {R.raw.n_1, R.raw.n_2, R.raw.nose_1, R.raw.nose_2, R.raw.nuts_1, R.raw.nuts_2},
                    {R.raw.o_1, R.raw.o_2, R.raw.ostrich_1, R.raw.ostrich_2, R.raw.octopus_1, R.raw.octopus_2},
                    {R.raw.p_1, R.raw.p_2, R.raw.peach_1, R.raw.peach_2, R.raw.pig_1, R.raw.pig_2},
                    {R.raw.q_1, R.raw.q_2, R.raw.queen_1, R.raw.queen_2, R.raw.quail_1, R.raw.quail_2},
                    {R.raw.r_1, R.raw.r_2, R.raw.rose_1, R.raw.rose_2, R.raw.rabbit_1, R.raw.rabbit_2},
                    {R.raw.s_1, R.raw.s_2, R.raw.sun_1, R.raw.sun_2, R.raw.sheep_1, R.raw.sheep_2},
                    {R.raw.t_1, R.raw.t_2, R.raw.taxi_1, R.raw.taxi_2, R.raw.television_1, R.raw.television_2},
                    {R.raw.u_1, R.raw.u_2, R.raw.umbrella_1, R.raw.umbrella_2, R.raw.uncle_1, R.raw.uncle_2},
                    {R.raw.v_1, R.raw.v_2, R.raw.van_1, R.raw.van_2, R.raw.vegetable_1, R.raw.vegetable_2},
                    {R.raw.w_1, R.raw.w_2, R.raw.whale_1, R.raw.whale_2, R.raw.watermelon_1, R.raw.watermelon_2},
                    {R.raw.x_1, R.raw.x_2, R.raw.xmastree_1, R.raw.xmastree_2, R.raw.exit_1, R.raw.exit_2},
                    {R.raw.y_1, R.raw.y_2, R.raw.yellow_1, R.raw.yellow_2, R.raw.yolk_1, R.raw.yolk_2},
                    {R.raw.z_1, R.raw.z_2, R.raw.zoo_1, R.raw.zoo_2, R.raw.zebra_1, R.raw.zebra_2},},

            {{R.raw.diamond_1, R.raw.diamond_2,R.raw.diamond_4, R.raw.diamond_3},
                    {R.raw.oval_1, R.raw.oval_2,R.raw.oval_4, R.raw.oval_3},
                    {R.raw.heart_1, R.raw.heart_2,R.raw.heart_4, R.raw.heart_3},
                    {R.raw.hexagon_1, R.raw.hexagon_2, R.raw.hexagon_3, R.raw.hexagon_4},
                    {R.raw.crescent_1, R.raw.crescent_2, R.raw.crescent_3, R.raw.crescent_4},
                    {R.raw.pentagon_1, R.raw.pentagon_2, R.raw.pentagon_3, R.raw.pentagon_4},
                    {R.raw.rectangle_1, R.raw.rectangle_2, R.raw.rectangle_3, R.raw.rectangle_4},
                    {R.raw.circle_1, R.raw.circle_2, R.raw.circle_3, R.raw.circle_4},
                    {R.raw.square_1, R.raw.square_2, R.raw.square_3, R.raw.square_4},
                    {R.raw.star_1, R.raw.star_2, R.raw.star_3, R.raw.star_4},
                    {R.raw.trapezoid_1, R.raw.trapezoid_2, R.raw.trapezoid_3, R.raw.trapezoid_4},
                    {R.raw.triangle_1, R.raw.triangle_2, R.raw.triangle_3, R.raw.triangle_4},},
            {{R.raw.outside_dog},
                    {R.raw.outside_elephant},
                    {R.raw.outside_fireworm},
                    {R.raw.outside_fish},
                    {R.raw.outside_ostrich},
                    {R.raw.outside_rabbit},
                    {R.raw.outside_sheep},
                    {R.raw.outside_squirrel},
                    {R.raw.outside_turtle},
                    {R.raw.outside_zebra},},
            {{R.raw.room_bonbon},
                    {R.raw.room_book},
                    {R.raw.room_clock},
                    {R.raw.room_magictube},
                    {R.raw.room_glass},
                    {R.raw.room_ink},
                    {R.raw.room_key},
                    {R.raw.room_lamp},
                    {R.raw.room_milk},
                    {R.raw.room_television},},

            {{R.raw.snow_balloon},
                    {R.raw.snow_bird},
                    {R.raw.snow_cat},
                    {R.raw.snow_chicken},
                    {R.raw.snow_deer},
                    {R.raw.snow_gloves},
                    {R.raw.snow_kite},
                    {R.raw.snow_snow},
                    {R.raw.snow_snowman},
                    {R.raw.street_sun},},

            {{R.raw.store_apple},
                    {R.raw.store_apricot},
                    {R.raw.store_banana},
                    {R.raw.store_egg},
                    {R.raw.store_grape},
                    {R.raw.store_melon},
                    {R.raw.store_peach},
                    {R.raw.store_rose},
                    {R.raw.store_vegetable},
                    {R.raw.store_watermelon},},

            {{R.raw.street_bus},
                    {R.raw.street_car},
                    {R.raw.street_flag},
                    {R.raw.street_football},
                    {R.raw.street_house},
                    {R.raw.street_leaf},
                    {R.raw.street_sun},
                    {R.raw.street_taxi},
                    {R.raw.street_umbrella},
                    {R.raw.street_xmas_tree},},


    };
}
