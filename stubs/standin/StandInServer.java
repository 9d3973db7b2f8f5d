/*
 * The stand-in game server: this project has no real game server, so this small program plays it
 * on this machine. It listens on one port (the setting grimwind.port, or the argument port=N;
 * 43594 by default, as stubs/manifest.json names), builds its cache at start (ConfigContent,
 * ArtContent, MapContent, KitContent, InterfaceContent, SoundContent), and takes two kinds of connection there, told apart by their first
 * byte: 15 opens a file session (FileSession: the cache groups FileRequests asks for), 16 or 18 a
 * login (GameSession, in the World that every session shares).
 *
 * Start it with: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

public class StandInServer {
	/** The revision the client must log in and ask for files with. */
	static final int REVISION = client.ClientVersion.PROTOCOL_REVISION;

	final CacheBuilder cache = new CacheBuilder();
	final BigInteger modulus;
	final BigInteger privateExponent;
	final World world;
	private final ServerSocket listener;

	/**
	 * Builds the cache and binds the port on this machine's loopback address (0 takes any free
	 * port); start begins taking connections.
	 */
	public StandInServer(int port) throws IOException {
		ConfigContent.build(cache);
		ArtContent.build(cache);
		MapContent.build(cache);
		KitContent.build(cache);
		InterfaceContent.build(cache);
		SoundContent.build(cache);
		Properties key = new Properties();
		try (InputStream in = new FileInputStream(new File("stubs", "login-key.private"))) {
			key.load(in);
		}
		modulus = new BigInteger(key.getProperty("modulus"), 16);
		privateExponent = new BigInteger(key.getProperty("privateExponent"), 16);
		world = new World(this);
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int port() {
		return listener.getLocalPort();
	}

	public StandInServer start() {
		world.start();
		Thread accept = new Thread(this::accept, "stand-in accept");
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	/** Closes the port and every session. */
	public void stop() {
		try {
			listener.close();
		} catch (IOException ignored) {
		}
		world.stop();
	}

	private void accept() {
		while (!listener.isClosed()) {
			try {
				Socket socket = listener.accept();
				Thread session = new Thread(() -> serve(socket), "stand-in session");
				session.setDaemon(true);
				session.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			socket.setTcpNoDelay(true);
			int first = socket.getInputStream().read();
			if (first == 15) {
				new FileSession(cache, socket).run();
			} else if (first == 16 || first == 18) {
				new GameSession(this, socket).run();
			}
		} catch (IOException ignored) {
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("grimwind.port", 43594);
		for (String arg : args) {
			if (arg.startsWith("port=")) {
				port = Integer.parseInt(arg.substring(5));
			}
		}
		StandInServer server = new StandInServer(port).start();
		System.out.println("Stand-in game server on 127.0.0.1:" + server.port());
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
