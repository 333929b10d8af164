/*
 * Tests how Catcher registers ExceptionHandlers under exception classes and how invoke routes a
 * thrown exception to the matching handlers. Handlers built by record append "name:ExceptionType"
 * to the shared seen list, so each test checks which handlers ran and in what order.
 */
package com.syvivo.ex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CatcherTest {

	/**
	 * What the recording handlers were handed, in order
	 */
	private final List<String> seen = new ArrayList<>();

	private ExceptionHandler record(String name) {
		return e -> seen.add(name + ":" + e.getClass().getSimpleName());
	}

	@Test
	void registration() {
		ExceptionHandler a = record("a"), b = record("b");
		Catcher c = new Catcher();
		assertTrue(c.isEmpty());
		// Adding with no classes is expected to register under Exception.class and to return the
		// Catcher for chaining.
		assertSame(a, c.add(a).get(Exception.class));
		assertThrows(IllegalArgumentException.class, () -> c.add(b, String.class));
		// A null handler or null class is expected to be skipped silently, as the next assertion
		// checks.
		c.add(null, IOException.class).add(b, (Class) null);
		assertFalse(c.contains(IOException.class));
		// IOException, listed before the bad String.class, stays registered while SocketException
		// after it does not, so classes are taken one by one until the first invalid one.
		assertThrows(IllegalArgumentException.class,
				() -> c.add(b, IOException.class, String.class, SocketException.class));
		assertTrue(c.contains(IOException.class));
		assertFalse(c.contains(SocketException.class));
		c.add(a, IOException.class);
		// Lookup is by exact class, so a subclass of IOException finds nothing.
		assertNull(c.get(java.io.FileNotFoundException.class));
		// With b and then a under IOException, get returns the earlier b, and removing it leaves
		// a.
		assertSame(b, c.get(IOException.class));
		assertSame(b, c.remove(IOException.class));
		assertSame(a, c.get(IOException.class));
		assertFalse(c.contains(b));
		assertTrue(c.contains(a));
		assertTrue(c.clear().isEmpty());
	}

	@Test
	void invokeHandsExceptionToMatchingHandlersInOrder() {
		Catcher c = new Catcher();
		// With no handlers, the action is expected not to run at all.
		c.invoke(() -> seen.add("ran"));
		assertTrue(seen.isEmpty());
		c.add(record("io"), IOException.class).add(record("socket"), SocketException.class);
		Exception unmatched = new Exception();
		// An exception no handler matches comes back wrapped, as the cause of a RuntimeException.
		assertSame(unmatched, assertThrows(RuntimeException.class, () -> c.invoke(() -> {
			throw unmatched;
		})).getCause());
		c.add(record("all"));
		c.invoke(() -> {
			throw new IOException();
		});
		// SocketException is a subclass of IOException, not the reverse, so the socket handler is
		// skipped, and the rest run in the order added.
		assertEquals(List.of("io:IOException", "all:IOException"), seen);
	}

	@Test
	void invokeFunction() {
		Catcher c = new Catcher();
		assertNull(c.invoke(x -> seen.add("called"), "v"));
		assertTrue(seen.isEmpty());
		c.add(record("h"));
		assertEquals("v", c.invoke(x -> x, "v"));
		assertNull(c.invoke(x -> {
			throw new SocketException();
		}, "v"));
		assertEquals(List.of("h:SocketException"), seen);
		c.clear().add(record("io"), IOException.class);
		// An unchecked exception with no matching handler is expected to escape as its own type.
		assertThrows(IllegalStateException.class, () -> c.invoke(x -> {
			throw new IllegalStateException();
		}, "v"));
	}
}
