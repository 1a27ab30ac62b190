/*
 * Tests the RTDE client over real loopback sockets and its message classes offline. The socket
 * tests start the client by notifying ControllerSocketListener with true, as the host does on
 * connection, and rely on their JUnit timeouts to fail a run that hangs. The offline tests pin the
 * byte layout of requests and the parsing of replies.
 */
package com.ur.polyscope.pin.rtde;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ur.polyscope.controllerinterface.ControllerSocketListener;
import com.ur.util.event.EventNotificationService;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import standin.ControllerStandIn;

public class RTDEClientTest {

	@Test(timeout = 30000)
	public void eachSubscriberGetsItsSliceAlsoAfterTheControllerRestarts() throws Exception {
		Recorder intRegister = new Recorder("output_int_register_2", 4);
		Recorder doubleRegister = new Recorder("output_double_register_1", 8);
		// The LinkedHashSet fixes the order of the subscribers; each expects only its own slice of
		// a data package, 4 bytes for the int register and 8 for the double.
		new RTDEPublisher(new IOSettings()).addSubscribers(new LinkedHashSet<>(List.of(intRegister, doubleRegister)));

		for (int value : new int[] { 42, 7 }) {
			// A fresh ControllerStandIn per round, closed at the end of it, makes the second round
			// check that the client connects again; writing 42 and then 7 keeps the first round's
			// values from satisfying the second wait.
			try (ControllerStandIn controller = new ControllerStandIn()) {
				controller.runScriptLine("write_output_integer_register(2, " + value + ")");
				controller.runScriptLine("write_output_float_register(1, " + value + ".5)");
				// Connection events are repeated until both values arrive; 42.5 and 7.5 are exact
				// doubles, so comparing with == is reliable.
				while (intRegister.value() != value || doubleRegister.value() != value + 0.5) {
					EventNotificationService.notifyListeners(ControllerSocketListener.class, listener -> listener.socketEvent(true));
					Thread.sleep(100);
				}
			}
		}
	}

	@Test(timeout = 30000)
	public void theConnectionEventReturnsWhenTheControllerDropsWhileThePauseReplyIsAwaited() throws Exception {
		try (ServerSocket server = new ServerSocket(30004, 50, InetAddress.getLoopbackAddress())) {
			// Answers the 5-byte version request with a 4-byte reply carrying 1, reads the 3-byte
			// pause request, then closes the socket without answering it; the loop accepts again
			// until the server is closed at the end of the try.
			Thread controller = new Thread(() -> {
				while (!server.isClosed()) {
					try (Socket socket = server.accept()) {
						DataInputStream input = new DataInputStream(socket.getInputStream());
						input.readFully(new byte[5]);
						socket.getOutputStream().write(new byte[] { 0, 4, 86, 1 });
						input.readFully(new byte[3]);
					} catch (IOException ignore) {
					}
				}
			});
			controller.start();
			new RTDEClient(new IOSettings(), data -> {});
			EventNotificationService.notifyListeners(ControllerSocketListener.class, listener -> listener.socketEvent(true));
		}
	}

	@Test
	public void messagesAreFramedWithSizeAndType() {
		// A frame is the total size as a short, a type byte, then the payload: here 3 + 8 for the
		// frequency + 4 for "a,bc" gives 15.
		byte[] setup = new RTDESetupOutputMessage(new Vector<>(List.of("a", "bc")), 10.0).buildMessage();
		ByteBuffer buffer = ByteBuffer.wrap(setup);
		assertEquals(setup.length, buffer.getShort());
		assertEquals(79, buffer.get());
		assertEquals(10.0, buffer.getDouble(), 0);
		assertEquals("a,bc", StandardCharsets.US_ASCII.decode(buffer).toString());

		assertArrayEquals(new byte[] { 0, 5, 86, 0, 2 }, new RTDERequestProtocolVersionMessage((short) 2).buildMessage());
		assertArrayEquals(new byte[] { 0, 3, 80 }, new RTDEPauseMessage().buildMessage());
	}

	@Test
	public void repliesAreParsed() {
		assertTrue(new RTDERequestProtocolVersionMessage((short) 2).parseReply(new byte[] { 1 }));
		assertFalse(new RTDERequestProtocolVersionMessage((short) 2).parseReply(new byte[] { 0 }));
		assertTrue(new RTDESetupOutputMessage().parseReply("\1INT32,DOUBLE".getBytes(StandardCharsets.US_ASCII)));
		assertFalse(new RTDESetupOutputMessage().parseReply("\1INT32,NOT_FOUND".getBytes(StandardCharsets.US_ASCII)));

		RTDEDataMessage data = new RTDEDataMessage();
		// A data reply is the recipe id followed by the data, so a lone byte is rejected and
		// getData returns the bytes after the first.
		assertFalse(data.parseReply(new byte[] { 1 }));
		assertTrue(data.parseReply(new byte[] { 1, 9, 8 }));
		assertArrayEquals(new byte[] { 9, 8 }, data.getData());

		assertEquals(RTDEMessageType.RTDE_CONTROL_PACKAGE_PAUSE, RTDEMessageType.getTypeFromId(80));
		assertNull(RTDEMessageType.getTypeFromId(-1));
		assertNull(RTDEMessageType.getTypeFromId(99));
	}

	/**
	 * Keeps the last slice it was handed, read as an int or a double by its size.
	 */
	private static class Recorder implements RTDESubscriber {
		private final String name;
		private final int size;
		private volatile byte[] last;

		Recorder(String name, int size) {
			this.name = name;
			this.size = size;
		}

		@Override public String getRTDESetupMessage() { return name; }

		@Override public int getMessageSize() { return size; }

		@Override public void handleMessage(byte[] message) { last = message; }

		double value() {
			// NaN until the first slice arrives and never equal to anything, so the wait loop
			// keeps going; slices are read big-endian, ByteBuffer's default.
			return last == null ? Double.NaN : size == 4 ? ByteBuffer.wrap(last).getInt() : ByteBuffer.wrap(last).getDouble();
		}
	}
}
