/*
 * Holds fixed x, y pairs for placing scene items, the screen size constants and two shared flags,
 * all in public static fields with no methods.
 */
package image_data;

public class PositionData {

	public static final int SCREEN_WIDTH = 1280;
	public static final int SCREEN_HEIGHT = 800;

	/**
	 * Mutable flags shared program-wide. Both start false.
	 */
	public static boolean isSayingNext1 = false;
	public static boolean isQuit = false;
	
	public static int[][] fireflyData = { { 41, 371 }, { 338, 273 },
			{ 620, 100 }, { 623, 423 }, { 967, 322 }, { 96, 637 } };

	/**
	 * Equals the first five fireflyData points shifted by (-22, -95); for example, {41, 371}
	 * becomes {19, 276}. The sixth firefly point has no match here.
	 */
	public static int[][] fireflyShining = { { 19, 276 }, { 316, 178 },
			{ 598, 5 }, { 601, 328 }, { 945, 227 } };

	public static int[][] candyData = { { 48, 11 }, { 460, 96 }, { 908, 28 },
			{ 162, 375 }, { 758, 389 }, { 144, 650 }, { 447, 203 } };

	/**
	 * Group 2 is the first five points of group 1, each shifted by about (-140, -300). For
	 * example, {517, 127} becomes {377, -174}.
	 */
	public static int[][][] LetterUpData = { 
		{{ 80, 276 }, { 243, 505 },	{ 893, 481 }, { 918, 196 }, { 569, 323 }} ,
		{{ 517, 127 }, { 692, 372 }, { 886, 164 }, { 351, 394 },{ 158, 167 }, { 218, 226 }},
		{{ 377, -174 }, { 553, 72 }, { 746, -137 }, { 212, 94 }, { 18, -134 }}
	};

	public static int[][] resultPosition = { { 42, 27 }, { 78, 638 },
			{ 817, 651 } };

	public static int[][] shapePosition = { { 42, 25 }, { 337, 324 },
			{ 634, 25 }, { 916, 324 }, { 472, 212 }, { 250, 650 },
			{ 259, 5 } };

	/**
	 * The last row holds a single value, so only [6][0] exists.
	 */
	public static int[][] balloonPosition = { { 84, 392 }, { 315, 465 },
			{ 551, 254 }, { 810, 320 }, { 1053, 355 },{31,35},{70} };
	
	public static int[][][] beadPosition = { 
		{{ 102, 417 }, { 228, 360 }, { 351, 312 }, { 475, 262 }, 
		{ 599, 211 }, { 725, 162 }, { 847, 116 }, { 976, 63 }, { 1097, 12 }},
		{{ 120, 642 }, { 236, 642 }, { 359, 644 }, { 474, 645 },
		{ 607, 641 }, { 727, 645 },{ 865, 646 }, { 975, 634 }, { 1106, 644 }}
	};
	
	
	public static int[][] pastePosition = { 
		{ 989, 110 }, { 1098, 268 }, { 989, 426 }, { 1098, 584 },{960,0} 
	};

}
