/*
 * Holds an ordered list of handler and exception-type pairs, and dispatches an Exception caught
 * from a Throwable or Function to each pair whose type is the thrown class or a supertype of it,
 * in registration order. get, remove and contains compare classes exactly, so they ignore the
 * subtype relation that dispatch uses.
 */
package com.syvivo.ex;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs code and passes any Exception it throws to every registered handler whose type matches;
 * one that no handler matches is rethrown, a checked one wrapped in a RuntimeException.
 */
public class Catcher {

	/**
	 * 异常描述
	 * @className ExceptionInfo
	 */
	private class ExceptionInfo {
		/**
		 * 异常处理器
		 */
		ExceptionHandler handler;
		/**
		 * 异常类型
		 */
		Class exception;
		
		public ExceptionInfo(ExceptionHandler handler, Class exception) {
			this.handler = handler;
			this.exception = exception;
		}
	}
	
	/**
	 * 异常处理器列表
	 */
	private List<ExceptionInfo> handlers;
	
	public Catcher() {
		handlers = new LinkedList<ExceptionInfo>();
	}

	public Catcher add(ExceptionHandler handler) {
		return add(handler, Exception.class);
	}
	
	/**
	 * A non-Exception class such as String throws before the null check, while a null handler or
	 * class is ignored; duplicate pairs are kept, and each one handles the exception.
	 */
	public Catcher add(ExceptionHandler handler,  Class exception) {
		if(exception != null && !Exception.class.isAssignableFrom(exception))
			throw new IllegalArgumentException("Invalid Exception class: " + exception);
		if(handler == null || exception == null)
			return this;
		handlers.add(new ExceptionInfo(handler, exception));
		return this;
	}
	
	/**
	 * Each class goes through the single-class add, so a bad class in the middle throws after the
	 * earlier ones are already registered.
	 */
	public Catcher add(ExceptionHandler handler, Class ... excs) {
		if(handler == null || excs == null)
			return this;
		for(Class c : excs) {
			add(handler, c);
		}
		return this;
	}

	/**
	 * Removes only the first entry registered for exactly this class; returning right after the
	 * removal keeps the loop from iterating the changed list.
	 */
	public ExceptionHandler remove(Class exc) {
		if(exc == null)
			return null;
		for(ExceptionInfo i : handlers) {
			if(i.exception.equals(exc)) {
				handlers.remove(i);
				return i.handler;
			}
		}
		return null;
	}
	
	public ExceptionHandler get(Class exc) {
		if(exc == null)
			return null;
		for(ExceptionInfo i : handlers) {
			if(i.exception.equals(exc)) {
				return i.handler;
			}
		}
		return null;
	}
	
	public Catcher clear() {
		handlers.clear();
		return this;
	}

	public boolean contains(ExceptionHandler handler) {
		if(handler == null || handlers.isEmpty())
			return false;
		for(ExceptionInfo i : handlers) {
			if(i.handler.equals(handler))
				return true;
		}
		return false;
	}

	public boolean contains(Class ex) {
		if(ex == null || handlers.isEmpty())
			return false;
		for(ExceptionInfo i : handlers) {
			if(i.exception.equals(ex))
				return true;
		}
		return false;
	}	
	
	public boolean isEmpty() {
		return handlers.isEmpty();
	}
	
	/**
	 * With no handlers t is never run; only Exception is caught, so an Error, or anything a
	 * handler throws, propagates and skips the later handlers.
	 */
	public void invoke(Throwable t) {
		if(handlers.isEmpty() || t == null)
			return;
		Exception exc = null;
		try {
			t.execute();
		} catch (Exception e) {
			exc = e;
		}
		if(exc != null) {
			boolean handled = false;
			for(ExceptionInfo i : handlers) {
				if(i.exception.isAssignableFrom(exc.getClass())) {
					i.handler.handle(exc);
					handled = true;
				}
			}
			if(!handled)
				throw exc instanceof RuntimeException ? (RuntimeException) exc : new RuntimeException(exc);
		}
	}
	
	/**
	 * Returns null on a handled failure, and also without calling f when no handlers exist.
	 */
	public <R, T> R invoke(Function<R, T> f, T arg) {
		if(handlers.isEmpty() || f == null)
			return null;
		Exception exc = null;
		try {
			// Returning from inside try means the dispatch below runs only on failure, so a null
			// result may also be apply's own return value.
			return f.apply(arg);
		} catch (Exception e) {
			exc = e;
		}
		if(exc != null) {
			boolean handled = false;
			for(ExceptionInfo i : handlers) {
				if(i.exception.isAssignableFrom(exc.getClass())) {
					i.handler.handle(exc);
					handled = true;
				}
			}
			if(!handled)
				throw exc instanceof RuntimeException ? (RuntimeException) exc : new RuntimeException(exc);
		}
		return null;
	}
}
