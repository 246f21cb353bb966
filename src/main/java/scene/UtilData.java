/*
 * Holds a Random shared by both scenes, each of which reseeds it from the clock, and a static
 * counter.
 */
package scene;

import java.util.Random;

public class UtilData {

	public static int wrongTaps = 0 ;
	public static Random random = new Random();
	
	
}
