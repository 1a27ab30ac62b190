// Stand-in for the robot controller: RTDE outputs on port 30004 and script lines on port 30002, on 127.0.0.1.
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds 64 boolean, 24 int and 24 double output registers. Script lines set them; RTDE streams
 * them. Only the RTDE messages the I/O module sends are answered.
 */
public class ControllerStandIn implements Closeable {

	private static final int RTDE_PORT = 30004;
	private static final int SCRIPT_PORT = 30002;
	private static final int VERSION = 86, DATA = 85, SETUP_OUTPUTS = 79, START = 83, PAUSE = 80;
	private static final Pattern WRITE_REGISTER = Pattern.compile(
			"write_output_(boolean|integer|float)_register\\(\\s*(\\d+)\\s*,\\s*([^)]*?)\\s*\\)");

	private long bits;
	private final int[] ints = new int[24];
	private final double[] doubles = new double[24];
	private final ServerSocket rtdeServer;
	private final ServerSocket scriptServer;
	private final List<Socket> sockets = new CopyOnWriteArrayList<>();
	private final List<Thread> acceptors = new ArrayList<>();

	public ControllerStandIn() throws IOException {
		rtdeServer = new ServerSocket(RTDE_PORT, 50, InetAddress.getLoopbackAddress());
		scriptServer = new ServerSocket(SCRIPT_PORT, 50, InetAddress.getLoopbackAddress());
		accept(rtdeServer, this::serveRtde);
		accept(scriptServer, this::serveScript);
	}

	public static void main(String[] args) throws IOException {
		new ControllerStandIn();
		System.out.println("Controller stand-in: RTDE on 127.0.0.1:" + RTDE_PORT + ", script lines on 127.0.0.1:" + SCRIPT_PORT);
	}

	/**
	 * Stops listening and drops every connection; the ports are free again when it returns.
	 */
	@Override
	public void close() throws IOException {
		rtdeServer.close();
		scriptServer.close();
		for (Socket socket : sockets) {
			socket.close();
		}
		for (Thread acceptor : acceptors) {
			try {
				acceptor.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Applies a line that writes an output register; other lines change nothing.
	 */
	public synchronized void runScriptLine(String line) {
		Matcher matcher = WRITE_REGISTER.matcher(line);
		if (!matcher.find()) {
			return;
		}
		int register = Integer.parseInt(matcher.group(2));
		String value = matcher.group(3);
		switch (matcher.group(1)) {
			case "boolean":
				// There is no range check on the index, unlike a controller, and a long shift uses
				// the index modulo 64, so register 64 lands on bit 0.
				bits = value.equals("True") ? bits | 1L << register : bits & ~(1L << register);
				break;
			case "integer":
				// The value must be a plain literal: an expression URScript would evaluate makes
				// the parse throw NumberFormatException, and an index of 24 or more throws
				// ArrayIndexOutOfBoundsException.
				ints[register] = Integer.parseInt(value);
				break;
			default:
				doubles[register] = Double.parseDouble(value);
		}
	}

	private interface Session {
		void serve(Socket socket) throws IOException;
	}

	private void accept(ServerSocket server, Session session) {
		Thread acceptor = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					sockets.add(socket);
					new Thread(() -> {
						try (socket) {
							session.serve(socket);
						} catch (IOException closed) {
							// The client went away.
						}
						sockets.remove(socket);
					}).start();
				} catch (IOException closed) {
					// The stand-in was closed.
				}
			}
		});
		acceptors.add(acceptor);
		acceptor.start();
	}

	private void serveScript(Socket socket) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			System.out.println("Controller got script line: " + line);
			runScriptLine(line);
		}
	}

	private void serveRtde(Socket socket) throws IOException {
		DataInputStream input = new DataInputStream(socket.getInputStream());
		DataOutputStream output = new DataOutputStream(socket.getOutputStream());
		RtdeStream stream = new RtdeStream(socket, output);
		while (true) {
			int size = input.readUnsignedShort();
			int type = input.readUnsignedByte();
			byte[] payload = new byte[size - 3];
			input.readFully(payload);
			switch (type) {
				case VERSION:
					boolean accepted = ByteBuffer.wrap(payload).getShort() == 2;
					send(output, VERSION, new byte[] { (byte) (accepted ? 1 : 0) });
					break;
				case SETUP_OUTPUTS:
					stream.frequency = ByteBuffer.wrap(payload).getDouble();
					String names = new String(payload, 8, payload.length - 8, StandardCharsets.US_ASCII);
					stream.names = List.of(names.split(","));
					System.out.println("Controller RTDE outputs at " + stream.frequency + " Hz: " + names);
					List<String> types = new ArrayList<>();
					for (String name : stream.names) {
						types.add(typeOf(name));
					}
					send(output, SETUP_OUTPUTS, ("\1" + String.join(",", types)).getBytes(StandardCharsets.US_ASCII));
					break;
				case START:
					send(output, START, new byte[] { 1 });
					stream.started = true;
					break;
				case PAUSE:
					stream.started = false;
					send(output, PAUSE, new byte[] { 1 });
					break;
				default:
					System.out.println("Controller ignores RTDE message type " + type);
			}
		}
	}

	private static void send(DataOutputStream output, int type, byte[] payload) throws IOException {
		synchronized (output) {
			output.writeShort(3 + payload.length);
			output.writeByte(type);
			output.write(payload);
			output.flush();
		}
	}

	private static String typeOf(String name) {
		if (name.matches("output_bit_registers(0_to_31|32_to_63)")) {
			return "UINT32";
		}
		if (name.matches("output_int_register_(1?[0-9]|2[0-3])")) {
			return "INT32";
		}
		if (name.matches("output_double_register_(1?[0-9]|2[0-3])")) {
			return "DOUBLE";
		}
		return "NOT_FOUND";
	}

	/**
	 * A data package: recipe id 1, then the current value of each output set up.
	 */
	private synchronized byte[] dataPackage(List<String> names) {
		ByteBuffer buffer = ByteBuffer.allocate(1 + 8 * names.size()).put((byte) 1);
		for (String name : names) {
			switch (typeOf(name)) {
				case "UINT32":
					buffer.putInt((int) (name.endsWith("0_to_31") ? bits : bits >>> 32));
					break;
				case "INT32":
					buffer.putInt(ints[registerOf(name)]);
					break;
				case "DOUBLE":
					buffer.putDouble(doubles[registerOf(name)]);
					break;
				default:
			}
		}
		return Arrays.copyOf(buffer.array(), buffer.position());
	}

	private static int registerOf(String name) {
		return Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
	}

	/**
	 * Sends a data package at the asked frequency while started, until the connection closes.
	 */
	private class RtdeStream extends Thread {
		private final Socket socket;
		private final DataOutputStream output;
		private volatile List<String> names = List.of();
		private volatile double frequency = 10;
		private volatile boolean started;

		RtdeStream(Socket socket, DataOutputStream output) {
			this.socket = socket;
			this.output = output;
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			try {
				while (!socket.isClosed()) {
					if (started) {
						send(output, DATA, dataPackage(names));
					}
					Thread.sleep((long) (1000 / frequency));
				}
			} catch (IOException | InterruptedException closed) {
				// The connection is gone.
			}
		}
	}
}
