package com.syvivo.log;

/**
 * Severity of a log record, from least to most severe.
 */
public enum LogLevel {
	WARN, ERROR, FATAL
}
