package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
import client.Loader;
import client.GrimWindPluginSidebar;
import client.StaffPanelWindow;
import client.PluginManager;
import client.StatusOverlayRenderer;
import client.GameClient;
import client.PluginHudState;
import standin.StandInServer;

/** One session through the client's own loop against the stand-in over loopback, in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameSessionTest {
	static StandInServer server;
	static Client client = new Client();
	/** The tile the goblin's coins were dropped on. */
	static int dropX;
	static int dropY;

	@BeforeAll
	static void loadToTheTitleScreen(@TempDir Path dir) throws Exception {
		server = new StandInServer(0).start();
		Loader.host = "127.0.0.1";
		Loader.port = server.port();
		System.setProperty("grimwind.cache", dir.toString());
		System.setProperty("grimwind.loginKey", "stubs/login-key.pub");
		System.setProperty("user.home", dir.toString());
		client.canvas = new Canvas();
		Loader.gameFrame = new JFrame();   // the panels' owner
		client.prepare();
		runUntil(() -> Client.gameState * 1544810619 == 10);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int cycle = 0; cycle < 6000 && !done.getAsBoolean(); cycle++) {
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
	@Order(10)
	void anEmptyPasswordIsRefusedBeforeAnythingIsSent() {
		type("admin", KeyEvent.VK_TAB);
		type("", KeyEvent.VK_ENTER);
		assertEquals(CommandPrefixes.loginNoPassword, LoginScreen.line2);
		assertEquals(10, Client.gameState * 1544810619);
		assertNull(Client.connection.socket);
	}

	@Test
	@Order(20)
	void aLoginEntersTheWorldOnTheSpawnTile() throws InterruptedException {
		type("secret", KeyEvent.VK_ENTER);
		runUntil(() -> Client.gameState * 1544810619 == 30 && Client.localPlayer != null);
		assertEquals(3232, SceneEntity.lastBaseX * 701830261 + (Client.localPlayer.worldX * -353812825 >> 7));
		assertEquals(3232, Client.baseY * 2118745709 + (Client.localPlayer.worldY * -135314995 >> 7));
	}

	@Test
	@Order(25)
	void anAmbientSoundStartsInRange() throws InterruptedException {
		// the stand-in's rustling tree stands 3 tiles north-west of the spawn, within its range
		runUntil(() -> {
			client.draw();   // the viewport's draw starts and stops the locations' ambient sounds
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
		runUntil(() -> Client.npcCount * -931637927 == 2);
		Actor npc = Client.npcs[Client.npcIndices[0]];
		int x = npc.pathX[0];
		int y = npc.pathY[0];
		runUntil(() -> npc.pathX[0] != x || npc.pathY[0] != y);
	}

	static int tileX(MovingEntity actor) {
		return SceneEntity.lastBaseX * 701830261 + (actor.worldX * -353812825 >> 7);
	}

	static int tileY(MovingEntity actor) {
		return Client.baseY * 2118745709 + (actor.worldY * -135314995 >> 7);
	}

	/** The index of the NPC in view with the definition id (1 the man, 2 the goblin), or -1. */
	static int npc(int id) {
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
		int x = player.pathX[0] + 3;
		int y = player.pathY[0];
		MenuHelper.walkTo(x, y);
		assertEquals(x, Client.destinationX * -1068898215);
		runUntil(() -> player.pathX[0] == x && player.pathY[0] == y);
	}

	@Test
	@Order(45)
	void aMinimapClickWalksThereAndTheFlagGoesOnArrival() throws InterruptedException {
		runUntil(() -> {
			client.draw();   // the minimap's mask comes from the file server as it is first drawn
			return root(3).getSpriteMask(true, 0) != null && Client.destinationX == 0;   // and the last walk's flag goes on arrival
		});
		mouse(MouseEvent.MOUSE_PRESSED, 644, 84);   // 12 pixels (3 tiles) west of the middle, where the player is
		mouse(MouseEvent.MOUSE_RELEASED, 644, 84);
		int x = Client.destinationX * -1068898215;
		assertNotEquals(0, x);
		Actor2 player = Client.localPlayer;
		runUntil(() -> player.pathX[0] == x && Client.destinationX == 0);
	}

	@Test
	@Order(50)
	void aClickOnAnUnreachableTileFindsNoRouteAndSendsNothing() {
		// inside the walled room east of the spawn, shut by its door
		MenuHelper.walkTo(3237 - SceneEntity.lastBaseX * 701830261, 3236 - Client.baseY * 2118745709);
		assertNull(Client.connection.queue.first());
	}

	@Test
	@Order(55)
	void anOpenedDoorIsPlacedAtOnceAndLetsARouteIntoTheRoom() throws InterruptedException {
		int x = 3237 - SceneEntity.lastBaseX * 701830261;
		int y = 3234 - Client.baseY * 2118745709;
		choose(3, 4, x, y);   // Open on the door (location 4)
		runUntil(() -> {
			client.draw();   // the viewport's draw places the changed objects
			return TagDecoder.idFromTag(SceneArea.renderer.getWallTag(0, x, y)) == 5;   // the open door
		});
		assertNotNull(SceneArea.renderer.getWall(0, x, y).renderable);   // its model, which it waited for
		MenuHelper.walkTo(x, y + 2);
		assertNotNull(Client.connection.queue.first());
	}

	@Test
	@Order(60)
	void anNpcOptionIsSentAndTheNpcAnswers() throws InterruptedException {
		runUntil(() -> npc(1) >= 0);
		Actor man = Client.npcs[npc(1)];
		choose(9, npc(1), 0, 0);   // Talk-to
		runUntil(() -> man.overheadText != null);
	}

	@Test
	@Order(70)
	void anAttackPutsHitsplatsAndAHealthBarOnTheNpcAndItsDropOnTheGround() throws InterruptedException {
		runUntil(() -> npc(2) >= 0);
		int index = npc(2);
		Actor goblin = Client.npcs[index];
		choose(10, index, 0, 0);
		runUntil(() -> !goblin.healthBars.isEmpty() && goblin.hitsplatCycles[0] > 0);
		int x = goblin.pathX[0];
		int y = goblin.pathY[0];
		runUntil(() -> Client.groundItems[0][x][y] != null);
		dropX = SceneEntity.lastBaseX * 701830261 + x;
		dropY = Client.baseY * 2118745709 + y;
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
		runUntil(() -> Client.cameraYaw * -956184717 != yaw && Client.cameraPitch * -873734229 > pitch);
		Keyboard.instance.keyReleased(left);
		Keyboard.instance.keyReleased(up);
	}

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

	static Widget root(int child) {
		return MiscUtil.lookupEntry(10 << 16 | child, (byte) -30);
	}

	@Test
	@Order(90)
	void aTabButtonRunsItsScriptAndOpensItsTabWhereTheStandInsSkillsShow() throws InterruptedException {
		runUntil(() -> root(6) != null && MiscUtil.lookupEntry(12 << 16 | 1, (byte) -30) != null);
		assertFalse(root(6).hidden);
		mouse(MouseEvent.MOUSE_PRESSED, 618, 186);   // the second tab button: skills
		mouse(MouseEvent.MOUSE_RELEASED, 618, 186);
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
		runUntil(() -> !root(6).hidden && grid.itemIds[0] != 0 && grid.itemIds[1] != 0);
		int first = grid.itemIds[0];
		int second = grid.itemIds[1];
		mouse(MouseEvent.MOUSE_PRESSED, 579, 227);
		for (int step = 1; step <= 8; step++) {
			mouse(MouseEvent.MOUSE_MOVED, 579 + step * 5, 227);
		}
		mouse(MouseEvent.MOUSE_RELEASED, 621, 227);
		assertEquals(second, grid.itemIds[0]);
		assertEquals(first, grid.itemIds[1]);
		assertEquals(first - 1, SlotTable.getSlot(0, 1));
	}

	@Test
	@Order(105)
	void aLeftClickOnAnItemRunsItsFirstOptionAndExamineComesLast() throws InterruptedException {
		mouse(MouseEvent.MOUSE_MOVED, 579, 227);   // the dagger, first since the swap
		assertEquals("Wield", Client.entryNames[Client.menuOptionsCount * -1800746037 - 1]);
		assertEquals(1005, Client.entryKinds[1]);   // Examine, above Cancel
	}

	@Test
	@Order(107)
	void aHiddenPrayerIsNotDrawnAndAResetPutsTheGridBack() throws InterruptedException {
		mouse(MouseEvent.MOUSE_PRESSED, 713, 186);   // the prayer tab
		mouse(MouseEvent.MOUSE_RELEASED, 713, 186);
		Widget first = MiscUtil.lookupEntry(14 << 16 | 4, (byte) -30);
		runUntil(() -> !root(9).hidden && MiscUtil.lookupEntry(14 << 16 | 32, (byte) -30) != null);
		int last = 547 + 8 + 3 * 37 + 5 + (205 + 8 + 5 * 37 + 5) * 765;   // inside the 29th cell
		int background = 0x2e261c;
		runUntil(() -> {
			client.draw();
			return Scroller.active.pixels[last] != background;   // once its sprite has come
		});
		int drawn = Scroller.active.pixels[last];
		PluginManager.togglePrayerHidden(28);
		PluginManager.movePrayer(0, 1);
		client.draw();   // each frame lays the tab out, for the next
		client.draw();
		assertEquals(background, Scroller.active.pixels[last]);
		assertEquals(8 + 37, first.relativeX * -1137308091);
		PluginManager.resetPrayerLayout();
		client.draw();
		client.draw();
		assertEquals(drawn, Scroller.active.pixels[last]);
		assertEquals(8, first.relativeX * -1137308091);
	}

	@Test
	@Order(108)
	void theNameplateToggleDrawsThePlayersNameOverhead() {
		PluginManager.playerNameplatesEnabled = true;
		client.draw();
		assertTrue(Arrays.asList(Client.overheadTexts).subList(0, Client.overheadTextCount * -351366969).contains("admin"));
		PluginManager.playerNameplatesEnabled = false;
		client.draw();
		assertFalse(Arrays.asList(Client.overheadTexts).subList(0, Client.overheadTextCount * -351366969).contains("admin"));
	}

	@Test
	@Order(106)
	void anItemUsedOnAnNpcIsSentAndTheStandInAnswers() throws InterruptedException {
		Widget grid = MiscUtil.lookupEntry(11 << 16 | 1, (byte) -30);
		choose(38, grid.itemIds[1] - 1, 1, 11 << 16 | 1);   // Use on the coins
		runUntil(() -> npc(1) >= 0);
		choose(7, npc(1), 0, 0);   // on the man
		runUntil(() -> ChatChannels.channels.get(0) != null
				&& ChatChannels.channels.get(0).messages[0].text.equals("You use the Coins on the Man. Nothing interesting happens."));
	}

	@Test
	@Order(110)
	void theMinimapPlotsTheNpcsDots() throws InterruptedException {
		runUntil(() -> Client.npcCount * -931637927 > 0);
		// the minimap's sprites come from the file server over the first frames
		runUntil(() -> {
			client.draw();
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
	@Order(120)
	void aChatLineWithAColourPrefixComesBackOverTheHeadAndInTheChatBox() throws InterruptedException {
		type("red:hello", KeyEvent.VK_ENTER);
		runUntil(() -> "Hello".equals(Client.localPlayer.overheadText));
		assertEquals(1, Client.localPlayer.overheadTextColor * -1694129739);
		assertEquals("Hello", ChatChannels.channels.get(1).messages[0].text);   // admin's chat, privileged, is type 1
	}

	@Test
	@Order(130)
	void aCommandRunsItsHandler() {
		boolean shown = Client.displayFps;
		type("::displayfps", KeyEvent.VK_ENTER);
		assertEquals(!shown, Client.displayFps);
	}

	@Test
	@Order(140)
	void aFriendAddedTwiceGivesTheNoticeAndIsSentOnce() throws InterruptedException {
		FriendManager friends = TextTable.friendSystem;
		friends.addFriend("bob", (byte) 25);
		assertNotNull(Client.connection.queue.first());
		runUntil(() -> friends.friends.size(821008449) == 1 && Client.connection.queue.first() == null);
		friends.addFriend("bob", (byte) 25);
		assertNull(Client.connection.queue.first());
		assertTrue(ChatChannels.channels.get(30).messages[0].text.contains("already on your friend list"));
	}

	@Test
	@Order(145)
	void aNoticeTheClientPostsReachesTheChatBoxInTheNextCycle() {
		type("::toggleroof", KeyEvent.VK_ENTER);   // its notice comes after that cycle's widget pass
		client.cycle();
		assertTrue(root(23).text.contains("Roofs "));
		type("::toggleroof", KeyEvent.VK_ENTER);
	}

	@Test
	@Order(150)
	void aPrivateMessageReachesTheStandIn() throws InterruptedException {
		// bob is not logged in: the stand-in answers that he is unavailable
		ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "bob";
		ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "hi";
		MapRegion.runScript(5009, null, false, -1981801988);
		runUntil(() -> ChatChannels.channels.get(0) != null && ChatChannels.channels.get(0).messages[0].text.contains("unavailable"));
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
		ChatBuffer lines = ChatChannels.channels.get(0);
		int before = lines.size;
		mouse(MouseEvent.MOUSE_MOVED, 250, 180);
		mouse(MouseEvent.MOUSE_MOVED, 251, 180);
		assertEquals(before, lines.size);
		mouse(MouseEvent.MOUSE_PRESSED, 251, 180);
		mouse(MouseEvent.MOUSE_RELEASED, 251, 180);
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
		assertEquals(!hidden, Preferences.load().hideRoofs);
	}

	@Test
	@Order(180)
	void aSoundEffectSentInCombatIsMixedIntoTheOutput() throws InterruptedException {
		Client.setVarp(Options.AREA_SOUNDS, 0);   // the tree's ambient sound leaves the mix
		runUntil(() -> {
			client.draw();
			return !mixed();
		});
		runUntil(() -> npc(1) >= 0);
		choose(10, npc(1), 0, 0);   // attack the man: each hit comes with its sound
		runUntil(() -> {
			if (Client.cycle * 181352847 % 500 == 0 && npc(1) >= 0) {
				choose(10, npc(1), 0, 0);   // again, should the man have walked off
			}
			return mixed();
		});
	}

	/** Whether the last mix of the sound output holds a sound. */
	static boolean mixed() {
		for (int sample : Base.secondaryStream.samples) {
			if (sample != 0) {
				return true;
			}
		}
		return false;
	}

	/** The showing window's component of the class that has the text (a button's, a label's, a field's), or null. */
	static <T extends Component> T find(Class<T> type, String text) throws Exception {
		List<T> found = new ArrayList<>();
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
	void theStandInsHudSyncShowsItsBadges() throws InterruptedException {
		runUntil(() -> PluginHudState.synced && PluginHudState.staffTier() == 3);
		GameClient.payload("hud\t0\t0\t0\t0\t45\t0\t0\t0\tNone\t0\t0\t\t0\t\t0\t0\t0\t196608\t0");
		client.draw();
		assertTrue(StatusOverlayRenderer.isPointOverHud(20, 40));   // the antifire badge, top left
	}

	@Test
	@Order(200)
	void aServerOptionToggledComesBackInTheHudSync() throws InterruptedException {
		PluginManager.queueServerOption("adv_scrollbar", true);
		runUntil(() -> PluginHudState.hasServerFlag(0));
	}

	@Test
	@Order(210)
	void aPluginToggledInTheSidebarIsSavedAndReadBack() throws Exception {
		List<JCheckBox> toggles = new ArrayList<>();
		collect(new GrimWindPluginSidebar(null), JCheckBox.class, "World Events", toggles);
		SwingUtilities.invokeAndWait(toggles.get(0)::doClick);
		Properties saved = new Properties();
		saved.load(Files.newInputStream(Path.of(System.getProperty("user.home"), ".grimwind", "plugins.properties")));
		assertEquals("false", saved.getProperty("plugin.world_events.enabled"));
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
		assertEquals("bob", table.getValueAt(0, 1));
	}

	@Test
	@Order(230)
	void anActionWithAnEmptyReasonGivesTheMessageAndSendsNothing() throws Exception {
		JTable table = find(JTable.class, null);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeAndWait(find(JButton.class, "Review")::doClick);
		List<JButton> found = new ArrayList<>();
		collect(await(JButton.class, "Back to reports").getRootPane(), JButton.class, "Apply", found);
		JButton apply = found.get(0);   // the detail view's, not the staff panel's
		SwingUtilities.invokeAndWait(apply::doClick);
		assertNotNull(find(JLabel.class, "Enter a reason of 1 to 150 characters."));
		for (int cycle = 0; cycle < 100; cycle++) {
			client.cycle();
		}
		assertTrue(apply.isShowing());   // no answer replaced the detail view
	}

	@Test
	@Order(240)
	void theBondPouchIsBuiltOverTheLoadedInterface() throws InterruptedException {
		type("::bondpouch", KeyEvent.VK_ENTER);
		runUntil(() -> ObjectTable.groups[65] != null && ObjectTable.groups[65].length == 16);
		Widget claim = ObjectTable.groups[65][10];
		assertEquals("Claim 1 Donator", claim.actions[0]);
		assertEquals(126, claim.width * -454161677);
	}

	/** The slot of the player of that name, or -1. */
	static int player(String name) {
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
		plain.write(10);
		plain.write(new byte[16]);
		plain.write((name + "\0pw\0").getBytes(StandardCharsets.ISO_8859_1));
		byte[] coded = new BigInteger(1, plain.toByteArray()).modPow(RsaConfig.PUBLIC_EXPONENT, Client.loginModulus()).toByteArray();
		Socket socket = new Socket("127.0.0.1", server.port());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeByte(16);
		out.writeShort(4 + 2 + coded.length);
		out.writeInt(ClientVersion.PROTOCOL_REVISION);
		out.writeShort(coded.length);
		out.write(coded);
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
	void anotherPlayersOptionsFollowTradeAndOpenTheStaffPanelAndTheReportForm() throws Exception {
		Socket carol = login("carol");
		runUntil(() -> player("carol") >= 0 && "Follow".equals(Client.players[player("carol")].actions[0]));
		int index = player("carol");
		Actor2 other = Client.players[index];
		assertEquals("Moderate", other.actions[2]);   // for staff, in place of Report
		choose(44, index, 0, 0);   // Follow: carol stands still, so the player stops beside her
		runUntil(() -> Math.abs(tileX(Client.localPlayer) - tileX(other)) + Math.abs(tileY(Client.localPlayer) - tileY(other)) == 1);
		choose(45, index, 0, 0);   // Trade with
		runUntil(() -> MiscUtil.lookupEntry(335 << 16 | 2, (byte) -30) != null
				&& "Trading with: carol".equals(MiscUtil.lookupEntry(335 << 16 | 2, (byte) -30).text));
		Client.entryNames[1] = "Moderate";
		choose(46, index, 0, 0);
		await(JTextField.class, "carol");   // the staff panel's target
		Client.entryNames[1] = "Report";
		choose(46, index, 0, 0);
		JButton submit = await(JButton.class, "Submit report");
		List<JTextField> fields = new ArrayList<>();
		collect(submit.getRootPane(), JTextField.class, null, fields);
		assertEquals("carol", fields.get(0).getText());
		carol.close();
	}

	@Test
	@Order(300)
	void aLogoutReturnsToTheTitleScreen() throws InterruptedException {
		Client.connection.send(MiscUtil.createMapTile(Constants.logoutPacket, Client.connection.cipher, 0), (byte) 1);
		runUntil(() -> Client.gameState * 1544810619 == 10);
	}

	@Test
	@Order(310)
	void aNewLoginShowsTheItemsAlreadyOnTheGroundAndASceneBuiltAgainKeepsThem() throws InterruptedException {
		type("secret", KeyEvent.VK_ENTER);   // the name is still typed in
		runUntil(() -> Client.gameState * 1544810619 == 30 && Client.localPlayer != null);
		int x = dropX - SceneEntity.lastBaseX * 701830261;
		int y = dropY - Client.baseY * 2118745709;
		runUntil(() -> SceneArea.renderer.groundPiles[0][x][y] != null);
		MouseFocusHandler.setGameState(25, 0);   // as a region packet does
		runUntil(() -> Client.gameState * 1544810619 == 30);
		assertNotNull(SceneArea.renderer.groundPiles[0][x][y]);
	}

	@Test
	@Order(320)
	void aReconnectToARestartedServerLeavesNoneOfTheOldWorldsItems() throws Exception {
		int port = server.port();
		server.stop();
		server = new StandInServer(port).start();
		runUntil(() -> Client.gameState * 1544810619 == 40);
		runUntil(() -> Client.gameState * 1544810619 == 30 && Client.localPlayer != null);
		assertNull(Client.groundItems[0][dropX - SceneEntity.lastBaseX * 701830261][dropY - Client.baseY * 2118745709]);
	}
}
