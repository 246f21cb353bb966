/*
 * Declares a single no-argument hook for game view callbacks.
 */
package gameView;

/**
 * 游戏状态回调接口...
 *
 */
public interface GameViewCallBack
{
	
	
       public void setOnGameCallBack();
	
}
