/*
 * Registers three exception types at different levels on a LogHandler, wraps it in a Catcher under
 * Exception, and runs three actions that throw.
 */
package com.syvivo.ex;

import com.syvivo.log.LogLevel;
import com.syvivo.log.LogPrinter;
import com.syvivo.log.Logger;

import java.io.IOException;
import java.net.SocketException;

public class Test {

	public static void main(String[] args) {
		Logger logger = new Logger().add(new LogPrinter());
		LogHandler le = new LogHandler(logger);
		le.add(LogLevel.WARN, IllegalArgumentException.class);
		le.add(LogLevel.ERROR, SocketException.class);
		le.add(LogLevel.FATAL, IOException.class);
		Catcher catcher = new Catcher().add(le);
		// Inside main this local class hides java.lang.Error by name.
		class Error implements Throwable {
			private Exception error;
			
			public Error(Exception e) {
				this.error = e;
			}

			@Override
			public void execute() throws Exception {
				throw error;
			}
		}
		Error e1 = new Error(new IllegalArgumentException("Invalid argument"));
		Error e2 = new Error(new IOException("I/O Error"));
		Error e3 = new Error(new SocketException("Socket Error"));
		// All three match the Exception entry, so none is rethrown.
		catcher.invoke(e1);	
		catcher.invoke(e2);	
		catcher.invoke(e3);	
	}
}
