/*
 * The game applet and the holder of the game's global state; its loop runs on GameShell.
 * Int fields are stored times a fixed factor: each comment gives the factor they are read with,
 * and a nonzero start value is written already stored.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashMap;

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
   static int[] varpValues = new int[25];
   static int[] varbitValues = new int[25];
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
   static RouteStrategy routeStrategy = new RouteStrategy();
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
   static boolean tooltipsEnabled;
   static boolean viewportDisabled;
   public static boolean showMouseOverText;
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

   protected void cycle() {
      cycle += -1913272977;
   }

   protected void draw() {
      if (this.canvas == null || !fullRedraw) {
         return;
      }
      Graphics g = this.canvas.getGraphics();
      if (g != null) {
         g.setColor(Color.BLACK);
         g.fillRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
         g.dispose();
         fullRedraw = false;
      }
   }
}
