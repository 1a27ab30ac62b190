/*
 * Keeps one TCP connection to the controller on port 30004, and tries to open it each time a
 * controller socket event reports a connection. After connecting it negotiates protocol version 2
 * on the calling thread. It then starts a daemon receiver thread and sends the stored output
 * configuration between pause and start requests. The receiver reads length-prefixed frames, sets
 * the shared paused flag from pause and start replies, and passes data package contents to the
 * listener. When reading fails or a null type arrives, it closes the streams and clears
 * isConnected, so the next socket event reconnects.
 */
package com.ur.polyscope.pin.rtde;

import com.ur.lang.IOUtil;
import com.ur.polyscope.controllerinterface.ControllerSocketListener;
import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.java.logger.Logger;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Connects to controller and establishes RTDE messaging over TCP. Any previous configuration
 * requests are sent to controller upon connection. Any data received from the controller is
 * passed to {@link RTDEAsyncListener#handleMessage(byte[])} for further processing.
 */
public class RTDEClient {
  private static final Logger LOG = LogFactory.createLogger(RTDEClient.class);

  private static final short RTDE_PROTOCOL_VERSION = 2;
  private static final int IN_HEADER_SIZE = 3;

  /**
   * Written by the receiver thread and polled by callers waiting in pauseStartStop, so it is
   * volatile.
   */
  private volatile boolean isConnected = false;

  private DataOutputStream dataOutputStream;
  private DataInputStream dataInputStream;

  private final IOSettings ioSettings;

  private RTDEAsyncListener rtdeAsyncListener;
  /**
   * Last requested output names. They are kept while disconnected and sent again by
   * makeConnection, so a reconnect restores the same outputs.
   */
  private Vector<String> configuration = new Vector<>();
  /**
   * Set only by the receiver thread from pause and start replies. It is reset to false when the
   * connection closes.
   */
  private volatile boolean paused = false;
  /**
   * Set by the receiver thread after a read error, so the next connection attempt first waits one
   * second.
   */
  private boolean wasDisconnected = false;

  /**
   * Default constructor taking an instance of IOSettings which can be used to change the IP address
   * used for establishing a connection
   *
   * @param ioSettings io settings to be used
   * @param rtdeAsyncListener listener of controller messages
   */
  public RTDEClient(IOSettings ioSettings, RTDEAsyncListener rtdeAsyncListener) {
    this.ioSettings = ioSettings;
    this.rtdeAsyncListener = rtdeAsyncListener;

    ControllerSocketListener controllerSocketListener = new ControllerSocketListener() {
      @Override
      public void socketEvent(boolean connected) {
        // A disconnect event does nothing here; loss of the link is handled by the receiver
        // thread.
        if (connected) {
          makeConnection();
        }
      }
    };

    EventNotificationService.register(this, ControllerSocketListener.class,
        controllerSocketListener);
  }

  private void makeConnection() {
    // Skipped while connected, so repeated socket events don't open a second socket.
    if (!isConnected) {
      // Wait a moment before reconnecting after a lost connection
      if (wasDisconnected) {
        wasDisconnected = false;
        Waiting.pause(1, TimeUnit.SECONDS);
      }

      Socket socket = null;
      try {
        socket = new Socket(ioSettings.getControllerSocketIp(), 30004);
        socket.setTcpNoDelay(true);

        this.dataOutputStream = new DataOutputStream(socket.getOutputStream());
        this.dataInputStream = new DataInputStream(socket.getInputStream());

        // Must be true before the version request, because send writes nothing while disconnected.
        isConnected = true;

        isConnected = requestProtocolVersion(RTDE_PROTOCOL_VERSION);
        if (isConnected) {
          // The receiver has to be running before configure below, because the pause and start
          // waits rely on it to update paused.
          Thread thread = new Thread(getReceiver(), "RTDE receiver");
          thread.setDaemon(true);
          thread.start();

          configure(configuration);
        } else {
          IOUtil.close(socket);
        }
      } catch (Exception e) {
        // Any failure, including a failed handshake read, leaves the client disconnected and
        // closes the socket.
        isConnected = false;
        LOG.info("Quietly close connection for RTDE: ", e);
        IOUtil.close(socket);
      }

      if (!isConnected) {
        Log.error("Controller RTDE connection not established");
      }
    }
  }

  /**
   * Configure request for configuration change. Will send pause prior to change, and start after.
   *
   * @param names name of items to fetch packages for
   */
  public void configure(Vector<String> names) {
    // Stored even when disconnected, so the names are applied on the next connection.
    this.configuration = names;
    if (isConnected) {
      RTDESetupMessage msg = new RTDESetupOutputMessage(names, 10.0);
      // Each of these waits for its reply, so while connected, configure blocks until the
      // controller answers or the link drops.
      sendPause();
      send(msg);
      sendStart();
    }
  }

  /**
   * Blocks until the receiver thread reports the matching pause or start reply or the connection
   * is lost, polling every 10 ms with no timeout. It waits only if the send succeeded.
   */
  private void pauseStartStop(RTDEMessage msg, boolean newPauseState) {
    if (send(msg)) {
      while (this.paused != newPauseState && isConnected) {
        Waiting.pause(10, TimeUnit.MILLISECONDS);
      }
    }
  }

  public void sendStart() {
    RTDEStartMessage msg = new RTDEStartMessage();
    pauseStartStop(msg, false);
  }

  public void sendPause() {
    RTDEPauseMessage msg = new RTDEPauseMessage();
    pauseStartStop(msg, true);
  }

  private Runnable getReceiver() {
    return new ProcessReceivedMessage();
  }

  private ReceivedMessage receive() throws IOException {
    RTDEMessageType type = null;
    byte[] payload = null;
    try {
      // Frame header is a big-endian 16-bit length that includes the 3-byte header, then one type
      // byte. For example, a length of 13 leaves a 10-byte payload.
      final int packageLength = dataInputStream.readShort();
      type = RTDEMessageType.getTypeFromId(dataInputStream.read());
      final int payloadLength = packageLength - IN_HEADER_SIZE;

      payload = new byte[payloadLength];
      dataInputStream.readFully(payload, 0, payloadLength);
    } catch (IOException e) {
      Log.error("Problem with message type: " + (type == null ? "Unknown" : type.name()), e);
      // Rethrown after logging, so the handshake fails or the receiver loop ends.
      throw e;
    }
    return new ReceivedMessage(type, payload);
  }

  private boolean requestProtocolVersion(short protocolVersion) throws IOException {
    RTDERequestProtocolVersionMessage msg = new RTDERequestProtocolVersionMessage(protocolVersion);
    this.send(msg);
    ReceivedMessage reply;
    // Other message types are read and dropped until the version reply arrives or the type is
    // null.
    do {
      reply = this.receive();
    }
    while (reply.getMessageType() != RTDEMessageType.RTDE_REQUEST_PROTOCOL_VERSION && reply.getMessageType() != null);
    // The boolean from parsing the reply becomes isConnected in makeConnection.
    return msg.parseReply(reply.getPayload());
  }

  private boolean send(RTDEMessage msg) {
    boolean messageSend = false;
    // Returns false without writing when disconnected. Write errors are logged, not thrown, and
    // also give false.
    if (isConnected) {
      try {
        dataOutputStream.write(msg.buildMessage());
        dataOutputStream.flush();
        messageSend = true;
      } catch (Exception e) {
        Log.error("Failed to send message " + msg.getMessageType() + " to controller.", e);
      }
    }
    return messageSend;
  }

  /**
   * Private class to hold type and payload for messages received from robot.
   */
  private static class ReceivedMessage {
    private RTDEMessageType type;
    private byte[] payload;

    ReceivedMessage(RTDEMessageType type, byte[] payload) {
      this.type = type;
      this.payload = payload;
    }

    public byte[] getPayload() {
      return payload;
    }

    RTDEMessageType getMessageType() {
      return type;
    }
  }

  private class ProcessReceivedMessage implements Runnable {
    @Override
    public void run() {
      boolean running = true;
      while (running) {
        try {
          ReceivedMessage msg = receive();
          if (msg.getMessageType() != null) {
            processMessage(msg);
          } else {
            // A null type ends the loop without setting wasDisconnected, so the next reconnect has
            // no delay.
            break;
          }
        } catch (Exception e) {
          Log.error("RTDE reception failed", e);
          wasDisconnected = true;
          running = false;
        }
      }
      Log.error("RTDE connection closed.");
      IOUtil.close(dataOutputStream);
      IOUtil.close(dataInputStream);
      // Clearing both flags releases any caller waiting in pauseStartStop and lets the next socket
      // event reconnect.
      isConnected = false;
      paused = false;
    }

    private void processMessage(ReceivedMessage msg) {
      // Message types not listed are ignored.
      switch (msg.getMessageType()) {
        case RTDE_DATA_PACKAGE:
          processDataPackage(msg);
          break;
        case RTDE_CONTROL_PACKAGE_SETUP_OUTPUTS:
          processControlPackageSetupOutputs(msg);
          break;
        case RTDE_CONTROL_PACKAGE_START:
          paused = false;
          break;
        case RTDE_CONTROL_PACKAGE_PAUSE:
          paused = true;
          break;
      }
    }

    private void processControlPackageSetupOutputs(ReceivedMessage msg) {
      RTDESetupOutputMessage rtdeSetupOutputMessage = new RTDESetupOutputMessage();
      rtdeSetupOutputMessage.parseReply(msg.payload);
    }

    private void processDataPackage(ReceivedMessage msg) {
      RTDEDataMessage rtdeDataMessage = new RTDEDataMessage();
      // Only payloads that parse successfully are forwarded to the listener.
      if (rtdeDataMessage.parseReply(msg.payload)) {
        byte[] data = rtdeDataMessage.getData();
        rtdeAsyncListener.handleMessage(data);
      }
    }
  }
}
