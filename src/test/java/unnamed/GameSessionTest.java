/*
 * Runs one client session through the client's own loop against a StandInServer on loopback. The
 * static Client is prepared to the title screen once. Each ordered test then feeds key and mouse
 * events or menu actions, steps client.cycle and client.draw, and waits with runUntil for the
 * state the server's answers produce. The tests share static state and build on one another: the
 * logged-in player, the coin tile in dropX and dropY, the inventory order after the swap, and the
 * staff login. So the Order values must keep their sequence.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import client.ChatBuffer;
import client.ChatChannels;
import client.ClientVersion;
import client.CollectionLogInterface;
import client.Loader;
import client.GrimWindPluginSidebar;
import client.StaffPanelWindow;
import client.PluginManager;
import client.SkinToneInterface;
import client.StatusOverlayRenderer;
import client.GameClient;
import client.PluginHudState;
import client.WidgetFocus;
import standin.StandInServer;

/** One session through the client's own loop against the stand-in over loopback, in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameSessionTest {
	/**
	 * Shared by every test; the reconnect test replaces it with a new server on the same port.
	 */
	static StandInServer server;
	/**
	 * One client for the whole class, whose static fields carry state from test to test.
	 */
	static Client client = new Client();
	/** The tile the goblin's coins were dropped on. */
	static int dropX;
	/**
	 * World tile coordinates. They are set by the attack test and again by the drop, and are read
	 * after later logins by subtracting the region base current at that time.
	 */
	static int dropY;

	@BeforeAll
	static void loadToTheTitleScreen(@TempDir Path dir) throws Exception {
		// Port 0 lets the server pick a free port, which Loader.port then takes.
		server = new StandInServer(0).start();
		Loader.host = "127.0.0.1";
		Loader.port = server.port();
		// The cache and the user home both live in the JUnit temporary directory; the plugin test
		// later reads its saved properties file from that home.
		System.setProperty("grimwind.cache", dir.toString());
		System.setProperty("grimwind.loginKey", "stubs/login-key.pub");
		System.setProperty("user.home", dir.toString());
		client.canvas = new Canvas();
		Loader.gameFrame = new JFrame();   // the panels' owner
		client.prepare();
		// Loading is complete once the game state is 10, the state that the logout test also waits
		// for.
		runUntil(() -> Client.gameState * 1544810619 == 10);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Steps the real loop at most 6000 times, 10 ms apart, stopping early once done holds; the
	 * final assert fails the test if it never does.
	 */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int cycle = 0; cycle < 6000 && !done.getAsBoolean(); cycle++) {
			client.cycle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Each character goes in as a press with an undefined key code, then keyCode goes in alone
	 * with no character; one cycle lets the client consume the queued keys.
	 */
	static void type(String text, int keyCode) {
		for (char typed : text.toCharArray()) {
			Keyboard.instance.keyPressed(new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UNDEFINED, typed));
		}
		Keyboard.instance.keyPressed(new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		client.cycle();
	}

	@Test
	@Order(10)
	void anEmptyPasswordIsRefusedBeforeAnythingIsSent() {
		// "admin" goes into the first field, and Tab moves on to the password, which is left
		// empty.
		type("admin", KeyEvent.VK_TAB);
		type("", KeyEvent.VK_ENTER);
		assertEquals(CommandPrefixes.loginNoPassword, LoginScreen.line2);
		assertEquals(10, Client.gameState * 1544810619);
		// A null socket shows that the refusal happened before any connection was made.
		assertNull(Client.connection.socket);
	}

	@Test
	@Order(20)
	void aLoginEntersTheWorldOnTheSpawnTile() throws InterruptedException {
		type("secret", KeyEvent.VK_ENTER);
		// State 30 with a local player means the login has finished.
		runUntil(() -> Client.gameState * 1544810619 == 30 && Client.localPlayer != null);
		// A tile is the region base plus the fine position shifted right by 7, so 128 fine units
		// make one tile.
		assertEquals(3232, SceneEntity.lastBaseX * 701830261 + (Client.localPlayer.worldX * -353812825 >> 7));
		assertEquals(3232, Client.baseY * 2118745709 + (Client.localPlayer.worldY * -135314995 >> 7));
	}

	@Test
	@Order(22)
	void theLocalPlayersModelIsBuiltFromItsBodyKits() throws InterruptedException {
		runUntil(() -> Client.localPlayer.getModel(0) != null);   // once the kits' models have come
		assertTrue(Client.localPlayer.getModel(0).vertexCount > 0);
	}

	@Test
	@Order(25)
	void anAmbientSoundStartsInRange() throws InterruptedException {
		// the stand-in's rustling tree stands 3 tiles north-west of the spawn, within its range
		runUntil(() -> {
			client.draw();   // the viewport's draw starts and stops the locations' ambient sounds
			// The loop walks the effects queue looking for frame id 3 with a sound attached.
			for (MapEffect effect = (MapEffect) MapEffect.queue.first(); effect != null; effect = (MapEffect) MapEffect.queue.next()) {
				if (effect.frameId * 481090733 == 3 && effect.sprite != null) {
					return effect.sprite.previous != null;   // linked into the sound stream
				}
			}
			return false;
		});
	}

	@Test
	@Order(30)
	void npcUpdatesMoveTheNpcs() throws InterruptedException {
		// Two NPCs must be in view; then the first one's newest path point has to change.
		runUntil(() -> Client.npcCount * -931637927 == 2);
		Actor npc = Client.npcs[Client.npcIndices[0]];
		int x = npc.pathX[0];
		int y = npc.pathY[0];
		runUntil(() -> npc.pathX[0] != x || npc.pathY[0] != y);
	}

	/**
	 * Converts fine position to world tile with the same arithmetic as the spawn check: base plus
	 * fine position over 128.
	 */
	static int tileX(MovingEntity actor) {
		return SceneEntity.lastBaseX * 701830261 + (actor.worldX * -353812825 >> 7);
	}

	static int tileY(MovingEntity actor) {
		return Client.baseY * 2118745709 + (actor.worldY * -135314995 >> 7);
	}

	/** The index of the NPC in view with the definition id (1 the man, 2 the goblin), or -1. */
	static int npc(int id) {
		// Only the first npcCount entries of npcIndices are searched, so only NPCs in view are
		// found; the result indexes Client.npcs, not npcIndices.
		for (int slot = 0; slot < Client.npcCount * -931637927; slot++) {
			Actor npc = Client.npcs[Client.npcIndices[slot]];
			if (npc != null && npc.definition.id * 791272887 == id) {
				return Client.npcIndices[slot];
			}
		}
		return -1;
	}

	/** Runs a menu entry of the kind, as a click on it does. */
	static void choose(int kind, int code, int x, int y) {
		// Writes index 1 of the parallel menu arrays and runs that index, overwriting whatever a
		// hover had put there.
		Client.entryKinds[1] = kind;
		Client.entryCodes[1] = code;
		Client.entryExtras[1] = x;
		Client.entryExtrasB[1] = y;
		MenuHelper.doAction(1, 0, 0);
	}

	@Test
	@Order(40)
	void aWalkClickSendsTheRouteAndTheStandInWalksIt() throws InterruptedException {
		Actor2 player = Client.localPlayer;
		// pathX[0] is the newest path point, and it equals the target once the server has walked
		// the route.
		int x = player.pathX[0] + 3;
		int y = player.pathY[0];
		MenuHelper.walkTo(x, y);
		// walkTo sets the destination flag before anything is sent, so it can be checked
		// immediately.
		assertEquals(x, Client.destinationX * -1068898215);
		runUntil(() -> player.pathX[0] == x && player.pathY[0] == y);
	}

	@Test
	@Order(45)
	void aMinimapClickWalksThereAndTheFlagGoesOnArrival() throws InterruptedException {
		runUntil(() -> {
			client.draw();   // the minimap's mask comes from the file server as it is first drawn
			// Clicking needs both the minimap mask to be loaded and the previous flag to be
			// cleared.
			return root(3).getSpriteMask(true, 0) != null && Client.destinationX == 0;   // and the last walk's flag goes on arrival
		});
		mouse(MouseEvent.MOUSE_PRESSED, 644, 84);   // 12 pixels (3 tiles) west of the middle, where the player is
		mouse(MouseEvent.MOUSE_RELEASED, 644, 84);
		int x = Client.destinationX * -1068898215;
		// A nonzero destination means the minimap click became a walk.
		assertNotEquals(0, x);
		Actor2 player = Client.localPlayer;
		runUntil(() -> player.pathX[0] == x && Client.destinationX == 0);
	}

	@Test
	@Order(50)
	void aClickOnAnUnreachableTileFindsNoRouteAndSendsNothing() {
		// inside the walled room east of the spawn, shut by its door
		MenuHelper.walkTo(3237 - SceneEntity.lastBaseX * 701830261, 3236 - Client.baseY * 2118745709);
		// An empty outgoing queue means no route was found and no walk was queued.
		assertNull(Client.connection.queue.first());
	}

	@Test
	@Order(55)
	void anOpenedDoorIsPlacedAtOnceAndLetsARouteIntoTheRoom() throws InterruptedException {
		int x = 3237 - SceneEntity.lastBaseX * 701830261;
		int y = 3234 - Client.baseY * 2118745709;
		// x * 128 + 64 is the tile's middle across, y * 128 + 120 lies near its north edge, and
		// 110 is the height above the ground.
		hover(x * 128 + 64, y * 128 + 120, 110);   // the door, on the tile's north edge
		// The topmost entry sits at index count - 1; retries allow for an NPC passing in front.
		for (int tries = 0; tries < 1000 && Client.entryKinds[Client.menuOptionsCount * -1800746037 - 1] != 3; tries++) {
			hover(x * 128 + 64, y * 128 + 120, 110);   // again, should an NPC walk past in front
		}
		assertEquals(3, Client.entryKinds[Client.menuOptionsCount * -1800746037 - 1]);   // Open, on top
		// Clicking where the hover left the pointer runs the topmost entry.
		mouse(MouseEvent.MOUSE_PRESSED, MouseInput.currentX * -333703105, MouseInput.currentY * 827915123);
		mouse(MouseEvent.MOUSE_RELEASED, MouseInput.currentX * -333703105, MouseInput.currentY * 827915123);
		runUntil(() -> {
			client.draw();   // the viewport's draw places the changed objects
			// The wall on the tile must carry id 5 before the route is tried.
			return TagDecoder.idFromTag(SceneArea.renderer.getWallTag(0, x, y)) == 5;   // the open door
		});
		assertNotNull(SceneArea.renderer.getWall(0, x, y).renderable);   // its model, which it waited for
		// Two tiles north is inside the room, so a queued packet shows that a route was found
		// through the now open door.
		MenuHelper.walkTo(x, y + 2);
		assertNotNull(Client.connection.queue.first());
	}

	@Test
	@Order(60)
	void anNpcOptionIsSentAndTheNpcAnswers() throws InterruptedException {
		runUntil(() -> npc(1) >= 0);
		Actor man = Client.npcs[npc(1)];
		choose(9, npc(1), 0, 0);   // Talk-to
		// The overhead text shows that the server's reply reached the NPC.
		runUntil(() -> man.overheadText != null);
	}

	@Test
	@Order(70)
	void anAttackPutsHitsplatsAndAHealthBarOnTheNpcAndItsDropOnTheGround() throws InterruptedException {
		runUntil(() -> npc(2) >= 0);
		int index = npc(2);
		Actor goblin = Client.npcs[index];
		// Kind 10 on the goblin's index in Client.npcs starts the attack.
		choose(10, index, 0, 0);
		runUntil(() -> !goblin.healthBars.isEmpty() && goblin.hitsplatCycles[0] > 0);
		// in reach now; stronger than the player, its Attack goes below Walk here; its Examine below that
		int[] order = {1006, 1003, 2010, 23};
		// The copy is cut to the current entry count, so leftover entries beyond it do not count;
		// hovering repeats until the kinds match exactly.
		for (int tries = 0; tries < 1000 && !Arrays.equals(order, Arrays.copyOf(Client.entryKinds, Client.menuOptionsCount * -1800746037)); tries++) {
			hover(goblin.worldX * -353812825, goblin.worldY * -135314995, goblin.modelHeight * -1650929653 / 2);
		}
		assertArrayEquals(order, Arrays.copyOf(Client.entryKinds, Client.menuOptionsCount * -1800746037));
		// the goblin can beat the player, which ends the fight: the attack is chosen again until it falls
		int[] last = new int[3];
		// While the goblin keeps its index, its last tile is recorded and the attack is chosen
		// again every 300th check; once the index is gone, the drop must lie on that last tile.
		runUntil(() -> {
			if (npc(2) == index) {
				last[0] = goblin.pathX[0];
				last[1] = goblin.pathY[0];
				if (++last[2] % 300 == 0) {
					choose(10, index, 0, 0);
				}
				return false;
			}
			return Client.groundItems[0][last[0]][last[1]] != null;
		});
		// Stored as world tiles so that later tests can still find the pile after the region base
		// changes.
		dropX = SceneEntity.lastBaseX * 701830261 + last[0];
		dropY = Client.baseY * 2118745709 + last[1];
	}

	@Test
	@Order(75)
	void takeOnAGroundItemPutsItInTheInventory() throws InterruptedException {
		int x = dropX - SceneEntity.lastBaseX * 701830261;
		int y = dropY - Client.baseY * 2118745709;
		GroundItem pile = (GroundItem) Client.groundItems[0][x][y].first();
		// A widget id packs the group into the high 16 bits and the child into the low 16, so this
		// is child 1 of group 11.
		Widget inventory = MiscUtil.lookupEntry(11 << 16 | 1, (byte) -30);
		// Summing the quantities detects the coins arriving, whichever slot they take.
		int held = Arrays.stream(inventory.itemQuantities).sum();
		// Take is given the pile's first item id and its region-local tile.
		choose(20, pile.itemId * 540016053, x, y);   // Take
		runUntil(() -> (Client.groundItems[0][x][y] == null || Client.groundItems[0][x][y].first() == null)
				&& Arrays.stream(inventory.itemQuantities).sum() > held);
	}

	@Test
	@Order(80)
	void theArrowKeysTurnAndTiltTheCamera() throws InterruptedException {
		int yaw = Client.cameraYaw * -956184717;
		int pitch = Client.cameraPitch * -873734229;
		KeyEvent left = new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		KeyEvent up = new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		Keyboard.instance.keyPressed(left);
		Keyboard.instance.keyPressed(up);
		// Yaw only has to change, but pitch has to rise; the keys are released afterwards so they
		// do not act in later tests.
		runUntil(() -> Client.cameraYaw * -956184717 != yaw && Client.cameraPitch * -873734229 > pitch);
		Keyboard.instance.keyReleased(left);
		Keyboard.instance.keyReleased(up);
	}

	@Test
	@Order(85)
	void theMiddleButtonDragsTheCameraRoundAndTheWheelZooms() throws InterruptedException {
		int yaw = Client.cameraYaw * -956184717;
		mouse(MouseEvent.MOUSE_MOVED, 200, 150);
		// The middle button is pressed, then dragged 10 px right on each of 10 cycles, 100 px in
		// all.
		MouseFocusHandler.instance.mousePressed(new MouseEvent(client.canvas, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON2_DOWN_MASK, 200, 150, 1, false, MouseEvent.BUTTON2));
		for (int step = 1; step <= 10; step++) {
			MouseFocusHandler.instance.mouseDragged(new MouseEvent(client.canvas, MouseEvent.MOUSE_DRAGGED, 0L, MouseEvent.BUTTON2_DOWN_MASK, 200 + step * 10, 150, 0, false, MouseEvent.BUTTON2));
			client.cycle();
		}
		MouseFocusHandler.instance.mouseReleased(new MouseEvent(client.canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, 300, 150, 1, false, MouseEvent.BUTTON2));
		client.cycle();
		assertNotEquals(yaw, Client.cameraYaw * -956184717);
		int zoom = Client.fovLow;
		client.draw();   // the viewport's draw finds the pointer over it
		// One wheel unit, after which the next cycle must have changed fovLow.
		Client.wheel.mouseWheelMoved(new MouseWheelEvent(client.canvas, MouseEvent.MOUSE_WHEEL, 0L, 0, 300, 150, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
		client.cycle();
		assertNotEquals(zoom, Client.fovLow);
	}

	/**
	 * The pointer is always moved and a cycle run first, so the client sees it over the target
	 * before a press or release; any other id only moves it.
	 */
	static void mouse(int id, int x, int y) throws InterruptedException {
		MouseFocusHandler.instance.mouseMoved(new MouseEvent(client.canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false, MouseEvent.NOBUTTON));
		client.cycle();
		if (id == MouseEvent.MOUSE_PRESSED) {
			MouseFocusHandler.instance.mousePressed(new MouseEvent(client.canvas, id, 0L, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		} else if (id == MouseEvent.MOUSE_RELEASED) {
			MouseFocusHandler.instance.mouseReleased(new MouseEvent(client.canvas, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
		client.cycle();
	}

	/** Moves the pointer onto the fine scene point at the height, as the frame projects it, and makes the menu of what is there. */
	static void hover(int x, int y, int height) throws InterruptedException {
		Thread.sleep(20);   // a retry lets the world move on, should something stand in front
		client.draw();
		int zoom = Rasterizer3D.zoom;
		Rasterizer3D.setClip(4, 4, 516, 338);   // the viewport, and its zoom, as its draw projects
		Rasterizer3D.zoom = 119023177 * Client.viewportScale;
		int[] at = ECPlayer.projectPoint(x, y, height);
		// zoom is restored immediately so that later drawing is not affected by the projection's
		// value.
		Rasterizer3D.zoom = zoom;
		// The projection is relative to the viewport, which starts 4 px in, so 4 is added to each
		// coordinate.
		mouse(MouseEvent.MOUSE_MOVED, 4 + at[0], 4 + at[1]);
		client.draw();
		client.cycle();   // the frame's picks make the menu
	}

	/**
	 * Looks up a child of group 10 by its packed id.
	 */
	static Widget root(int child) {
		return MiscUtil.lookupEntry(10 << 16 | child, (byte) -30);
	}

	@Test
	@Order(90)
	void aTabButtonRunsItsScriptAndOpensItsTabWhereTheStandInsSkillsShow() throws InterruptedException {
		// Waits for both the tab container's child 6 and the skills text in group 12.
		runUntil(() -> root(6) != null && MiscUtil.lookupEntry(12 << 16 | 1, (byte) -30) != null);
		assertFalse(root(6).hidden);
		mouse(MouseEvent.MOUSE_PRESSED, 618, 186);   // the second tab button: skills
		mouse(MouseEvent.MOUSE_RELEASED, 618, 186);
		// The switch is complete when child 6 is hidden and child 7 is shown.
		runUntil(() -> root(6).hidden && !root(7).hidden);
		assertEquals(1, Client.skillLevels[0]);
		assertEquals("Attack: 1", MiscUtil.lookupEntry(12 << 16 | 1, (byte) -30).text);
	}

	@Test
	@Order(100)
	void anItemDraggedOntoAnotherSlotSwapsThem() throws InterruptedException {
		mouse(MouseEvent.MOUSE_PRESSED, 570, 186);   // back to the inventory
		mouse(MouseEvent.MOUSE_RELEASED, 570, 186);
		Widget grid = MiscUtil.lookupEntry(11 << 16 | 1, (byte) -30);
		// Grid ids are stored plus one, so 0 is an empty slot; both of the first two slots must
		// hold items before dragging.
		runUntil(() -> !root(6).hidden && grid.itemIds[0] != 0 && grid.itemIds[1] != 0);
		int first = grid.itemIds[0];
		int second = grid.itemIds[1];
		// The drag starts on slot 0 at x 579, moves 5 px per step to 619, and is released at 621
		// over slot 1.
		mouse(MouseEvent.MOUSE_PRESSED, 579, 227);
		for (int step = 1; step <= 8; step++) {
			mouse(MouseEvent.MOUSE_MOVED, 579 + step * 5, 227);
		}
		mouse(MouseEvent.MOUSE_RELEASED, 621, 227);
		assertEquals(second, grid.itemIds[0]);
		assertEquals(first, grid.itemIds[1]);
		// The slot table holds the unshifted id, first - 1, in slot 1.
		assertEquals(first - 1, SlotTable.getSlot(0, 1));
	}

	@Test
	@Order(104)
	void aRightClickOpensTheMenuAndItsExamineRowExaminesTheItem() throws InterruptedException {
		mouse(MouseEvent.MOUSE_MOVED, 579, 227);   // the dagger
		// Button 3 with popupTrigger set opens the context menu rather than running the top entry.
		MouseFocusHandler.instance.mousePressed(new MouseEvent(client.canvas, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON3_DOWN_MASK, 579, 227, 1, true, MouseEvent.BUTTON3));
		client.cycle();
		MouseFocusHandler.instance.mouseReleased(new MouseEvent(client.canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, 579, 227, 1, false, MouseEvent.BUTTON3));
		assertTrue(Client.menuOpen);
		int count = Client.menuOptionsCount * -1800746037;
		int row = 0;
		// Kind 1005 is Examine; its row index is needed to work out its position on screen.
		while (Client.entryKinds[row] != 1005) {
			row++;
		}
		// Row r is drawn at position count - 1 - r, 15 px per row, starting 31 px below the menu's
		// top; 5 is taken off to land inside the row, and x is 10 px inside the left edge.
		int x = MouseFocusHandler.unusedCounter * -1699928239 + 10;
		int y = Frame.top * 469420815 + 31 + 15 * (count - 1 - row) - 5;
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
		assertFalse(Client.menuOpen);
		// Index 0 of channel 0 is the newest message.
		runUntil(() -> ChatChannels.channels.get(0) != null && ChatChannels.channels.get(0).messages[0].text.contains("Dagger"));
	}

	@Test
	@Order(105)
	void aLeftClickOnAnItemRunsItsFirstOptionAndExamineComesLast() throws InterruptedException {
		mouse(MouseEvent.MOUSE_MOVED, 579, 227);   // the dagger, first since the swap
		// The topmost entry, which a left click runs, is the item's first option.
		assertEquals("Wield", Client.entryNames[Client.menuOptionsCount * -1800746037 - 1]);
		assertEquals(1005, Client.entryKinds[1]);   // Examine, above Cancel
	}

	@Test
	@Order(106)
	void anItemUsedOnAnNpcIsSentAndTheStandInAnswers() throws InterruptedException {
		Widget grid = MiscUtil.lookupEntry(11 << 16 | 1, (byte) -30);
		// Use gets the item id with the widget's plus-one shift removed, slot 1, and the inventory
		// widget id.
		choose(38, grid.itemIds[1] - 1, 1, 11 << 16 | 1);   // Use on the coins
		runUntil(() -> npc(1) >= 0);
		choose(7, npc(1), 0, 0);   // on the man
		runUntil(() -> ChatChannels.channels.get(0) != null
				&& ChatChannels.channels.get(0).messages[0].text.equals("You use the Coins on the Man. Nothing interesting happens."));
	}

	@Test
	@Order(107)
	void aPrayerActivatedIsSetByTheStandInAndShowsItsActiveSprite() throws InterruptedException {
		mouse(MouseEvent.MOUSE_PRESSED, 713, 186);   // the prayer tab
		mouse(MouseEvent.MOUSE_RELEASED, 713, 186);
		// Waits for the prayer tab to show and for child 32 of group 14 to exist, so the whole
		// grid is loaded.
		runUntil(() -> !root(9).hidden && MiscUtil.lookupEntry(14 << 16 | 32, (byte) -30) != null);
		Widget first = MiscUtil.lookupEntry(14 << 16 | 4, (byte) -30);
		int sprite = first.spriteId * 1134481283;
		choose(57, 1, 4, 14 << 16 | 4);   // Activate
		// The server sets varp 12 to 1, and the prayer's sprite moves to the next id.
		runUntil(() -> Client.varpValues[12] == 1 && first.spriteId * 1134481283 == sprite + 1);
	}

	@Test
	@Order(108)
	void aHiddenPrayerIsNotDrawnAndAResetPutsTheGridBack() throws InterruptedException {
		Widget first = MiscUtil.lookupEntry(14 << 16 | 4, (byte) -30);
		// The index is x + y * 765 in the 765-wide frame: x = 547 + 8 + 3 * 37 + 5 = 671 and y =
		// 205 + 8 + 5 * 37 + 5 = 403, which is column 3 and row 5 in 37 px cells.
		int last = 547 + 8 + 3 * 37 + 5 + (205 + 8 + 5 * 37 + 5) * 765;   // inside the 29th cell
		int background = 0x2e261c;
		runUntil(() -> {
			client.draw();
			return Scroller.active.pixels[last] != background;   // once its sprite has come
		});
		int drawn = Scroller.active.pixels[last];
		// Hides prayer 28, the 29th, and moves the first prayer to position 1.
		PluginManager.togglePrayerHidden(28);
		PluginManager.movePrayer(0, 1);
		client.draw();   // each frame lays the tab out, for the next
		client.draw();
		assertEquals(background, Scroller.active.pixels[last]);
		// One cell to the right: the 8 px margin plus one 37 px cell.
		assertEquals(8 + 37, first.relativeX * -1137308091);
		PluginManager.resetPrayerLayout();
		client.draw();
		client.draw();
		assertEquals(drawn, Scroller.active.pixels[last]);
		// After the reset the pixel matches its first drawing again, and the first prayer is back
		// at 8.
		assertEquals(8, first.relativeX * -1137308091);
	}

	@Test
	@Order(109)
	void theNameplateToggleDrawsThePlayersNameOverhead() {
		PluginManager.playerNameplatesEnabled = true;
		client.draw();
		// Only the first overheadTextCount entries are current; entries beyond them can hold older
		// text.
		assertTrue(Arrays.asList(Client.overheadTexts).subList(0, Client.overheadTextCount * -351366969).contains("admin"));
		PluginManager.playerNameplatesEnabled = false;
		client.draw();
		assertFalse(Arrays.asList(Client.overheadTexts).subList(0, Client.overheadTextCount * -351366969).contains("admin"));
	}

	@Test
	@Order(110)
	void theMinimapPlotsTheNpcsDots() throws InterruptedException {
		runUntil(() -> Client.npcCount * -931637927 > 0);
		// the minimap's sprites come from the file server over the first frames
		runUntil(() -> {
			client.draw();
			// The NPC dot colour is taken from pixel (2, 2) of sprite buffer 1 and searched for
			// across the minimap, x 580 to 731 and y 8 to 159.
			int npcDot = SharedAssets.buffers[1].pixels[SharedAssets.buffers[1].width * 2 + 2];
			for (int y = 8; y < 160; y++) {
				for (int x = 580; x < 732; x++) {
					if (Scroller.active.pixels[x + y * 765] == npcDot) {
						return true;
					}
				}
			}
			return false;
		});
	}

	@Test
	@Order(111)
	void wieldAndRemoveMoveTheDaggerAndDropPutsTheCoinsOnTheGround() throws InterruptedException {
		Widget inventory = MiscUtil.lookupEntry(11 << 16 | 1, (byte) -30);
		Widget worn = MiscUtil.lookupEntry(13 << 16 | 1, (byte) -30);
		choose(34, 2, 0, 11 << 16 | 1);   // Wield, the dagger's second option (slot 0 since the swap)
		// Item id 3 in the grid (2 plus one) moves to worn slot 0, and inventory slot 0 empties.
		runUntil(() -> worn.itemIds[0] == 3 && inventory.itemIds[0] == 0);
		assertEquals("Remove", worn.itemActions[0]);   // the worn grid's own option
		choose(39, 2, 0, 13 << 16 | 1);
		runUntil(() -> worn.itemIds[0] == 0 && inventory.itemIds[0] == 3);
		choose(37, 1, 1, 11 << 16 | 1);   // Drop the coins
		runUntil(() -> inventory.itemIds[1] == 0 && pile() != null);
		// The new drop replaces the goblin's tile as the pile that the later login tests look for.
		dropX = SceneEntity.lastBaseX * 701830261 + pile()[0];
		dropY = Client.baseY * 2118745709 + pile()[1];
	}

	@Test
	@Order(112)
	void aGroundItemsDespawnTimerIsDrawnOverIt() {
		// The frame is drawn once without the timer plugin and once with it, so only the timer can
		// change the sampled pixel.
		PluginManager.setEnabled("despawn_timers", false);
		client.draw();
		int[] without = Scroller.active.pixels.clone();
		PluginManager.setEnabled("despawn_timers", true);
		client.draw();
		// The picked screen point is viewport-relative, so 4 is added; the sample is 12 px above
		// it.
		int at = GameClient.pickedScreenX + 4 + (GameClient.pickedScreenY + 4 - 12) * 765;
		assertNotEquals(without[at], Scroller.active.pixels[at]);
	}

	@Test
	@Order(113)
	void withAnItemSelectedTheMouseOverTextReadsWholeAndALeftClickOnNothingOrOnTheItemDropsIt() throws InterruptedException {
		mouse(MouseEvent.MOUSE_PRESSED, 570, 186);   // the inventory
		mouse(MouseEvent.MOUSE_RELEASED, 570, 186);
		runUntil(() -> !root(6).hidden);
		mouse(MouseEvent.MOUSE_MOVED, 579, 227);   // the dagger, whose menu names it
		choose(38, 2, 0, 11 << 16 | 1);   // Use on the dagger
		List<String> drawn = new ArrayList<>();
		Font font = GraphicsTarget.font;
		// A Font whose drawText only records the text is swapped in for one draw and then put
		// back, which reveals the mouse-over text.
		GraphicsTarget.font = new Font(new byte[256], new int[256], new int[256], new int[256], new int[256], null, new byte[256][]) {
			@Override
			public void drawText(String text, int x, int y, int rgb, int shadow, int seed) {
				drawn.add(text);
			}
		};
		mouse(MouseEvent.MOUSE_MOVED, 30, 30);   // nothing there takes the item
		client.draw();
		GraphicsTarget.font = font;
		assertTrue(drawn.stream().anyMatch(text -> text.startsWith("Use -> ")));
		assertTrue(drawn.stream().noneMatch(text -> text.contains("null")));
		// With nothing under the pointer the click ends the selection, leaving state 0.
		mouse(MouseEvent.MOUSE_PRESSED, 30, 30);   // Cancel, the only entry
		mouse(MouseEvent.MOUSE_RELEASED, 30, 30);
		assertEquals(0, Client.itemSelectionState * -676779145);
		mouse(MouseEvent.MOUSE_MOVED, 579, 227);
		choose(38, 2, 0, 11 << 16 | 1);
		mouse(MouseEvent.MOUSE_PRESSED, 579, 227);   // the dagger itself: Cancel again
		mouse(MouseEvent.MOUSE_RELEASED, 579, 227);
		assertEquals(0, Client.itemSelectionState * -676779145);
	}

	/** The tile of a ground item pile in the scene, or null. */
	static int[] pile() {
		// Scans the 104 by 104 region on level 0 and returns the first non-empty pile.
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				if (Client.groundItems[0][x][y] != null && Client.groundItems[0][x][y].first() != null) {
					return new int[] {x, y};
				}
			}
		}
		return null;
	}

	@Test
	@Order(120)
	void aChatLineWithAColourPrefixComesBackOverTheHeadAndInTheChatBox() throws InterruptedException {
		// "red:" sets colour 1 and is not part of the shown text, which comes back capitalized.
		type("red:hello", KeyEvent.VK_ENTER);
		runUntil(() -> "Hello".equals(Client.localPlayer.overheadText));
		assertEquals(1, Client.localPlayer.overheadTextColor * -1694129739);
		assertEquals("Hello", ChatChannels.channels.get(1).messages[0].text);   // admin's chat, privileged, is type 1
	}

	@Test
	@Order(130)
	void aCommandRunsItsHandler() {
		boolean shown = Client.displayFps;
		// Typed text starting with "::" runs the command handler, which flips the flag.
		type("::displayfps", KeyEvent.VK_ENTER);
		assertEquals(!shown, Client.displayFps);
	}

	@Test
	@Order(140)
	void aFriendAddedTwiceGivesTheNoticeAndIsSentOnce() throws InterruptedException {
		FriendManager friends = TextTable.friendSystem;
		friends.addFriend("bob", (byte) 25);
		assertNotNull(Client.connection.queue.first());
		// Waits for the friend to be listed and for the outgoing queue to drain.
		runUntil(() -> friends.friends.size(821008449) == 1 && Client.connection.queue.first() == null);
		// A repeated add finds the name already listed: nothing is queued, and a notice goes to
		// channel 30.
		friends.addFriend("bob", (byte) 25);
		assertNull(Client.connection.queue.first());
		assertTrue(ChatChannels.channels.get(30).messages[0].text.contains("already on your friend list"));
	}

	@Test
	@Order(145)
	void aNoticeTheClientPostsReachesTheChatBoxInTheNextCycle() {
		type("::toggleroof", KeyEvent.VK_ENTER);   // its notice comes after that cycle's widget pass
		client.cycle();
		// Child 23 of group 10 shows the notice after the extra cycle; the second toggle restores
		// the roof setting.
		assertTrue(root(23).text.contains("Roofs "));
		type("::toggleroof", KeyEvent.VK_ENTER);
	}

	@Test
	@Order(146)
	void aNameIgnoredComesBackInTheIgnoreList() throws InterruptedException {
		mouse(MouseEvent.MOUSE_PRESSED, 617, 484);   // the ignore tab, whose list its handler fills
		mouse(MouseEvent.MOUSE_RELEASED, 617, 484);
		// Kind 24 on child 3 of group 16; the name typed next answers the chat box prompt.
		choose(24, 0, 0, 16 << 16 | 3);   // Add Name, which asks for the name in the chat box
		type("eve", KeyEvent.VK_ENTER);
		runUntil(() -> MiscUtil.lookupEntry(16 << 16 | 2, (byte) -30) != null && MiscUtil.lookupEntry(16 << 16 | 2, (byte) -30).text.contains("eve"));
	}

	@Test
	@Order(150)
	void aPrivateMessageFromAnotherPlayerReachesTheChatBox() throws Exception {
		Socket carol = login("carol");
		runUntil(() -> player("carol") >= 0);
		// Four zero seed words match the 16 zero key bytes that login sends for carol, so the id
		// is shifted as the server expects from her.
		Buffer packet = MiscUtil.createMapTile(Constants.privateMessage, new SceneRegion(new int[4]), 0);   // carol's keys are 0
		// The zero short reserves the size; writeShortLength later fills it with the byte count
		// from start, covering the name and the compressed text.
		packet.buffer.writeShort(0, -802004209);
		int start = packet.buffer.offset * 1093285509;
		packet.buffer.writeString("admin", 474728098);
		ByteBufferReader.writeText(packet.buffer, "hi admin", (byte) 100);
		packet.buffer.writeShortLength(packet.buffer.offset * 1093285509 - start, -1030510523);
		// The bytes go out on carol's raw socket, just as her client would send them.
		carol.getOutputStream().write(packet.buffer.payload, 0, packet.buffer.offset * 1093285509);
		// Compared without case, since capitalization can change on the way.
		runUntil(() -> ChatChannels.channels.get(3) != null && "hi admin".equalsIgnoreCase(ChatChannels.channels.get(3).messages[0].text));
		assertEquals("carol", ChatChannels.channels.get(3).messages[0].sender);
		carol.close();
	}

	@Test
	@Order(160)
	void theWorldMapDrawsTheGeneratedArea() throws InterruptedException {
		choose(24, 0, 0, 10 << 16 | 25);   // the Map button
		runUntil(() -> {
			client.draw();
			int green = 0;
			for (int y = 40; y < 320; y += 10) {
				for (int x = 20; x < 500; x += 10) {
					int rgb = Scroller.active.pixels[x + y * 765];
					// A sample counts as green when its green byte exceeds its red by more than
					// 20; over 1000 of the 28 by 48 = 1344 samples must pass.
					green += (rgb >> 8 & 255) > (rgb >> 16 & 255) + 20 ? 1 : 0;
				}
			}
			return green > 1000;
		});
		choose(26, 0, 0, 0);   // Close
	}

	@Test
	@Order(165)
	void aClickOnTheWorldMapWithShowcoordGivesOneLine() throws InterruptedException {
		choose(24, 0, 0, 10 << 16 | 25);   // the Map button
		type("::showcoord", KeyEvent.VK_ENTER);
		runUntil(() -> Client.subInterfaces.get(10 << 16 | 26) != null);   // open in the modal container
		mouse(MouseEvent.MOUSE_PRESSED, 250, 180);   // a first line, which the count starts from
		mouse(MouseEvent.MOUSE_RELEASED, 250, 180);
		ChatBuffer lines = ChatChannels.channels.get(0);
		int before = lines.size;
		// Moving the pointer alone must not add a line.
		mouse(MouseEvent.MOUSE_MOVED, 250, 180);
		mouse(MouseEvent.MOUSE_MOVED, 251, 180);
		assertEquals(before, lines.size);
		mouse(MouseEvent.MOUSE_PRESSED, 251, 180);
		mouse(MouseEvent.MOUSE_RELEASED, 251, 180);
		// The second click adds exactly one line.
		assertEquals(before + 1, lines.size);
		assertTrue(lines.messages[0].text.startsWith("Tile "));
		type("::showcoord", KeyEvent.VK_ENTER);
		choose(26, 0, 0, 0);   // Close
	}

	@Test
	@Order(170)
	void aSettingChangedIsReadBackFromThePreferences() {
		boolean hidden = Settings.preferences.hideRoofs;
		choose(28, 0, 0, 17 << 16 | 5);   // the roofs toggle of the settings tab
		// Preferences.load reads the saved file, so the toggle must already have been written.
		assertEquals(!hidden, Preferences.load().hideRoofs);
	}

	@Test
	@Order(172)
	void brightnessVolumesAndScreenModeTakeEffectAsTheirVarsChange() {
		int colour = Rasterizer3D.palette[40000];
		// Picks a brightness different from the current one, so the palette entry at 40000 must
		// change.
		Client.setVarp(Options.BRIGHTNESS, Settings.preferences.brightness == 3 ? 0 : 3);
		assertNotEquals(colour, Rasterizer3D.palette[40000]);
		Client.setVarp(Options.MUSIC, 1);
		// Music level 1 gives volume 85, and effects level 0 gives volume 0.
		assertEquals(85, Keyboard.audioBuffer.volume);
		Client.setVarp(Options.EFFECTS, 0);
		assertEquals(0, Client.soundEffectVolume * -351528433);
		Client.setVarp(Options.SCREEN, 2);
		assertTrue(Client.resizable);
		// Sets screen mode 0 and levels 3 again for the tests that follow.
		Client.setVarp(Options.SCREEN, 0);
		Client.setVarp(Options.EFFECTS, 3);
		Client.setVarp(Options.MUSIC, 3);
	}

	@Test
	@Order(180)
	void aSoundEffectSentInCombatIsMixedIntoTheOutput() throws InterruptedException {
		Client.setVarp(Options.AREA_SOUNDS, 0);   // the tree's ambient sound leaves the mix
		runUntil(() -> {
			client.draw();
			// First waits for a silent mix, so that any later sound can only come from the hits.
			return !mixed();
		});
		runUntil(() -> npc(1) >= 0);
		choose(10, npc(1), 0, 0);   // attack the man: each hit comes with its sound
		runUntil(() -> {
			// The attack is chosen again whenever the cycle count is a multiple of 500 and the man
			// is in view.
			if (Client.cycle * 181352847 % 500 == 0 && npc(1) >= 0) {
				choose(10, npc(1), 0, 0);   // again, should the man have walked off
			}
			return mixed();
		});
	}

	@Test
	@Order(185)
	void theMusicTrackReachesTheMix() throws InterruptedException {
		runUntil(() -> {
			client.draw();
			return mixed(NetworkSender.audioStream);
		});
	}

	/** Whether the last mix of the sound output holds a sound. */
	static boolean mixed() {
		return mixed(Base.secondaryStream);
	}

	static boolean mixed(AudioDevice device) {
		// Any nonzero sample in the device's last buffer counts as a sound.
		for (int sample : device.samples) {
			if (sample != 0) {
				return true;
			}
		}
		return false;
	}

	/** The showing window's component of the class that has the text (a button's, a label's, a field's), or null. */
	static <T extends Component> T find(Class<T> type, String text) throws Exception {
		List<T> found = new ArrayList<>();
		// The windows are walked on the Swing event thread; only the first match is returned.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					collect(window, type, text, found);
				}
			}
		});
		return found.isEmpty() ? null : found.get(0);
	}

	static <T extends Component> void collect(Container parent, Class<T> type, String text, List<T> found) {
		// Walks the tree depth first; a null text accepts any instance of the type, otherwise the
		// text must equal a button's, label's or field's own text.
		for (Component child : parent.getComponents()) {
			if (type.isInstance(child) && (text == null || child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
					|| child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof JTextField && text.equals(((JTextField) child).getText()))) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, text, found);
			}
		}
	}

	/** Runs the loop until the showing windows hold the component, and returns it. */
	static <T extends Component> T await(Class<T> type, String text) throws Exception {
		// The client keeps cycling while waiting; the checked exception is wrapped because a
		// BooleanSupplier cannot throw it.
		runUntil(() -> {
			try {
				return find(type, text) != null;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return find(type, text);
	}

	@Test
	@Order(190)
	void aHudSyncWithAnAntifireTimerDrawsItsBadge() throws InterruptedException {
		runUntil(() -> PluginHudState.synced && PluginHudState.staffTier() == 3);
		// A tab-separated hud payload is fed in directly, as though it had been received, and then
		// drawn once.
		GameClient.payload("hud\t0\t0\t0\t0\t45\t0\t0\t0\tNone\t0\t0\t\t0\t\t0\t0\t0\t196608\t0");
		client.draw();
		assertTrue(StatusOverlayRenderer.isPointOverHud(20, 40));   // the antifire badge, top left
	}

	@Test
	@Order(195)
	void theStandInsBannerIsDrawnOverTheFrame() throws InterruptedException {
		type("::banner", KeyEvent.VK_ENTER);
		runUntil(() -> {
			client.draw();
			return drawn(0xA6E25B);   // an achievement banner's title colour
		});
	}

	/** Whether the frame holds a pixel of the colour. */
	static boolean drawn(int rgb) {
		for (int pixel : Scroller.active.pixels) {
			if ((pixel & 0xffffff) == rgb) {
				return true;
			}
		}
		return false;
	}

	@Test
	@Order(200)
	void aServerOptionToggledComesBackInTheHudSync() throws InterruptedException {
		// The queued option goes to the server, which reports it back as flag 0 in the next hud
		// sync.
		PluginManager.queueServerOption("adv_scrollbar", true);
		runUntil(() -> PluginHudState.hasServerFlag(0));
	}

	@Test
	@Order(210)
	void aPluginToggledInTheSidebarIsSavedAndReadBack() throws Exception {
		List<JCheckBox> toggles = new ArrayList<>();
		// A sidebar built with null is searched directly for the checkbox.
		collect(new GrimWindPluginSidebar(null), JCheckBox.class, "World Events", toggles);
		SwingUtilities.invokeAndWait(toggles.get(0)::doClick);
		Path saved = Path.of(System.getProperty("user.home"), ".grimwind", "plugins.properties");
		// The file is saved with the plugin off, and toggling it on saves again; writing the off
		// copy back and reloading must then give off, which shows that load reads the file.
		byte[] off = Files.readAllBytes(saved);
		SwingUtilities.invokeAndWait(toggles.get(0)::doClick);   // on again, and saved
		Files.write(saved, off);
		PluginManager.load();
		assertFalse(PluginManager.isEnabled("world_events"));
	}

	@Test
	@Order(212)
	void theSkinTonePickerAndTheCollectionLogOpenOnTheStandInsPayloads() throws InterruptedException {
		type("::skintone", KeyEvent.VK_ENTER);
		// Each interface is closed afterwards so it cannot cover later tests.
		runUntil(SkinToneInterface::isOpen);
		SkinToneInterface.close();
		type("::collog", KeyEvent.VK_ENTER);
		runUntil(CollectionLogInterface::isOpen);
		CollectionLogInterface.close();
	}

	@Test
	@Order(214)
	void aSkillClickedOpensItsGuideAndACategoryShowsItsRows() throws InterruptedException {
		choose(24, 0, 0, 12 << 16 | 2);   // View guide on the second skill, Strength
		runUntil(() -> MiscUtil.lookupEntry(214 << 16 | 6, (byte) -30) != null && "Strength".equals(MiscUtil.lookupEntry(214 << 16 | 6, (byte) -30).text));
		String rows = MiscUtil.lookupEntry(214 << 16 | 8, (byte) -30).text;
		choose(24, 0, 0, 214 << 16 | 12);   // the second category
		// Choosing another category changes the rows text in child 8.
		runUntil(() -> !rows.equals(MiscUtil.lookupEntry(214 << 16 | 8, (byte) -30).text));
		// Viewport offset 4, plus the category's position, plus a point inside it.
		mouse(MouseEvent.MOUSE_MOVED, 4 + 359 + 40, 4 + 92 + 8);   // on the first category
		client.draw();
		assertNotNull(WidgetFocus.activeWidget);   // in the hover colour
		mouse(MouseEvent.MOUSE_MOVED, 200, 420);   // off it, on the chat box
		client.draw();
		assertNull(WidgetFocus.activeWidget);
		choose(26, 0, 0, 0);   // Close
	}

	@Test
	@Order(215)
	void theCommunityWindowShowsTheCommandsAndTheBonds() throws Exception {
		type("::commands", KeyEvent.VK_ENTER);
		// Waiting on each label text shows that its window was built.
		await(JLabel.class, "Search");
		type("::bonds", KeyEvent.VK_ENTER);
		await(JLabel.class, "Quantity");
	}

	@Test
	@Order(220)
	void aReportFiledReachesTheStandInAndIsListedInTheStaffPanel() throws Exception {
		type("::report bob", KeyEvent.VK_ENTER);
		JButton submit = await(JButton.class, "Submit report");
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = new ArrayList<>();
			collect(submit.getRootPane(), JTextField.class, null, fields);
			fields.get(1).setText("spamming");   // the name, then the details
			submit.doClick();
		});
		StaffPanelWindow.open();
		JButton reports = await(JButton.class, "Open Player Reports");
		SwingUtilities.invokeAndWait(reports::doClick);
		JTable table = await(JTable.class, null);
		// Row 0, column 1 of the report table holds the reported name.
		assertEquals("bob", table.getValueAt(0, 1));
	}

	@Test
	@Order(230)
	void anActionWithAnEmptyReasonGivesTheMessageAndSendsNothing() throws Exception {
		// Uses the table left showing by the report test.
		JTable table = find(JTable.class, null);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeAndWait(find(JButton.class, "Review")::doClick);
		List<JButton> found = new ArrayList<>();
		collect(await(JButton.class, "Back to reports").getRootPane(), JButton.class, "Apply", found);
		JButton apply = found.get(0);   // the detail view's, not the staff panel's
		SwingUtilities.invokeAndWait(apply::doClick);
		assertNotNull(find(JLabel.class, "Enter a reason of 1 to 150 characters."));
		// 100 cycles give any server answer time to arrive; a detail view still showing means no
		// answer replaced it.
		for (int cycle = 0; cycle < 100; cycle++) {
			client.cycle();
		}
		assertTrue(apply.isShowing());   // no answer replaced the detail view
	}

	@Test
	@Order(240)
	void theBondPouchAndTheTradeScreensDrawerAreBuiltOverTheirInterfaces() throws InterruptedException {
		type("::bondpouch", KeyEvent.VK_ENTER);
		// Group 65 must hold 16 widgets before child 10's action and width are checked.
		runUntil(() -> ObjectTable.groups[65] != null && ObjectTable.groups[65].length == 16);
		Widget claim = ObjectTable.groups[65][10];
		assertEquals("Claim 1 Donator", claim.actions[0]);
		assertEquals(126, claim.width * -454161677);
		type("::trade", KeyEvent.VK_ENTER);   // the trade screen, whose pouch button flips its drawer
		runUntil(() -> ObjectTable.groups[335] != null && ObjectTable.groups[335].length == 56);
		Widget drawer = ObjectTable.groups[335][51];
		boolean hidden = drawer.hidden;
		choose(57, 1, 50, 335 << 16 | 50);   // the bond pouch button
		// The drawer flips as soon as the option runs.
		assertEquals(!hidden, drawer.hidden);
		choose(26, 0, 0, 0);   // Close
	}

	/** The slot of the player of that name, or -1. */
	static int player(String name) {
		// Scans all 2048 player slots.
		for (int index = 0; index < 2048; index++) {
			Actor2 player = Client.players[index];
			if (player != null && player.username != null && name.equals(player.username.getName((byte) 0))) {
				return index;
			}
		}
		return -1;
	}

	/** Another player at the spawn, logged in over a plain socket as Client.login logs in; what it is sent is dropped. */
	static Socket login(String name) throws Exception {
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		// The plaintext is a byte of 10, a 16-byte zero key, then the name and the password, each
		// ending in a NUL, raised to the public exponent modulo the client's login modulus as an
		// unsigned big integer.
		plain.write(10);
		plain.write(new byte[16]);
		plain.write((name + "\0pw\0").getBytes(StandardCharsets.ISO_8859_1));
		byte[] coded = new BigInteger(1, plain.toByteArray()).modPow(RsaConfig.PUBLIC_EXPONENT, Client.loginModulus()).toByteArray();
		Socket socket = new Socket("127.0.0.1", server.port());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		// Type 16, then a short length that covers the 4-byte revision, the 2-byte block length
		// and the block itself.
		out.writeByte(16);
		out.writeShort(4 + 2 + coded.length);
		out.writeInt(ClientVersion.PROTOCOL_REVISION);
		out.writeShort(coded.length);
		out.write(coded);
		// Drains everything the server sends, so its writes never block; closing the socket ends
		// the thread through the ignored IOException.
		new Thread(() -> {
			try {
				socket.getInputStream().transferTo(OutputStream.nullOutputStream());
			} catch (IOException closed) {
			}
		}).start();
		return socket;
	}

	@Test
	@Order(250)
	void anotherPlayersOptionsFollowTradeAndOpenTheStaffPanelForStaff() throws Exception {
		Socket carol = login("carol");
		// Waits until carol is in view and her first option reads Follow.
		runUntil(() -> player("carol") >= 0 && "Follow".equals(Client.players[player("carol")].actions[0]));
		int index = player("carol");
		Actor2 other = Client.players[index];
		assertEquals("Moderate", other.actions[2]);   // for staff, in place of Report
		choose(44, index, 0, 0);   // Follow: carol stands still, so the player stops beside her
		// A tile distance of 1 across x and y together means the player stands beside her.
		runUntil(() -> Math.abs(tileX(Client.localPlayer) - tileX(other)) + Math.abs(tileY(Client.localPlayer) - tileY(other)) == 1);
		choose(45, index, 0, 0);   // Trade with
		runUntil(() -> MiscUtil.lookupEntry(335 << 16 | 2, (byte) -30) != null
				&& "Trading with: carol".equals(MiscUtil.lookupEntry(335 << 16 | 2, (byte) -30).text));
		choose(26, 0, 0, 0);   // Close
		runThird(other, "Moderate");
		// Moderate opens the staff panel with carol's name in a field.
		await(JTextField.class, "carol");   // the staff panel's target
		carol.close();
	}

	/** Hovers the player and runs the third option of the menu the hovering makes, which must be named so. */
	static void runThird(Actor2 other, String option) throws InterruptedException {
		hover(other.worldX * -353812825, other.worldY * -135314995, other.modelHeight * -1650929653 / 2);
		int row = 0;
		// Kind 46 marks the third player option; its row is found by kind, then its name is
		// checked.
		while (row < Client.menuOptionsCount * -1800746037 && Client.entryKinds[row] != 46) {
			row++;
		}
		assertTrue(row < Client.menuOptionsCount * -1800746037);
		assertEquals(option, Client.entryNames[row]);
		MenuHelper.doAction(row, 0, 0);
	}

	@Test
	@Order(300)
	void aLogoutReturnsToTheTitleScreen() throws InterruptedException {
		runUntil(() -> npc(1) >= 0);
		Actor man = Client.npcs[npc(1)];
		for (int tries = 0; tries < 1000 && Client.entryKinds[Client.menuOptionsCount * -1800746037 - 1] != 10; tries++) {
			hover(man.worldX * -353812825, man.worldY * -135314995, man.modelHeight * -1650929653 / 2);
		}
		assertEquals(10, Client.entryKinds[Client.menuOptionsCount * -1800746037 - 1]);   // Attack: the pointer stays on the man, whom the next login (305) keeps until its first player update
		// Kind 24 on child 1 of group 18 logs out.
		choose(24, 0, 0, 18 << 16 | 1);   // the logout tab's button
		runUntil(() -> Client.gameState * 1544810619 == 10);
	}

	@Test
	@Order(305)
	void aSecondLoginBuildsTheRegionAgainSoAGroundClickWalks() throws InterruptedException {
		// Tab goes back to the name field, and five backspaces remove "admin" before "dave" is
		// typed.
		type("", KeyEvent.VK_TAB);   // to the name, typed in still, which becomes dave's: not staff
		for (int key = 0; key < 5; key++) {
			type("", KeyEvent.VK_BACK_SPACE);
		}
		type("dave", KeyEvent.VK_TAB);
		type("secret", KeyEvent.VK_ENTER);
		// the logout took the region's collision and location effects: the same region is built again
		runUntil(() -> Client.gameState * 1544810619 == 30 && Client.localPlayer != null && MapEffect.queue.first() != null);
		Actor2 player = Client.localPlayer;
		int x = player.pathX[0];
		int y = player.pathY[0];
		mouse(MouseEvent.MOUSE_MOVED, 256, 230);   // the ground in front of the player
		// Runs at least once, then repeats until the topmost entry is kind 23.
		for (int tries = 0; tries == 0 || tries < 1000 && Client.entryKinds[Client.menuOptionsCount * -1800746037 - 1] != 23; tries++) {
			Thread.sleep(20);   // and again should an NPC stand there, until it walks on
			client.draw();   // the viewport's draw finds the tile under the pointer
			client.cycle();
		}
		mouse(MouseEvent.MOUSE_PRESSED, 256, 230);   // Walk here
		mouse(MouseEvent.MOUSE_RELEASED, 256, 230);
		runUntil(() -> player.pathX[0] != x || player.pathY[0] != y);
	}

	@Test
	@Order(307)
	void aPlayerWhoIsNotStaffGetsReportWhichOpensTheReportForm() throws Exception {
		Socket carol = login("carol");
		// actions[2] being set means her options have arrived.
		runUntil(() -> player("carol") >= 0 && Client.players[player("carol")].actions[2] != null);
		runThird(Client.players[player("carol")], "Report");
		JButton submit = await(JButton.class, "Submit report");
		List<JTextField> fields = new ArrayList<>();
		collect(submit.getRootPane(), JTextField.class, null, fields);
		// The form's first field is filled with carol's name.
		assertEquals("carol", fields.get(0).getText());
		carol.close();
	}

	@Test
	@Order(310)
	void aNewLoginShowsTheItemsAlreadyOnTheGroundAndASceneBuiltAgainKeepsThem() throws InterruptedException {
		int x = dropX - SceneEntity.lastBaseX * 701830261;
		int y = dropY - Client.baseY * 2118745709;
		// A fresh login must already show the pile on the dropped coins' tile.
		runUntil(() -> SceneArea.renderer.groundPiles[0][x][y] != null);
		List<String> drawn = new ArrayList<>();
		Font font = Fonts.regular;
		Fonts.regular = new Font(new byte[256], new int[256], new int[256], new int[256], new int[256], null, new byte[256][]) {
			@Override
			public int drawText(String text, int x, int y, int w, int h, int rgb, int shadow, int horizontal, int vertical, int lineSpacing) {
				drawn.add(text);
				return 0;
			}
		};
		MouseFocusHandler.setGameState(25, 0);   // as a region packet does
		runUntil(() -> Client.gameState * 1544810619 == 30);
		Fonts.regular = font;
		assertNotNull(SceneArea.renderer.groundPiles[0][x][y]);
		// The loading text was drawn during the rebuild, and none of the drawn text contains
		// "null".
		assertTrue(drawn.stream().anyMatch(text -> text.startsWith("Loading - please wait.")));
		assertTrue(drawn.stream().noneMatch(text -> text.contains("null")));
	}

	@Test
	@Order(320)
	void aReconnectToARestartedServerLeavesNoneOfTheOldWorldsItems() throws Exception {
		// Restarting on the same port lets the client's reconnect reach a server that never had
		// the dropped items.
		int port = server.port();
		server.stop();
		server = new StandInServer(port).start();
		// State 40 is reached while the connection is lost.
		runUntil(() -> Client.gameState * 1544810619 == 40);
		client.draw();
		assertEquals(0xffffff, Scroller.active.pixels[6 + 6 * 765] & 0xffffff);   // the connection-lost box's border
		runUntil(() -> Client.gameState * 1544810619 == 30 && Client.localPlayer != null);
		int x = dropX - SceneEntity.lastBaseX * 701830261;
		int y = dropY - Client.baseY * 2118745709;
		// The old pile must be gone from the item lists after the reconnect.
		assertNull(Client.groundItems[0][x][y]);
		runUntil(() -> SceneArea.renderer.groundPiles[0][x][y] == null);   // nor is its pile drawn
	}
}
