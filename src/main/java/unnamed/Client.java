/*
 * The game applet and the holder of the game's global state; its loop runs on GameShell.
 * Int fields are stored times a fixed factor: each comment gives the factor they are read with,
 * and a nonzero start value is written already stored.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

import client.ClientVersion;
import client.Loader;

public class Client extends GameShell {

   /** Cycles run since the start, stored times -1913272977 (read it times 181352847). */
   public static int cycle;
   /** Cycles passed since the last frame (read times -366074461). */
   static int cycleStep;
   /** The start-up stage, 0 to 150 (read times 1766129571). */
   static int clientState;
   /** The game state: 0 loading, 10 title, 20 login, 25 region, 30 in game, 40 reconnect (read times 1544810619). */
   public static int gameState;
   /** The value script op 3317 pushes (read times -785638907). */
   static int scriptState;
   /** Region-load counters, reset when gameState leaves 25. */
   static int loadingStage;
   static int loadingStep;
   static int loadingTicks;
   static int loadingTarget;
   static int loadingPercent;
   /** Login counters, reset on entering states 20, 40 and 45. */
   static int loginStage;
   static int loginAttempts;
   static int loginTicks;
   /** Told of the game state on entering states 20, 40 and 45. */
   public static StateListener stateListener = new StateListener();
   /** Region files still loading (read times -1718380447). */
   static int loadCount;
   /** Region rebuild status (read times -757062227). */
   static int loadStatus;
   static int progress;
   static int sessionState;
   static boolean sessionActive;
   static boolean sceneReady;
   static int sceneCycle;
   static boolean sceneDirty;
   static int logoutTimer;
   static int updateTimer;
   /** Cycles the logout is held back (read times -872392001). */
   static int logoutDelay;
   /** Runs the worker and audio threads. */
   public static Platform platform = new Platform();
   /** The cache cleared on logout. */
   static LruCache mainCache = new LruCache(64);
   /** Archive 12, opened at stage 30. */
   static Archive cachedArchive;
   /** The fonts loaded at stage 50, by FontName, and the primary one of them. */
   static HashMap fonts;
   static GameFont primaryFont;
   public static boolean lowDetail;
   static boolean highDetail;
   /** Set on a members world. */
   public static boolean isMembers;
   /** Staff rank (read times 1090303845). */
   static int staffLevel;
   /** Account type; 1 raises the friend and ignore limits (read times 886576793). */
   static int accountFlag;
   /** Nonzero for a localised client (read times -2057800147). */
   static int languageId;
   /** Run energy (read times -295549115). */
   static int energy;
   /** Mouse button state for scripts (read times -33369237). */
   static int mouseButton;
   /** Camera position for scripts (read times 1214589377 and 1445722035). */
   static int cameraX;
   static int cameraY;
   /** Frames a second (read times -1422310459). */
   static int fps;
   public static boolean displayFps;
   static boolean isLoading;
   static long[] lastSeenA = new long[32];
   static long[] lastSeenB = new long[32];

   /** The connection to the game server; the one object for the whole run. */
   public static ServerConnection connection = new ServerConnection();
   /** Set when a write to the game server has failed; no keep-alive is sent while it is set. */
   static boolean connectionFailed;

   /** The local player. */
   public static Actor2 localPlayer;
   /** Players by index. */
   public static Actor2[] players = new Actor2[2048];
   /** The local player's index (read times -191538519). */
   static int localPlayerIndex;
   /** The index of the player the combat overlay follows (read times 1859815185); -1 for none. */
   static int combatTargetIndex = -1972586993;
   /** NPCs by index. */
   static Actor[] npcs = new Actor[32768];
   /** The NPCs in view (read times -931637927). */
   static int npcCount;
   static int[] npcIndices = new int[32768];
   /** NPCs with pending updates (read times -1812959769). */
   static int syncedCount;
   static int[] syncedList = new int[32768];
   /** NPCs that left the view (read times 668394239). */
   static int removedCount;
   static int[] removedList = new int[1000];
   /** The facing of each 3-bit step code (codes 0 to 7: x-1 y-1, y-1, x+1 y-1, x-1, x+1, x-1 y+1, y+1, x+1 y+1). */
   static int[] orientations = new int[] {256, 0, 1792, 512, 1536, 768, 1024, 1280};
   /** Stamped once per viewport draw (read times -1388927477). */
   static int viewportCycle;
   static int[][] regionFlags = new int[104][104];
   static boolean pathBlocked;
   static int[] skillLevels = new int[25];
   static int[] varpValues = client.TutorialState.stages = new int[2000];
   static int[] varbitValues = new int[2000];
   /** Hint arrow: 1 NPC, 2 tile, 10 player (read times -940910327). */
   static int hintArrowType;
   static int hintArrowNpcIndex;
   static int hintArrowPlayerIndex;
   static int hintArrowX;
   static int hintArrowY;
   static int hintArrowOffsetX;
   static int hintArrowOffsetY;
   static int hintArrowHeight;
   /** The walk flag, 0 for none (read times -1068898215 and 996143867). */
   static int destinationX;
   static int destinationY;
   /** The last projected screen point, -1 when off screen (read times -750974575 and 43380069). */
   static int screenX;
   static int screenY;
   /** Overhead texts queued this frame (read times -351366969). */
   static int overheadTextCount;
   /** At most this many overhead texts (read times 1968908975): 50. */
   static int overheadTextLimit = 513615726;
   static int[] overheadTextXs = new int[50];
   static int[] overheadTextYs = new int[50];
   static int[] overheadTextHalfWidths = new int[50];
   static int[] overheadTextHeights = new int[50];
   static int[] overheadTextColors = new int[50];
   static int[] overheadTextEffects = new int[50];
   static int[] overheadTextCycles = new int[50];
   static String[] overheadTexts = new String[50];
   /** Overhead colours 0 to 5: yellow, red, green, cyan, magenta, white. */
   static int[] overheadColorTable = new int[] {16776960, 16711680, 65280, 65535, 16711935, 16777215};
   /** Name bits 1, 2, 4 and 8 (read times -387109961). */
   static int nameDisplayFlags;
   static boolean renderSelf = true;
   /** The follower NPC, -1 for none (read times -111588181). */
   static int followerIndex = 339194365;
   static boolean followerOptionsLowPriority;
   static AttackOption npcAttackOption = AttackOption.LEVEL_DEPENDENT;
   /** Chat modes (read times -352691883, 220873495, 1361959827 and 478044173). */
   static int chatMode;
   static int chatRestriction;
   static int chatEffects;
   static int publicChatMode;
   /** The chat filter text, lower case. */
   static String filterText = "";

   /** Queued sound effects, at most 50 (read times 2142255299). */
   static int soundCount;
   static int[] soundIds = new int[50];
   static int[] soundLoops = new int[50];
   static int[] soundDelays = new int[50];
   static Object[] soundEffects = new Object[50];
   static int[] soundLocations = new int[50];
   /** Area sound volume (read times 880343809): 127. */
   static int soundVolume = -1050510465;
   /** Sound effect volume (read times -351528433): 127. */
   static int soundEffectVolume = -761470319;
   /** Music volume (read times -619539199): 255. */
   static int musicVolume = -473655809;
   /** Current music track, -1 for none (read times -1345621773). */
   static int currentMusicId = 1184028613;
   static boolean playingJingle;

   /** Camera yaw (read times -956184717). */
   static int cameraYaw;
   /** Camera pitch, 128 to 383 (read times -873734229): 128. */
   static int cameraPitch = -65961600;
   /** The lowest pitch allowed (read times 1345648571). */
   static int cameraZoom;
   static int yawVelocity;
   static int pitchVelocity;
   static int cameraMode;
   static int cameraMoveAngle;
   static int cameraMoveSpeed;
   static int cameraMoveVertical;
   static int cameraHeightOffset;
   static int cameraState;
   static int cameraSpeed;
   static int fastCameraSpeed;
   static int lastDragX;
   static int lastDragY;
   static boolean[] cameraShaking = new boolean[5];
   static int[] cameraShakeJitter = new int[5];
   static int[] cameraShakeAmplitude = new int[5];
   static int[] cameraShakeCycle = new int[5];
   static int[] cameraShakeSpeed = new int[5];
   static boolean isCameraLocked;

   /** The region's base y (read times 2118745709). */
   public static int baseY;
   static boolean isDynamicRegion;
   static int[][][] instanceChunks = new int[4][13][13];
   static CollisionMap[] collisionMaps = new CollisionMap[4];
   public static NodeDeque[][][] groundItems = new NodeDeque[4][104][104];
   static NodeDeque projectiles = new NodeDeque();
   static NodeDeque graphicsObjects = new NodeDeque();
   static NodeDeque pendingSpawns = new NodeDeque();
   /** The scene layer of each object type: walls, wall decorations, objects, floor decorations. */
   static int[] rotations = new int[] {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
   /** The walk's route search: to the exact tile. */
   static RouteStrategy routeStrategy = new ClientStateHelper();
   static int[] routeX = new int[4000];
   static int[] routeY = new int[4000];
   static int markerCount;
   static int[] markerX = new int[1000];
   static int[] markerY = new int[1000];
   static Sprite[] markerIds = new Sprite[1000];
   /** The minimap state (read times -1771806997). */
   static int viewMode;
   public static boolean resizable;
   static int viewportX;
   static int viewportY;
   static int viewportWidth;
   static int viewportHeight;
   static int viewportScale;
   static int viewportWidgetX;
   static int viewportWidgetY;
   /** Field of view and scale limits the viewport is fitted with. */
   static int fovLow = 256;
   static int fovHigh = 320;
   static int fovMin = 200;
   static int fovMax = 320;
   static int aspectMin = 200;
   static int aspectMax = 320;
   static int scaleLow = 256;
   static int scaleHigh = 256;

   /** Menu entries, at most 500 (read times -1800746037). */
   static int menuOptionsCount;
   static String[] entryNames = new String[500];
   static String[] entryTexts = new String[500];
   static int[] entryKinds = new int[500];
   static int[] entryCodes = new int[500];
   static int[] entryExtras = new int[500];
   static int[] entryExtrasB = new int[500];
   static boolean[] entryVisible = new boolean[500];
   static boolean menuOpen;
   static boolean flagged;
   static boolean entriesLocked;
   /** The loading and connection-lost boxes (EntryRegistry.drawTooltip) are drawn while it is set. */
   static boolean tooltipsEnabled = true;
   static boolean viewportDisabled;
   public static boolean showMouseOverText = true;
   static int itemSelectionState;
   static String selectedItemName;
   static boolean isSpellSelected;
   static String selectedSpellName;
   static String selectedSpellAction;
   static boolean shiftClickDrop;
   static boolean shiftOverride;
   static boolean tapToDrop;
   static boolean showLoadingMessages;
   static boolean hideUsername;
   static int hoveredItemSlot;

   /** The open sub-interfaces, keyed by widget id. */
   static NodeCache subInterfaces = new NodeCache(8);
   static NodeCache widgetOverrides = new NodeCache(512);
   static ScriptCounters activeOverlay;
   /** The root widget rectangles (count read times -219746745). */
   static int rootWidgetCount;
   static int[] rootWidgetXs = new int[100];
   static int[] rootWidgetYs = new int[100];
   static int[] rootWidgetWidths = new int[100];
   static int[] rootWidgetHeights = new int[100];
   static boolean[] rootWidgetsChanged = new boolean[100];
   static boolean[] rootWidgetsDrawn = new boolean[100];
   static int drawingMode;
   static NodeList mouseEvents = new NodeList();
   static NodeList releaseEvents = new NodeList();
   static NodeList timerEvents = new NodeList();
   static Widget draggedWidget;
   static boolean draggedWidgetVisible;
   static int draggedWidgetX;
   static int draggedWidgetY;
   static Widget dragParentWidget;
   static boolean dragParentVisible;
   static int dragParentX;
   static int dragParentY;
   static Widget dropTargetWidget;
   static boolean isDraggingWidget;
   static boolean dragStarted;
   static int dragOffsetX;
   static int dragOffsetY;
   static int dragStartX;
   static int dragStartY;
   static int draggedItemSlot;
   static int itemDragCycles;
   static Widget pauseWidget;
   static boolean scrollbarDragging;
   static int scrollbarGrabWidth;
   static int scrollDelta;
   /** Keys typed since the last cycle (read times -1015108907). */
   static int keyEventCount;
   static int[] keyCodes = new int[128];
   static int[] keyChars = new int[128];
   /** Scrollbar colours (read times -1770894231, -1167871243, 480766297 and -1584882163). */
   static int scrollbarTrackColor = 1724811235;
   static int scrollbarThumbColor = -1792903289;
   static int scrollbarLightColor = -1698252172;
   static int scrollbarDarkColor = 1247616377;
   static int savedSpriteId;
   static int savedAlternateSpriteId;
   static int selectedInventorySlot;
   static int tooltipCycle;
   static int tooltipDelay;
   /** The local player's appearance, as the character interfaces edit it. */
   public static PlayerAppearance localAppearance = new PlayerAppearance();
   /** Cycles of the last chat, friend, clan, stock, misc and ignore changes (chat and friend written times -1882313685 and 456802291 from Client.cycle). */
   static int chatTransmitCycle;
   static int friendTransmitCycle;
   static int clanTransmitCycle;
   static int stockTransmitCycle;
   static int miscTransmitCycle;
   static int ignoreTransmitCycle;
   static int invTransmitCount;
   static int[] invTransmitIds = new int[32];
   static int statTransmitCount;
   static int[] statTransmitIds = new int[32];
   static int varTransmitCount;
   static int[] varTransmitIds = new int[32];
   static int lastCycle;
   static OverlayFlag roomInfo = new OverlayFlag();
   /** The records script ops 3903 to 3913 read by slot; the overlay entries point at them too. */
   static CameraY.Info[] entryInfos = new CameraY.Info[8];

   /** The mouse wheel over the canvas. */
   static MouseWheelTracker wheel = new MouseWheelTracker();
   /** The plane the minimap image (Painter.buffer) was drawn for; -1 after a region load. */
   static int minimapPlane = -1;
   /** Set while the body of a widget's packet waits in the buffer for its interface to load. */
   static boolean packetHeld;
   /** The interface group that fills the game screen, -1 for none (plain). */
   static int rootInterface = -1;
   /** The 24-byte device token every login sends; the launcher hands it in (client.LoginDevice). */
   public static byte[] deviceToken = new byte[24];
   /** The password of the login under way (entering state 20 blanks the login screen's), kept for reconnecting. */
   static String loginPassword;
   /** The title screen's input field the keys go to: 0 the username, 1 the password. */
   static int loginField;
   /** Cycles until the next attempt to reach the file server or, in state 40, the game server. */
   static int retryDelay;

   /**
    * Wires the input listeners and the frame buffer to the canvas, opens the local cache and asks
    * the file server for the groups the loading stages wait on.
    */
   protected void prepare() {
      Keyboard.attach(this.canvas);
      this.canvas.addMouseListener(MouseFocusHandler.instance);
      this.canvas.addMouseMotionListener(MouseFocusHandler.instance);
      this.canvas.addFocusListener(MouseFocusHandler.instance);
      wheel.attach(this.canvas);
      Settings.preferences = Preferences.load();
      ByteBuffer.startupTask.startSampling(0, 0);
      Scroller.active = new ImageCanvas(765, 503, this.canvas);
      // the drawing area's size, which the interface pass and the window-mode packet read
      Options.fit(this.canvas);
      GraphicsHelper.frameCounter = new FrameCounter();
      RenderUtils.renderer = RenderUtils.createRenderer(0);
      try {
         CacheStore.open(CacheStore.folder(), 17);
      } catch (IOException e) {
         // no local cache: every group comes from the file server
      }
      IndexGroup.openCacheFile(1397526974);
   }

   protected void cycle() {
      cycle += -1913272977;
      Keyboard.poll();
      MouseInput.poll();
      if (gameState * 1544810619 == 30 && MouseInput.clickButton * 1681711897 != 0
            && client.ViewportHud.press(MouseInput.clickX * -1469671121, MouseInput.clickY * -2008842241)) {
         MouseInput.clickButton = 0;
      }
      if (!FileRequests.process() && --retryDelay <= 0) {
         retryDelay = 250;
         try {
            Cache.reset(FileRequests.open(Loader.host, Loader.port, ClientVersion.PROTOCOL_REVISION), gameState * 1544810619 == 30, -1725421242);
         } catch (IOException e) {
            FileRequests.errorCount += 1713887089;
         }
      }
      int state = gameState * 1544810619;
      if (state == 0 || state == 5) {
         // the title screen shows from stage 60 on (state 5) while the rest loads
         IndexGroup.processLoadingState((byte) 3);
         WidgetHolder.titleWidgets = WidgetHolder.fonts;
         MenuHolder.titleMenu = MenuHolder.sprites;
         ByteBuffer.sessionGate = TaskPool.shared;
      } else if (state == 10 || state == 11) {
         LoginScreen.poll();
      } else if (state == 20 || state == 40) {
         login(state == 40 ? 18 : 16);
      } else if (state == 25 || state == 30) {
         readPackets();
         if (gameState * 1544810619 == 25) {
            Mode.rebuildRegions(872266665);
            minimapPlane = -1;
         } else if (gameState * 1544810619 == 30) {
            tick();
         }
      }
      updateClientCopies();
      client.GameClient.cycle();
   }

   /**
    * The steps of one cycle in game: the actors move, the camera follows, the keep-alive and the
    * queued packets go out.
    */
   static void tick() {
      // the roofs' varp follows the preference, which ::toggleroof flips
      if (varpValues[Options.ROOFS] != (Settings.preferences.hideRoofs ? 1 : 0)) {
         setVarp(Options.ROOFS, Settings.preferences.hideRoofs ? 1 : 0);
      }
      for (int index = 0; index < npcCount * -931637927; ++index) {
         Actor npc = npcs[npcIndices[index]];
         if (npc != null) {
            ClientStateHelper.updatePawn(npc, 0, 0);
            ChatBox.countDown(npc);
         }
      }
      for (int index = 0; index < PlayerSyncUpdater.activeCount * -1161097351; ++index) {
         Actor2 player = players[PlayerSyncUpdater.activeIndices[index]];
         if (player != null) {
            ClientStateHelper.updatePawn(player, 0, 0);
            ChatBox.countDown(player);
         }
      }
      SlotTable.flushPendingUpdates(0);
      // the wheel scrolls the interface under the pointer, or over the scene zooms it
      int rotation = wheel.consumeRotation(0);
      if (rotation != 0 && client.ViewportHud.wheel(client.MouseState.mouseX, client.MouseState.mouseY, rotation)) {
         rotation = 0;
      }
      scrollDelta = rotation * -117265569;
      if (rootInterface != -1) {
         ColorTable.mouseButtonState = MouseInput.heldButton * -182158863 * -1013451867;
         GraphicsHelper.processEntry(rootInterface, 0);
         // the menu is built again each cycle from the interfaces and the scene's picks; an open
         // menu keeps the entries it opened with
         if (!menuOpen) {
            ClientStateHelper.resetClientState(0);
         }
         // the pass finds again what is under the pointer and which dragged widgets it reaches
         Chat.hoveredWidget = null;
         TooltipState.widget = null;
         HoverState.hoveredWidget = null;
         hoveredItemSlot = -1 * -1315903629;
         dropTargetWidget = null;
         draggedWidgetVisible = false;
         dragParentVisible = false;
         Chat.passCycle = cycle;
         if (ObjectTable.groups[rootInterface] != null) {
            SizeLevel.drawSprites(ObjectTable.groups[rootInterface], -1, 0, 0, Display.width * -1811094485, Widget2.height * -848859815, Options.rootX, Options.rootY, 0);
         }
         if (draggedWidget != null && (MouseInput.heldButton * -182158863 == 0 || !draggedWidgetVisible)) {
            draggedWidget = null;
            dragParentWidget = null;
            isDraggingWidget = false;
            dragStarted = false;
         }
         runEvents(releaseEvents);
         runEvents(mouseEvents);
         runEvents(timerEvents);
         MenuHelper.processInput();
      }
      if (WorldState.plane * -1440413395 != minimapPlane) {
         minimapPlane = WorldState.plane * -1440413395;
         SceneArea.renderer.drawMinimap(Painter.buffer, minimapPlane);
      }
      if (rotation != 0 && ViewportHover.inViewport) {
         int zoom = Math.max(128, Math.min(512, fovLow - rotation * 16));
         fovHigh += zoom - fovLow;
         fovLow = zoom;
      }
      if (localPlayer != null) {
         // the camera follows the local player, who comes with the first player update
         TerrainTile.updateCamera((byte) 1);
         // the destination flag goes once the player stands on its tile
         if (localPlayer.worldX * -353812825 >> 7 == destinationX * -1068898215 && localPlayer.worldY * -135314995 >> 7 == destinationY * 996143867) {
            destinationX = 0;
         }
      }
      ChatBox.tick();
      SoundQueue.play();
      Timing.sendStats();
      MapRegion.processPendingSend(false, (byte) 16);
      try {
         connection.flush((byte) 0);
      } catch (IOException e) {
         connectionFailed = true;
      }
      if (connectionFailed || ++connection.packetTimer > 750) {
         connectionFailed = false;
         WorldGrid.restoreSession(0);
      }
   }

   /** Runs the queued script events of the list, in order, each taking it off the list. */
   static void runEvents(NodeList events) {
      for (CommandHandler event; (event = (CommandHandler) events.first()) != null; ) {
         event.unlink();
         MapEffect.prepareSource(event, 0);
      }
   }

   /**
    * Reads the packets that have come whole and hands each to the code that reads its body. A
    * broken connection takes the game to state 40.
    */
   static void readPackets() {
      try {
         for (int count = 0; count < 100 && connection.socket != null && readPacket(); ++count) {
         }
      } catch (IOException e) {
         WorldGrid.restoreSession(0);
      }
   }

   static boolean readPacket() throws IOException {
      ServerConnection c = connection;
      ByteBufferReader buffer = c.buffer;
      if (c.serverPacket == null) {
         if (c.socket.available() < 1) {
            return false;
         }
         int id = c.socket.readByte() - c.serverCipher.nextInt() & 255;
         c.serverPacket = ServerPacket.byId[id];
         if (c.serverPacket == null) {
            throw new IOException("packet " + id);
         }
         c.packetSize = c.serverPacket.length * 1547445589 * 867069639;
         packetHeld = false;
      }
      int size = c.packetSize * 321778423;
      if (size < 0) {
         if (c.socket.available() < -size) {
            return false;
         }
         c.socket.read(buffer.payload, 0, -size);
         size = -size == 1 ? buffer.payload[0] & 255 : (buffer.payload[0] & 255) << 8 | buffer.payload[1] & 255;
         c.packetSize = size * 867069639;
      }
      if (!packetHeld) {
         if (c.socket.available() < size) {
            return false;
         }
         c.socket.read(buffer.payload, 0, size);
      }
      buffer.offset = 0;
      c.packetTimer = 0;
      Constants type = c.serverPacket;
      packetHeld = (type == ServerPacket.inventory || type == ServerPacket.widgetText) && !ObjectDefinition3.loadModelGroup(buffer.readInt(0) >>> 16, (byte) 75);
      if (packetHeld) {
         return false;
      }
      buffer.offset = 0;
      c.thirdLastPacket = c.secondLastPacket;
      c.secondLastPacket = c.lastPacket;
      c.lastPacket = type;
      c.serverPacket = null;
      if (type == ServerPacket.rebuildRegion || type == ServerPacket.rebuildRegionDynamic) {
         MapLoader.loadMapRegions(type == ServerPacket.rebuildRegionDynamic, buffer, 0);
      } else if (type == ServerPacket.playerInfo) {
         PlayerSyncUpdater.readPlayerUpdates(buffer, size);
         localPlayer = players[localPlayerIndex * -191538519];
         LocalPlayerHolder.localPlayer = localPlayer;
      } else if (type == ServerPacket.npcInfo || type == ServerPacket.npcInfoLarge) {
         SyncManager.readPlayerUpdates(type == ServerPacket.npcInfoLarge, buffer, (byte) 3);
      } else if (type == ServerPacket.openTopInterface) {
         // a new session's interfaces: none open inside it, and the root decoded afresh
         InterfaceManager.resetSession(false, 0);
         rootInterface = buffer.readUnsignedShort(0);
         ObjectTable.groups[rootInterface] = null;
         VisibilityMap.loaded[rootInterface] = false;
         for (int index = 0; index < 100; ++index) {
            rootWidgetsChanged[index] = true;
         }
      } else if (type == ServerPacket.logout) {
         connection.close((byte) 0);
         TaskPool.clearCaches(1818249317);
      } else if (type == ServerPacket.privateMessage) {
         ChatBox.readPrivateMessage(buffer);
      } else if (type == ServerPacket.friendList) {
         TextTable.friendSystem.applyFriendsList(buffer, size, 0);
      } else if (type == ServerPacket.ignoreList) {
         ChatBox.readIgnoreList(buffer, size);
      } else if (type == ServerPacket.gameMessage) {
         ColorMath.addMessage(0, "", buffer.readString(0), (byte) 0);
      } else if (type == ServerPacket.zoneBase) {
         RegionOrigin.regionX = buffer.readUnsignedByte(0) * -1611504493;
         RegionOffset.regionY = buffer.readUnsignedByte(0) * -445962647;
      } else if (type == ServerPacket.varp) {
         setVarp(buffer.readUnsignedShort(0), buffer.readInt(0));
      } else if (type == ServerPacket.skill) {
         int skill = buffer.readUnsignedByte(0);
         skillLevels[skill] = buffer.readUnsignedByte(0);
         statTransmitIds[statTransmitCount * -103494083 & 31] = skill;
         statTransmitCount += 1536538901;
      } else if (type == ServerPacket.inventory) {
         Widget grid = MiscUtil.lookupEntry(buffer.readInt(0), (byte) -30);
         grid.inventory = buffer.readUnsignedShort(0);
         SlotTable.clearEntry(grid.inventory);
         java.util.Arrays.fill(grid.itemIds, 0);
         for (int slot = 0, count = buffer.readUnsignedByte(0); slot < count; ++slot) {
            grid.itemIds[slot] = buffer.readUnsignedShort(0);
            grid.itemQuantities[slot] = buffer.readInt(0);
            SlotTable.setSlot(grid.inventory, slot, grid.itemIds[slot] - 1, grid.itemQuantities[slot]);
         }
         invTransmitIds[invTransmitCount * -490868275 & 31] = grid.inventory;
         invTransmitCount += -320314619;
      } else if (type == ServerPacket.widgetText) {
         MiscUtil.lookupEntry(buffer.readInt(0), (byte) -30).text = buffer.readString(0);
      } else if (type == ServerPacket.openSubInterface) {
         int container = buffer.readInt(0);
         ScriptCounters node = (ScriptCounters) subInterfaces.get(container);
         if (node != null) {
            NodeActions.closeInterface(node, true, 0);
         }
         node = new ScriptCounters();
         node.groupId = buffer.readUnsignedShort(0) * -982767199;
         node.type = buffer.readUnsignedByte(0) * 2044141305;
         subInterfaces.put(node, container);
         WorldMapLoader.centreOnPlayer();
         pauseWidget = null;
      } else if (type == ServerPacket.closeSubInterface) {
         ScriptCounters node = (ScriptCounters) subInterfaces.get(buffer.readInt(0));
         if (node != null) {
            NodeActions.closeInterface(node, true, 0);
         }
         pauseWidget = null;
      } else if (type == ServerPacket.playSound) {
         SoundQueue.queue(buffer.readUnsignedShort(0), buffer.readUnsignedByte(0), buffer.readUnsignedShort(0));
      } else if (type == ServerPacket.playMusic) {
         SoundQueue.playMusic(buffer.readUnsignedShort(0));
      } else if (type == ServerPacket.payload) {
         client.GameClient.payload(buffer.readString(0));
      } else if (ServerPacket.zoneKinds[type.id * -339967213] != null) {
         IndexGroup.processMapPacket(ServerPacket.zoneKinds[type.id * -339967213], (short) 0);
      }
      return true;
   }

   /** Sets a player var, also in the store the varbits read, and puts it on the var transmit ring. */
   static void setVarp(int id, int value) {
      varpValues[id] = value;
      Tables.values[id] = value;
      varTransmitIds[varTransmitCount * -2132588897 & 31] = id;
      varTransmitCount += 755651935;
      Options.apply(id, value);
   }

   /**
    * One step of the login: in state 20 a new login, in state 40 the reconnection (type 18),
    * tried again every few seconds until the server takes it. The login block is the one
    * ServerConnection's header describes.
    */
   static void login(int type) {
      try {
         if (loginStage == 0) {
            if (type == 18 && --retryDelay > 0) {
               return;
            }
            retryDelay = 250;
            int[] keys = new int[4];
            for (int index = 0; index < 4; ++index) {
               keys[index] = (int) (Math.random() * 9.9999999E7D);
            }
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            DataOutputStream block = new DataOutputStream(plain);
            block.writeByte(10);
            for (int key : keys) {
               block.writeInt(key);
            }
            block.write(LoginScreen.username.getBytes(StandardCharsets.ISO_8859_1));
            block.writeByte(0);
            block.write(loginPassword.getBytes(StandardCharsets.ISO_8859_1));
            block.writeByte(0);
            byte[] coded = new BigInteger(1, plain.toByteArray()).modPow(RsaConfig.PUBLIC_EXPONENT, loginModulus()).toByteArray();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(type);
            out.writeShort(4 + 2 + coded.length + deviceToken.length);
            out.writeInt(ClientVersion.PROTOCOL_REVISION);
            out.writeShort(coded.length);
            out.write(coded);
            out.write(deviceToken);
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(Loader.host, Loader.port), 5000);
            connection.close((byte) 0);
            connection.socket = new Source(socket);
            connection.socket.write(bytes.toByteArray(), 0, bytes.size(), (byte) 0);
            connection.cipher = new SceneRegion(keys);
            for (int index = 0; index < 4; ++index) {
               keys[index] += 50;
            }
            connection.serverCipher = new SceneRegion(keys);
            loginStage = 1;
            loginTicks = 0;
         }
         if (loginStage == 1) {
            if (connection.socket.available() < 1) {
               if (++loginTicks > 500) {
                  loginFailed(-1);
               }
               return;
            }
            int response = connection.socket.readByte();
            if (response != 2) {
               loginFailed(response);
               return;
            }
            loginStage = 2;
         }
         if (loginStage == 2 && connection.socket.available() >= 3) {
            staffLevel = connection.socket.readByte() * 494445165;
            localPlayerIndex = (connection.socket.readByte() << 8 | connection.socket.readByte()) * -1374557799;
            resetPlayerLists();
            TextTable.friendSystem = new FriendManager(ObjectSlot.loader);
            TextTable.friendSystem.resetState(0);
            Options.start();
            WorldGrid.resetState((byte) 0);
            // the ground items come again, and the region is built again even where it is the same
            groundItems = new NodeDeque[4][104][104];
            SceneAnchor.anchorX = 0;
         }
      } catch (IOException e) {
         loginFailed(-1);
      }
   }

   /**
    * Before the first player update of a session: no slot is in use, every slot but 0 waits in
    * the inactive list, and no slot keeps marks, a region or an appearance from before.
    */
   static void resetPlayerLists() {
      PlayerSyncUpdater.activeCount = 0;
      PlayerSyncUpdater.inactiveCount = 0;
      for (int index = 1; index < 2048; ++index) {
         PlayerSyncUpdater.inactiveIndices[(PlayerSyncUpdater.inactiveCount += 8376651) * 92024931 - 1] = index;
         PlayerSyncUpdater.listFlags[index] = 0;
         PlayerSyncUpdater.packedPositions[index] = 0;
      }
      PlayerSyncUpdater.resetPlayerSlots();
   }

   /**
    * A refused or broken login: the title screen again with the message for the answer, or in
    * state 40 another try later (a refusal there ends the session).
    */
   static void loginFailed(int response) {
      connection.close((byte) 0);
      loginStage = 0;
      if (gameState * 1544810619 == 40 && response == -1) {
         return;
      }
      MouseFocusHandler.setGameState(11, 0);
      LoginScreen.line1 = "";
      LoginScreen.line2 = CommandPrefixes.loginResponse(response);
      LoginScreen.line3 = "";
   }

   /** The login key: the stand-in's when the setting grimwind.loginKey names its key file. */
   static BigInteger loginModulus() throws IOException {
      String setting = System.getProperty("grimwind.loginKey");
      if (setting == null || setting.length() == 0) {
         return RsaConfig.MODULUS;
      }
      Properties key = new Properties();
      try (InputStream in = new FileInputStream(setting)) {
         key.load(in);
      }
      return new BigInteger(key.getProperty("modulus").trim(), 16);
   }

   protected void draw() {
      if (this.canvas == null) {
         return;
      }
      int state = gameState * 1544810619;
      if (state == 0) {
         drawLoadingScreen(this.canvas);
         return;
      }
      cycleStep = 1960588811;
      long now = System.currentTimeMillis();
      if (++framesCounted > 0 && now - framesSince >= 1000L) {
         fps = framesCounted * -224443635;
         framesCounted = 0;
         framesSince = now;
      }
      Options.fit(this.canvas);
      Scroller.active.activate((short) 0);
      if (state == 5 || state == 10 || state == 11 || state == 20) {
         LoginScreen.draw();
      } else if (state == 30 || state == 25 || state == 40) {
         if (state == 30 && rootInterface != -1 && localPlayer != null && ObjectDefinition3.loadModelGroup(rootInterface, (byte) 75)) {
            Rasterizer2D.clear();
            rootWidgetCount = 0;
            CollisionMask.drawSlotOverlay(rootInterface, 0, 0, Display.width * -1811094485, Widget2.height * -848859815, Options.rootX, Options.rootY, -1, (byte) 46);
            ChatBox.draw();
            int crossFrame = (cycle * 181352847 - MenuHelper.crossCycle) / 5;
            if (crossFrame < 4) {
               Sprites3.cross[MenuHelper.crossColor * 4 + crossFrame].drawAt(MenuHelper.crossX - 8, MenuHelper.crossY - 8);
            }
            Rasterizer2D.resetClip();
            client.ViewportHud.frame(Display.width * -1811094485, Widget2.height * -848859815);
            if (menuOpen) {
               EntryRegistry.drawInventoryPanel(875717646);
            } else {
               MapLoader.drawStatusText(Options.rootX + 4, Options.rootY + 4, 0);
            }
         }
         if (state == 40) {
            EntryRegistry.drawTooltip(CommandPrefixes.connectionLost, false, 639643799);
         }
      }
      Scroller.active.drawFull(0, 0, 0);
   }

   /** Frames drawn since framesSince (ms), to count the frames a second into fps. */
   static int framesCounted;
   static long framesSince;
   /** The values last copied to the client package, to tell what the client package changed since. */
   static boolean copiedFps;
   static boolean copiedMouseOver;

   /**
    * Brings the client package's plain copies of the game state up to date (client.GameClient,
    * LocalPlayers, MapOrigin, WorldState), after taking back the flags its panels switched.
    */
   static void updateClientCopies() {
      if (client.GameClient.showFps != copiedFps) {
         displayFps = client.GameClient.showFps;
      }
      if (client.GameClient.showMouseover != copiedMouseOver) {
         showMouseOverText = client.GameClient.showMouseover;
      }
      client.GameClient.showFps = copiedFps = displayFps;
      client.GameClient.showMouseover = copiedMouseOver = showMouseOverText;
      client.GameClient.gameState = client.GameClient.state = gameState * 1544810619;
      client.GameClient.baseY = baseY * 2118745709;
      client.GameClient.clock = System.currentTimeMillis();
      client.GameClient.resizable = resizable;
      client.MapOrigin.baseX = SceneEntity.lastBaseX * 701830261;
      client.WorldState.plane = WorldState.plane * -1440413395;
      if (localPlayer == null) {
         client.LocalPlayers.update(-1, -1, null, null, null);
      } else {
         client.LocalPlayers.update(localPlayer.worldX * -353812825, localPlayer.worldY * -135314995, localPlayer.pathX, localPlayer.pathY, localAppearance);
      }
      if (client.GameClient.groundItems == null) {
         client.GameClient.groundItems = new client.GroundItemStack[4][104][104];
      }
      for (int plane = 0; plane < 4; ++plane) {
         for (int x = 0; x < 104; ++x) {
            for (int y = 0; y < 104; ++y) {
               GroundItem top = groundItems[plane][x][y] == null ? null : (GroundItem) groundItems[plane][x][y].first();
               client.GroundItemStack copy = client.GameClient.groundItems[plane][x][y];
               if (top == null) {
                  client.GameClient.groundItems[plane][x][y] = null;
               } else if (copy == null || copy.peekTop().spawnedAtMs != top.spawnedAtMs) {
                  client.GameClient.groundItems[plane][x][y] = new client.GroundItemStack(new client.Item(top.spawnedAtMs));
               }
            }
         }
      }
   }

   /** The loading screen: the stage's message on a bar filled to its percent (ObjectSlot), in AWT. */
   static void drawLoadingScreen(Component canvas) {
      Graphics g = canvas.getGraphics();
      if (g == null) {
         return;
      }
      int percent = ObjectSlot.loadingProgress * 1434866071;
      String message = ObjectSlot.cache == null ? "" : ObjectSlot.cache;
      int x = canvas.getWidth() / 2 - 152;
      int y = canvas.getHeight() / 2 - 18;
      g.setColor(Color.BLACK);
      g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
      g.setColor(new Color(140, 17, 17));
      g.drawRect(x, y, 303, 33);
      g.fillRect(x + 2, y + 2, percent * 3, 30);
      g.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 13));
      g.setColor(Color.WHITE);
      g.drawString(message, canvas.getWidth() / 2 - g.getFontMetrics().stringWidth(message) / 2, y + 22);
      g.dispose();
   }
}
