package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ErrorWrapperTest {

	@Test
	void guardedMethodRethrowsItsFailureWithItsTagAndOuterFramesAddTheirs() {
		InputTimer timer = new InputTimer();
		timer.startSampling(1, 0);
		// A running sample stopped with the wrong check throws inside stopSampling's guard.
		ErrorWrapper wrapped = assertThrows(ErrorWrapper.class, () -> timer.stopSampling(0));
		assertEquals("jb.l()", wrapped.getMessage());
		assertInstanceOf(IllegalStateException.class, wrapped.getCause());

		// An enclosing guarded method passing it on adds its own tag to the same exception.
		RuntimeException outer = ErrorReporter.wrap(wrapped, "jb.q()");
		assertSame(wrapped, outer);
		assertEquals("jb.l() jb.q()", outer.getMessage());
		assertInstanceOf(IllegalStateException.class, outer.getCause());

		ErrorWrapper nullBuffer = assertThrows(ErrorWrapper.class, () -> timer.writeState(null, (byte) 1));
		assertInstanceOf(NullPointerException.class, nullBuffer.getCause());
	}
}
