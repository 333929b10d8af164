package com.syvivo.log;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Hands each log record to every added printer.
 */
public class Logger {

	/**
	 * 日志打印器列表
	 */
	private List<LogPrinter> printers;

	public Logger() {
		printers = new LinkedList<LogPrinter>();
	}

	/**
	 * A null printer is ignored.
	 */
	public Logger add(LogPrinter printer) {
		if(printer != null)
			printers.add(printer);
		return this;
	}

	public boolean isEmpty() {
		return printers.isEmpty();
	}

	public void log(LogLevel level, String message, Date date) {
		for(LogPrinter p : printers) {
			p.print(level, message, date);
		}
	}

	public void warn(String message) {
		log(LogLevel.WARN, message, new Date());
	}
}
