/*
 * Tests LogHandler by capturing what LogPrinter writes to System.out and reading back each
 * record's level and message. capture swaps in a buffer before each test and restore puts the
 * saved stream back after it, so tests don't see each other's output.
 */
package com.syvivo.ex;

import static org.junit.jupiter.api.Assertions.*;

import com.syvivo.log.LogLevel;
import com.syvivo.log.LogPrinter;
import com.syvivo.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.SocketException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LogHandlerTest {

	/**
	 * What LogPrinter wrote to System.out
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream saved;

	@BeforeEach
	void capture() {
		saved = System.out;
		// Autoflush makes every println land in the buffer before records reads it.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restore() {
		System.setOut(saved);
	}

	/**
	 * Each record's level and first line, in order; a record starts with its date.
	 */
	private List<String> records() {
		// Stack trace lines lack the leading timestamp and are dropped, and cutting at '[' removes
		// the time so assertions don't depend on the clock.
		return out.toString().lines().filter(l -> l.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\[.*"))
				.map(l -> l.substring(l.indexOf('['))).toList();
	}

	@Test
	void startLogsThreeExceptions() {
		// Four records are expected, with SocketException logged twice, at ERROR and at FATAL.
		com.syvivo.ex.Test.main(new String[0]);
		assertEquals(List.of("[WARN] java.lang.IllegalArgumentException: Invalid argument",
				"[FATAL] java.io.IOException: I/O Error",
				"[ERROR] java.net.SocketException: Socket Error",
				"[FATAL] java.net.SocketException: Socket Error"), records());
		assertTrue(out.toString().contains("at com.syvivo.ex.Test.main"));
	}

	@Test
	void rejectsNullAndEmptyLogger() {
		assertThrows(IllegalArgumentException.class, () -> new LogHandler(null));
		// A Logger whose only add was null stays empty and must be refused by the abstract base
		// constructor too.
		assertThrows(IllegalArgumentException.class, () -> new AbstractActionLogHandler(new Logger().add(null)) {
			public void action() {
			}
		});
	}

	@Test
	void withoutLevelsLogsAtWarnToEveryPrinter() {
		// With no levels set, the record goes to each printer at WARN, giving two identical lines.
		new LogHandler(new Logger().add(new LogPrinter()).add(new LogPrinter())).handle(new IOException("x"));
		assertEquals(List.of("[WARN] java.io.IOException: x", "[WARN] java.io.IOException: x"), records());
	}

	@Test
	void levels() {
		LogHandler h = new LogHandler(new Logger().add(new LogPrinter()));
		// Unlike Catcher, a non-Throwable class here is expected to be skipped without an
		// exception.
		h.add(LogLevel.ERROR, IOException.class, String.class).add(null, RuntimeException.class);
		// The entry with a null level under RuntimeException gives this subclass no level, so it
		// falls back to WARN.
		h.handle(new IllegalStateException("none"));
		assertEquals(List.of("[WARN] java.lang.IllegalStateException: none"), records());
		assertNull(h.getLevel(String.class));
		// Levels are looked up by exact class, so SocketException does not inherit ERROR from
		// IOException.
		assertNull(h.getLevel(SocketException.class));
		assertNull(h.remove(SocketException.class));
		assertEquals(LogLevel.ERROR, h.remove(IOException.class));
		assertNull(h.getLevel(IOException.class));
	}
}
