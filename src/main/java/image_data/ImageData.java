/*
 * Holds Android drawable resource IDs from the generated R.drawable class, grouped in nested
 * public static arrays that pair each scene's background with its sets of images. The arrays store
 * int IDs, not bitmaps. Callers index them directly, since no methods are declared here. None of
 * the fields is final, so a write to any element or field is seen by every other reader. Within a
 * scene, lists that share an index refer to the same item drawn in different ways, so the same
 * index must be used across them.
 */
package image_data;

import www.mo61.com.R;

public class ImageData {

	/**
	 * Indexed as [scene][group][item]. Scene 0 has four groups: group 0 holds only the firefly
	 * background, and groups 1 to 3 hold firefly, shining and plain images. Each of those lists
	 * follows the order red, orange, yellow, green, indigo, blue, purple, so index 3 gives a green
	 * image in each. Scene 1 has only three groups (background, candy and candy_1, in the same
	 * colour order), so reading [1][3] throws ArrayIndexOutOfBoundsException.
	 */
	public static int[][][] colorSceneBitmapId = {
		{ {R.drawable.firefly_background} , { 
			R.drawable.red_firefly , R.drawable.orange_firefly,
			R.drawable.yellow_firefly, R.drawable.green_firefly,
			R.drawable.indigo_firefly, R.drawable.blue_firefly,
			R.drawable.purple_firefly },{ 
			R.drawable.red_shining , R.drawable.orange_shining,
			R.drawable.yellow_shining, R.drawable.green_shining,
			R.drawable.indigo_shining, R.drawable.blue_shining,
			R.drawable.purple_shining  } ,{ 
			R.drawable.red, R.drawable.orange,
			R.drawable.yellow, R.drawable.green,
			R.drawable.indigo, R.drawable.blue,
			R.drawable.purple } } ,
		{{R.drawable.candy_background} , { 
			R.drawable.red_candy , R.drawable.orange_candy,
			R.drawable.yellow_candy, R.drawable.green_candy,
			R.drawable.indigo_candy, R.drawable.blue_candy,
			R.drawable.purple_candy	 }, { 
			R.drawable.red_candy_1 , R.drawable.orange_candy_1,
			R.drawable.yellow_candy_1, R.drawable.green_candy_1,
			R.drawable.indigo_candy_1, R.drawable.blue_candy_1,
			R.drawable.purple_candy_1} }
	};
	/**
	 * Indexed as [scene][group][letter]. Scenes 0 and 1 each hold a background group plus two
	 * groups of 26 images ordered a to z, so letter c sits at index 2 ('c' - 'a'). The second list
	 * in each pair holds the _t variant of the first. Scenes 0 and 1 share the cake background.
	 * Scenes 2 and 3 hold only a background group, so reading [2][1] or [3][1] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[][][] LetterSceneBitmapId = {
		{ { R.drawable.cake_background} , {
			R.drawable.letter_up_a,R.drawable.letter_up_b,R.drawable.letter_up_c,
			R.drawable.letter_up_d,R.drawable.letter_up_e,R.drawable.letter_up_f,
			R.drawable.letter_up_g,R.drawable.letter_up_h,R.drawable.letter_up_i,
			R.drawable.letter_up_j,R.drawable.letter_up_k,R.drawable.letter_up_l,
			R.drawable.letter_up_m,R.drawable.letter_up_n,R.drawable.letter_up_o,
			R.drawable.letter_up_p,R.drawable.letter_up_q,R.drawable.letter_up_r,
			R.drawable.letter_up_s,R.drawable.letter_up_t,R.drawable.letter_up_u,
			R.drawable.letter_up_v,R.drawable.letter_up_w,R.drawable.letter_up_x,
			R.drawable.letter_up_y,R.drawable.letter_up_z    } , {
			R.drawable.letter_up_t_a,R.drawable.letter_up_t_b,R.drawable.letter_up_t_c,
			R.drawable.letter_up_t_d,R.drawable.letter_up_t_e,R.drawable.letter_up_t_f,
			R.drawable.letter_up_t_g,R.drawable.letter_up_t_h,R.drawable.letter_up_t_i,
			R.drawable.letter_up_t_j,R.drawable.letter_up_t_k,R.drawable.letter_up_t_l,
			R.drawable.letter_up_t_m,R.drawable.letter_up_t_n,R.drawable.letter_up_t_o,
			R.drawable.letter_up_t_p,R.drawable.letter_up_t_q,R.drawable.letter_up_t_r,
			R.drawable.letter_up_t_s,R.drawable.letter_up_t_t,R.drawable.letter_up_t_u,
			R.drawable.letter_up_t_v,R.drawable.letter_up_t_w,R.drawable.letter_up_t_x,
			R.drawable.letter_up_t_y,R.drawable.letter_up_t_z  } },
		{ { R.drawable.cake_background} , {
			R.drawable.a,R.drawable.b,R.drawable.c,
			R.drawable.d,R.drawable.e,R.drawable.f,
			R.drawable.g,R.drawable.h,R.drawable.i,
			R.drawable.j,R.drawable.k,R.drawable.l,
			R.drawable.m,R.drawable.n,R.drawable.o,
			R.drawable.p,R.drawable.q,R.drawable.r,
			R.drawable.s,R.drawable.t,R.drawable.u,
			R.drawable.v,R.drawable.w,R.drawable.x,
			R.drawable.y,R.drawable.z     } , {
			R.drawable.a_t,R.drawable.b_t,R.drawable.c_t,
			R.drawable.d_t,R.drawable.e_t,R.drawable.f_t,
			R.drawable.g_t,R.drawable.h_t,R.drawable.i_t,
			R.drawable.j_t,R.drawable.k_t,R.drawable.l_t,
			R.drawable.m_t,R.drawable.n_t,R.drawable.o_t,
			R.drawable.p_t,R.drawable.q_t,R.drawable.r_t,
			R.drawable.s_t,R.drawable.t_t,R.drawable.u_t,
			R.drawable.v_t,R.drawable.w_t,R.drawable.x_t,
			R.drawable.y_t,R.drawable.z_t   } },
		{ { R.drawable.hole_background } },
		{ { R.drawable.hole_background } }
	};

	/**
	 * Index 0 holds one group containing only the card background. Indices 1 and 2 each hold four
	 * groups, numbered _1 to _4, of 26 word pictures, one per letter in alphabetical order, so
	 * [1][k][2] is a car picture for every k from 0 to 3. The trailing commas after the last
	 * groups add no elements, as Java allows in array initializers, so each set still has exactly
	 * four groups.
	 */
	public static int[][][] wordMap = {
		{ 
			{R.drawable.card_background }
		},
		{
			{
				R.drawable.apple_1, R.drawable.banana_1, R.drawable.car_1, R.drawable.dog_1, 
				R.drawable.egg_1, R.drawable.foot_1, R.drawable.grapes_1, R.drawable.hand_1,
				R.drawable.icecream_1, R.drawable.jacket_1, R.drawable.kite_1, R.drawable.lake_1,
				R.drawable.mother_1, R.drawable.nose_1, R.drawable.ostrich_1, R.drawable.peach_1,
				R.drawable.queen_1, R.drawable.rose_1, R.drawable.sun_1, R.drawable.taxi_1,
				R.drawable.umbrella_1, R.drawable.van_1, R.drawable.whale_1, 
				R.drawable.xmastree_1,R.drawable.yellow_1, R.drawable.zoo_1
			}, 
			{
				R.drawable.apple_2, R.drawable.banana_2, R.drawable.car_2, R.drawable.dog_2, 
				R.drawable.egg_2, R.drawable.foot_2, R.drawable.grapes_2, R.drawable.hand_2,
				R.drawable.icecream_2, R.drawable.jacket_2, R.drawable.kite_2, R.drawable.lake_2,
				R.drawable.mother_2, R.drawable.nose_2, R.drawable.ostrich_2, R.drawable.peach_2,
				R.drawable.queen_2, R.drawable.rose_2, R.drawable.sun_2, R.drawable.taxi_2,
				R.drawable.umbrella_2, R.drawable.van_2, R.drawable.whale_2, 
				R.drawable.xmastree_2,R.drawable.yellow_2, R.drawable.zoo_2
			},
			{
				R.drawable.apple_3, R.drawable.banana_3, R.drawable.car_3, R.drawable.dog_3, 
				R.drawable.egg_3, R.drawable.foot_3, R.drawable.grapes_3, R.drawable.hand_3,
				R.drawable.icecream_3, R.drawable.jacket_3, R.drawable.kite_3, R.drawable.lake_3,
				R.drawable.mother_3, R.drawable.nose_3, R.drawable.ostrich_3, R.drawable.peach_3,
				R.drawable.queen_3, R.drawable.rose_3, R.drawable.sun_3, R.drawable.taxi_3,
				R.drawable.umbrella_3, R.drawable.van_3, R.drawable.whale_3, 
				R.drawable.xmastree_3,R.drawable.yellow_3, R.drawable.zoo_3
			},
			{
				R.drawable.apple_4, R.drawable.banana_4, R.drawable.car_4, R.drawable.dog_4, 
				R.drawable.egg_4, R.drawable.foot_4, R.drawable.grapes_4, R.drawable.hand_4,
				R.drawable.icecream_4, R.drawable.jacket_4, R.drawable.kite_4, R.drawable.lake_4,
				R.drawable.mother_4, R.drawable.nose_4, R.drawable.ostrich_4, R.drawable.peach_4,
				R.drawable.queen_4, R.drawable.rose_4, R.drawable.sun_4, R.drawable.taxi_4,
				R.drawable.umbrella_4, R.drawable.van_4, R.drawable.whale_4, 
				R.drawable.xmastree_4,R.drawable.yellow_4, R.drawable.zoo_4
			},		
		},
		{
			{R.drawable.apricot_1,R.drawable.bus_1,R.drawable.cat_1,R.drawable.deer_1,
				R.drawable.elephant_1, R.drawable.fish_1, R.drawable.glass_1, R.drawable.horse_1,
				R.drawable.ink_1, R.drawable.jewelry_1, R.drawable.key_1, R.drawable.leaf_1,
				R.drawable.milk_1, R.drawable.nus_1, R.drawable.octopus_1, R.drawable.pig_1,
				R.drawable.quail_1, R.drawable.rabbit_1, R.drawable.sheep_1, R.drawable.television_1,
				R.drawable.uncle_1, R.drawable.vegetable_1, R.drawable.watermelon_1, R.drawable.exit_1,
				R.drawable.yolk_1, R.drawable.zebra_1
			},
			{R.drawable.apricot_2,R.drawable.bus_2,R.drawable.cat_2,R.drawable.deer_2,
				R.drawable.elephant_2, R.drawable.fish_2, R.drawable.glass_2, R.drawable.horse_2,
				R.drawable.ink_2, R.drawable.jewelry_2, R.drawable.key_2, R.drawable.leaf_2,
				R.drawable.milk_2, R.drawable.nuts_2, R.drawable.octopus_2, R.drawable.pig_2,
				R.drawable.quail_2, R.drawable.rabbit_2, R.drawable.sheep_2, R.drawable.television_2,
				R.drawable.uncle_2, R.drawable.vegetable_2, R.drawable.watermelon_2, R.drawable.exit_2,
				R.drawable.yolk_2, R.drawable.zebra_2
			},
			{R.drawable.apricot_3,R.drawable.bus_3,R.drawable.cat_3,R.drawable.deer_3,
				R.drawable.elephant_3, R.drawable.fish_3, R.drawable.glass_3, R.drawable.horse_3,
				R.drawable.ink_3, R.drawable.jewelry_3, R.drawable.key_3, R.drawable.leaf_3,
				R.drawable.milk_3, R.drawable.nuts_3, R.drawable.octopus_3, R.drawable.pig_3,
				R.drawable.quail_3, R.drawable.rabbit_3, R.drawable.sheep_3, R.drawable.television_3,
				R.drawable.uncle_3, R.drawable.vegetable_3, R.drawable.watermelon_3, R.drawable.exit_3,
				R.drawable.yolk_3, R.drawable.zebra_3
			},
			{R.drawable.apricot_4,R.drawable.bus_4,R.drawable.cat_4,R.drawable.deer_4,
				R.drawable.elephant_4, R.drawable.fish_4, R.drawable.glass_4, R.drawable.horse_4,
				R.drawable.ink_4, R.drawable.jewelry_4, R.drawable.key_4, R.drawable.leaf_4,
				R.drawable.milk_4, R.drawable.nuts_4, R.drawable.octopus_4, R.drawable.pig_4,
				R.drawable.quail_4, R.drawable.rabbit_4, R.drawable.sheep_4, R.drawable.television_4,
				R.drawable.uncle_4, R.drawable.vegetable_4, R.drawable.watermelon_4, R.drawable.exit_4,
				R.drawable.yolk_4, R.drawable.zebra_4
			},
			
		}
	};
	/**
	 * Row 0 holds the background. Rows 1 and 2 list twelve shapes and their _string images in the
	 * same order, so index 4 gives moon in row 1 and moon_string in row 2.
	 */
	public static int[][] shapeImageID_1 = {
		{R.drawable.shape_background_1},
		{
			R.drawable.diamond,R.drawable.ellipse,R.drawable.heart_shaped,
			R.drawable.hexagon,R.drawable.moon,R.drawable.pentagon,
			R.drawable.rectangle,R.drawable.round,R.drawable.square,
			R.drawable.star,R.drawable.trapezoid,R.drawable.triangle
		},
		{
			R.drawable.diamond_string,R.drawable.ellipse_string,R.drawable.heart_shaped_string,
			R.drawable.hexagon_string,R.drawable.moon_string,R.drawable.pentagon_string,
			R.drawable.rectangle_string,R.drawable.round_string,R.drawable.square_string,
			R.drawable.star_string,R.drawable.trapezoid_string,R.drawable.triangle_string
		}
		
		
	};
	/**
	 * Indexed as [set][row][choice]. [0][0][0] is the only background. Sets 1 and 2 each hold
	 * twelve rows of two items, in the same order as the shapes of shapeImageID_1. For example,
	 * row 4 pairs banana with moon_1 at the position of moon. Set 2 gives the _string image for
	 * the same [row][choice] as set 1.
	 */
	public static int[][][] shapeImageID_2 = {
		{{R.drawable.shape_background_2}},
		{			
			{R.drawable.diamond_kite,R.drawable.crystal_ball},
			{R.drawable.melon,R.drawable.bread},
			{R.drawable.peach,R.drawable.bonbon},
			{R.drawable.screw_cap,R.drawable.snow},
			{R.drawable.banana,R.drawable.moon_1},
			{R.drawable.envelope,R.drawable.house},
			{R.drawable.bus,R.drawable.book},
			{R.drawable.bubble,R.drawable.football},
			{R.drawable.clock,R.drawable.magic_cube},
			{R.drawable.five_pointed_star,R.drawable.starfish},
			{R.drawable.boat,R.drawable.hat},
			{R.drawable.cheese,R.drawable.flag}
		},
		{			
			{R.drawable.diamond_kite_1_string,R.drawable.crystal_ball_1_string},
			{R.drawable.melon_1_string,R.drawable.bread_1_string},
			{R.drawable.peach_1_string,R.drawable.bonbon_1_string},
			{R.drawable.screw_cap_1_string,R.drawable.snow_1_string},
			{R.drawable.banana_1_string,R.drawable.moon_1_string},
			{R.drawable.envelope_1_string,R.drawable.house_1_string},
			{R.drawable.bus_1_string,R.drawable.book_1_string},
			{R.drawable.bubble_1_string,R.drawable.football_1_string},
			{R.drawable.clock_1_string,R.drawable.magic_cube_1_string},
			{R.drawable.five_pointed_star_1_string,R.drawable.starfish_1_string},
			{R.drawable.boat_1_string,R.drawable.hat_1_string},
			{R.drawable.cheese_1_string,R.drawable.flag_1_string}
		},
	};
	/**
	 * Rows have different lengths. Row 0 holds two backgrounds and row 1 five balloons. Row 2
	 * holds the numerals one to nine, row 3 three fireworks images, and rows 4 and 5 nine grey and
	 * nine coloured beads. In rows 2, 4 and 5 the image for n sits at index n - 1: the numeral
	 * seven is at [2][6], and grey_bead_7 is at [4][6].
	 */
	public static int[][] balloonImageData = {
		{R.drawable.number_background_1,R.drawable.bead_background},
		{R.drawable.ballon_1,R.drawable.ballon_2,R.drawable.ballon_3,R.drawable.ballon_4,R.drawable.ballon_5},
		{R.drawable.one,R.drawable.two,R.drawable.three,R.drawable.four,R.drawable.five,
			R.drawable.six,R.drawable.seven,R.drawable.eight,R.drawable.nine},
		{R.drawable.fireworks_1,R.drawable.fireworks_2,R.drawable.fireworks_3},
		{R.drawable.grey_bead_1,R.drawable.grey_bead_2,R.drawable.grey_bead_3,R.drawable.grey_bead_4,
			R.drawable.grey_bead_5,R.drawable.grey_bead_6,R.drawable.grey_bead_7,R.drawable.grey_bead_8,
			R.drawable.grey_bead_9},
			{R.drawable.bead_1,R.drawable.bead_2,R.drawable.bead_3,R.drawable.bead_4,
				R.drawable.bead_5,R.drawable.bead_6,R.drawable.bead_7,R.drawable.bead_8,
				R.drawable.bead_9},
	};

