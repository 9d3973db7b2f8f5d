package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import client.Loader;
import standin.StandInServer;

/** One session through the client's own loop against the stand-in over loopback, in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameSessionTest {
	static StandInServer server;
	static Client client = new Client();

	@BeforeAll
	static void loadToTheTitleScreen(@TempDir Path dir) throws Exception {
		server = new StandInServer(0).start();
		Loader.host = "127.0.0.1";
		Loader.port = server.port();
		System.setProperty("grimwind.cache", dir.toString());
		System.setProperty("grimwind.loginKey", "stubs/login-key.pub");
		client.canvas = new Canvas();
		client.prepare();
		runUntil(() -> Client.gameState * 1544810619 == 10);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int cycle = 0; cycle < 3000 && !done.getAsBoolean(); cycle++) {
			client.cycle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static void type(String text, int keyCode) {
		for (char typed : text.toCharArray()) {
			Keyboard.instance.keyPressed(new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UNDEFINED, typed));
		}
		Keyboard.instance.keyPressed(new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		client.cycle();
	}

	@Test
	@Order(1)
	void anEmptyPasswordIsRefusedBeforeAnythingIsSent() {
		type("tester", KeyEvent.VK_TAB);
		type("", KeyEvent.VK_ENTER);
		assertEquals(CommandPrefixes.loginNoPassword, LoginScreen.line2);
		assertEquals(10, Client.gameState * 1544810619);
		assertNull(Client.connection.socket);
	}

	@Test
	@Order(2)
	void aLoginEntersTheWorldOnTheSpawnTile() throws InterruptedException {
		type("secret", KeyEvent.VK_ENTER);
		runUntil(() -> Client.gameState * 1544810619 == 30 && Client.localPlayer != null);
		assertEquals(3232, SceneEntity.lastBaseX * 701830261 + (Client.localPlayer.worldX * -353812825 >> 7));
		assertEquals(3232, Client.baseY * 2118745709 + (Client.localPlayer.worldY * -135314995 >> 7));
	}

	@Test
	@Order(3)
	void npcUpdatesMoveTheNpcs() throws InterruptedException {
		runUntil(() -> Client.npcCount * -931637927 == 2);
		Actor npc = Client.npcs[Client.npcIndices[0]];
		int x = npc.pathX[0];
		int y = npc.pathY[0];
		runUntil(() -> npc.pathX[0] != x || npc.pathY[0] != y);
	}

	@Test
	@Order(4)
	void aLogoutReturnsToTheTitleScreen() throws InterruptedException {
		Client.connection.send(MiscUtil.createMapTile(Constants.logoutPacket, Client.connection.cipher, 0), (byte) 1);
		runUntil(() -> Client.gameState * 1544810619 == 10);
	}
}
