/*
 * Action that Catcher runs; within this package its name hides java.lang.Throwable.
 */
package com.syvivo.ex;

public interface Throwable {
	void execute() throws Exception;
}
