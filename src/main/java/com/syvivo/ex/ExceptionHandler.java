package com.syvivo.ex;

/**
 * Callback receiving each exception that a Catcher matches to it.
 */
public interface ExceptionHandler {
	/**
	 * 异常处理
	 * @param e
	 */
	void handle(Exception e);
}
