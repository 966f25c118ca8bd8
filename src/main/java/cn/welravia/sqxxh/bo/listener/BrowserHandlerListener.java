/*
 * Callback interface whose one method receives an int type code.
 */
package cn.welravia.sqxxh.bo.listener;

public interface BrowserHandlerListener {

	void handle(int type);
}
