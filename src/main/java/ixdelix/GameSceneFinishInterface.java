/*
 * Callbacks that receive an IxdeLix's preparation result and its finished game's success flag.
 */
package ixdelix;

public interface GameSceneFinishInterface {
	public void gameScenePrepareOK(boolean isFinish,IxdeLix obj);
	
	public void gameFinishCallback(boolean isSuccess,IxdeLix obj);

}
