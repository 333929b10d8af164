/*
 * LogHandler base whose subclasses also supply a parameterless action.
 */
package com.syvivo.ex;

import com.syvivo.log.Logger;

public abstract class AbstractActionLogHandler extends LogHandler {
	
	public AbstractActionLogHandler(Logger log) {
		super(log);
	}

	/**
	 * 行为
	 */
	public abstract void action();
	
	
}
