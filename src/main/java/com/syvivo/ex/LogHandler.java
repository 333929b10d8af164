/*
 * Turns an exception into its printed stack trace and writes it to the Logger once for each
 * registered entry whose type is the exception's class or a supertype, at that entry's level.
 * Entries keep insertion order; getLevel and remove match classes exactly, while handle uses
 * assignability.
 */
package com.syvivo.ex;

import com.syvivo.log.LogLevel;
import com.syvivo.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Logs exceptions at levels chosen per exception type; falls back to warn when no level matches.
 */
public class LogHandler implements ExceptionHandler {
	
	/**
	 * 异常级别相关联程度
	 * @className LevelInfo
	 */
	private class LevelInfo {
		/**
		 * 异常类型
		 */
		Class exception;
		/**
		 * 日志级别
		 */
		LogLevel level;
		
		public LevelInfo(Class exc, LogLevel l) {
			this.exception = exc;
			this.level = l;
		}
		
	}
	
	/**
	 * 日志处理器
	 */
	private Logger logger;
	/**
	 * 异常和日志级别关联列表
	 */
	private List<LevelInfo> levels;
	
	/**
	 * Rejects a null Logger or one whose isEmpty reports true.
	 */
	public LogHandler(Logger logger) {
		if(logger == null || logger.isEmpty()) {
			throw new IllegalArgumentException("Invalid Logger: " + logger);
		}
		this.logger = logger;
		levels = new LinkedList<LevelInfo>();
	}

	/**
	 * The exception class must not be null, as isAssignableFrom would throw; a class outside
	 * Exception or a null level is ignored rather than rejected.
	 */
	public LogHandler add(LogLevel level, Class exception) {
		if(!Exception.class.isAssignableFrom(exception))
			return this;
		if(level == null) 
			return this;
		levels.add(new LevelInfo(exception, level));
		return this;
	}

	public LogHandler add(LogLevel level, Class ... excs) {
		if(excs == null) 
			return this;
		if(level == null) 
			return this;
		for(Class c : excs) {
			add(level, c);
		}
		return this;
	}
	
	public LogHandler clear() {
		levels.clear();
		return this;
	}
	
	public LogLevel getLevel(Class c) {
		if(levels.isEmpty())
			return null;
		for(LevelInfo i : levels) {
			if(i.exception.equals(c)) 
				return i.level;
		}
		return null;
	}
	
	public LogLevel remove(Class c) {
		if(levels.isEmpty())
			return null;
		for(LevelInfo i : levels) {
			if(i.exception.equals(c)) {
				levels.remove(i);
				return i.level;
			}
		}
		return null;
	}

	/**
	 * 获取异常信息
	 * @param e
	 * @return
	 */
	private String message(Exception e) {
		// Flushing before reading the buffer ensures the whole trace has reached it; toString
		// decodes with the platform default charset.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(bos);
		if(e == null) 
			ps.print(Exception.class.getName());
		else { 
			e.printStackTrace(ps);
			ps.flush();
		}
		return bos.toString();
	}
	
	@Override
	public void handle(Exception e) {
		if(e == null)
			return;
		boolean logged = false;
		// Example: with ERROR for SocketException and FATAL for IOException, a SocketException
		// matches both entries and is logged twice.
		for(LevelInfo i : levels) {
			if(i.exception.isAssignableFrom(e.getClass())) {
				logger.log(i.level, message(e), new Date());
				logged = true;
			}
		}
		// An exception that no registered entry matches, as when none exist, is logged at warn.
		if(!logged)
			logger.warn(message(e));
	}

}
