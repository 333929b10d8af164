/*
 * Single-argument call that Catcher.invoke runs, returning its result or catching failures.
 */
package com.syvivo.ex;

public interface Function<R, T> {
	R apply(T t) throws Exception;
}