	/**
	 * Five backgrounds whose order matches the five rows of pasteSceneBitmapId, so index 3 pairs
	 * the store background with the store_ images in row 3.
	 */
	public static int[] pasteSceneBackGround = {
		R.drawable.outside_background, R.drawable.room_background,
		R.drawable.snow_background, R.drawable.store_background,
		R.drawable.street_background
	};
	/**
	 * Single resource IDs rather than arrays. Like the arrays, they are not final and can be
	 * reassigned at run time.
	 */
	public static int pasteSelectionArea = R.drawable.selection_area;
	public static int backArea = R.drawable.back11;
	
	public static int potArea = R.drawable.sticker_button;

	/**
	 * Five rows of ten images each. Row i goes with background i of pasteSceneBackGround (outside,
	 * room, snow, store, street), so [4][7] is street_taxi.
	 */
	public static int[][] pasteSceneBitmapId = { 
		{
			R.drawable.outside_dog, R.drawable.outside_elephant,
			R.drawable.outside_firefly, R.drawable.outside_fish,
			R.drawable.outside_ostrich, R.drawable.outside_rabbit,
			R.drawable.outside_sheep, R.drawable.outside_squirrel,
			R.drawable.outside_tuitle, R.drawable.outside_zebra
		} ,
		{
			R.drawable.room_bonbon,	R.drawable.room_book,
			R.drawable.room_clock, R.drawable.room_cube,
			R.drawable.room_glass, R.drawable.room_ink,
			R.drawable.room_key, R.drawable.room_lamp,
			R.drawable.room_milk, R.drawable.room_tv
		} ,
		{
			R.drawable.snow_balloon, R.drawable.snow_bird,
			R.drawable.snow_cat, R.drawable.snow_cock,
			R.drawable.snow_deer, R.drawable.snow_glove,
			R.drawable.snow_kite, R.drawable.snow_snow,
			R.drawable.snow_snowman, R.drawable.snow_sun
		} ,
		{
			R.drawable.store_apple, R.drawable.store_apricot,
			R.drawable.store_banana, R.drawable.store_egg, 
			R.drawable.store_grapes,R.drawable.store_melon,
			R.drawable.store_peach, R.drawable.store_rose,
			R.drawable.store_vegetable, R.drawable.store_watermelon
		} , 
		{
			R.drawable.street_bus, R.drawable.street_car,
			R.drawable.street_flag, R.drawable.street_football,
			R.drawable.street_housel, R.drawable.street_leaf,
			R.drawable.street_sun, R.drawable.street_taxi,
			R.drawable.street_umbrella, R.drawable.street_xmas_tree
		}
	};
}
