package com.syvivo.log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Prints each record to standard output: the date, the level, then the message.
 */
public class LogPrinter {

	/**
	 * 打印日志
	 */
	public void print(LogLevel level, String message, Date date) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		System.out.println(time + " [" + level + "] " + message);
	}
}
