/*
 * Part of the stand-in game server (this project lacks the real one): the server side of the client
 * package's jobs, its text payloads (ServerPacket.payload, whose formats client.GameClient.payload
 * and the readers it names document) and its requests. Each player has a Member, kept by name while
 * the server runs: the plugin option bits (Constants.PLUGIN_OPTION), the XP it earns (4 per point of
 * damage it deals an NPC), the debug flag, its bonds (in the pouch, in the inventory: a count, not
 * Ids.ITEM_BOND items in its slots) and store credits (500 a bond), and a crop patch ::crops plants.
 * Every World tick each player gets the HUD sync: its idle seconds (since its last packet other than
 * a keep-alive), the XP, the mask (option bits 0-14, staff tier 16-17: "admin" is 3, with the
 * development flag 18; debug 19; the chat icon the login gave, 20-25) and its bonds; at 300 idle
 * seconds the logout follows it. The gwui
 * requests (clientCommand "gwui a|b|..."): skintone (confirm sets appearance colour 4), bond,
 * report, list, detail, act (the reports are kept in a list), and staff|action|a1|a2 for staff (the
 * actions on state the stand-in has, each kept in the audit; others get a game message). The
 * commands ::skintone, ::collog, ::commands, ::bonds, ::report name, ::crops, ::banner answer with
 * their payloads; ::bondpouch and ::trade open their groups, as a click on a skill opens its guide
 * (GUIDES: the skill's title and categories, and its first category's name and rows), where a click
 * on a category shows that category's; ::design [stage] sets the tutorial stage varp (0 when not given) and opens the
 * character design. The bond pouch's buttons (widgetOption on Ids.BOND_POUCH and Ids.TRADE's drawer)
 * move bonds as the bond requests do.
 */
package standin;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Constants;
import unnamed.ServerPacket;

final class Community {
	/** Store credits a bond gives; coins a sold bond gives; the seconds a crop grows. */
	static final int CREDITS = 500;
	static final int SELL = 500000;
	static final int GROWTH = 90;
	/** The idle seconds at which a player is logged out, after the HUD sync that says so. */
	static final int IDLE_LOGOUT = 300;
	/** The tiles of the stand-in's map (Ids.REGION_MIN to REGION_MAX), the only ones a teleport may reach. */
	static final int MAP_LOW = Ids.REGION_MIN * 64;
	static final int MAP_HIGH = Ids.REGION_MAX * 64 + 63;
	/** The commands, the source and the usage of each, as the command browser lists them. */
	static final String COMMANDS = "logout\tStand-in\tLogs out\nskintone\tStand-in\tOpens the skin tone picker\n"
			+ "collog\tStand-in\tThe collection log of what you have\ncommands\tStand-in\tThis list\n"
			+ "bonds\tStand-in\tYour bonds and store credits\nreport\tStand-in\t::report name: reports a player\n"
			+ "crops\tStand-in\tPlants a patch, or harvests it when ready\nbanner\tStand-in\tShows your total XP in a banner\n"
			+ "bondpouch\tStand-in\tOpens the bond pouch\ntrade\tStand-in\tOpens the trade screen\n"
			+ "design\tStand-in\t::design [stage]: the character design, at the tutorial stage (1 to 999 the tutorial's)";
	/**
	 * The skill guides, by skill (Belongings.SKILLS): each category its name, then its rows, the
	 * level and what it opens; at most 10 categories, the guide's category buttons
	 * (InterfaceContent.GUIDE_CATEGORIES). Attack has more than client.GrimTheme shows at once (8).
	 */
	static final String[][][] GUIDES = {
			{metals("Daggers", "dagger"), metals("Swords", "sword"), metals("Scimitars", "scimitar"), metals("Longswords", "longsword"),
					metals("Maces", "mace"), metals("Battleaxes", "battleaxe"), metals("Warhammers", "warhammer"), metals("Spears", "spear"),
					metals("Halberds", "halberd"), metals("Two-handed", "two-handed sword")},
			{metals("Warhammers", "warhammer"), metals("Mauls", "maul")},
			{metals("Helmets", "full helm"), metals("Bodies", "platebody"), metals("Legs", "platelegs"), metals("Shields", "kiteshield")},
			{{"Food", "1  Shrimps heal 3", "1  Bread heals 5", "1  Trout heals 7", "1  Salmon heals 9", "1  Lobster heals 12"},
					{"Regeneration", "1  A hitpoint a minute"}},
			{{"Bows", "1  Shortbow", "5  Oak shortbow", "20  Willow shortbow", "30  Maple shortbow", "40  Yew shortbow"}, metals("Arrows", "arrows"),
					{"Armour", "1  Leather body", "20  Studded body", "40  Hide body"}},
			{{"Prayers", "1  Thick skin", "4  Burst of strength", "7  Clarity of thought", "10  Rock skin", "13  Superhuman strength"},
					{"Bones", "1  Bones", "1  Big bones"}},
			{{"Spells", "1  Wind strike", "5  Water strike", "9  Earth strike", "13  Fire strike", "17  Wind bolt"},
					{"Staves", "1  Staff", "1  Staff of air", "1  Staff of water", "1  Staff of earth", "1  Staff of fire"}},
			{{"Fish", "1  Shrimps", "5  Sardine", "15  Trout", "25  Salmon", "40  Lobster"}, {"Meat", "1  Beef", "1  Chicken"},
					{"Bread", "1  Bread", "10  Pitta bread"}}};

	static final class Member {
		int options;
		long xp;
		boolean debug;
		int pouch;
		int bonds;
		int credits;
		int token;
		GameSession session;
		final List<String> history = new ArrayList<>();
		long active = System.currentTimeMillis();
		long planted;
		World.Npc fought;
		/** The skill whose guide was opened last. */
		int guide;
	}

	/** A report: its ref, names, category, text, status, date, the staff who took it, its notes, and how often it changed. */
	static final class Report {
		int ref;
		String reporter;
		String name;
		int category;
		String text;
		String status = "Open";
		String date = LocalDate.now().toString();
		String staff = "";
		final List<String> notes = new ArrayList<>();
		int version;
	}

	static final Map<String, Member> MEMBERS = new HashMap<>();
	static final List<Report> REPORTS = new ArrayList<>();
	static final List<String> AUDIT = new ArrayList<>();
	/** The world systems the staff panel toggles, and whether each is on. */
	static final String[] SYSTEMS = {"ge", "arena", "lotto", "logins"};
	static final int[] ON = {1, 1, 1, 1};

	/** The player's Member; a new session starts with no option bits, debug off and no idle time. */
	static Member member(GameSession player) {
		Member m = MEMBERS.computeIfAbsent(player.username, name -> new Member());
		if (m.session != player) {
			m.session = player;
			m.active = System.currentTimeMillis();
			m.options = 0;
			m.debug = false;
		}
		return m;
	}

	static int tier(GameSession player) {
		return player.username.equals("admin") ? 3 : 0;
	}

	/** Every World tick, after the player's updates: its XP from the hit it dealt, the HUD sync and the crops. */
	static void tick(GameSession player) {
		Member m = member(player);
		World.Npc npc = player.target != null ? player.target : m.fought;
		// World.fight has hit this tick when it set attackWait to 4 (its target gone if it killed).
		if (npc != null && npc.hit > 0 && player.attackWait == 4 && (player.target != null || npc.dead == 12)) {
			m.xp += npc.hit * 4;
		}
		m.fought = player.target;
		int tier = tier(player);
		int mask = m.options & 0x7fff | tier << 16 | (tier == 3 ? 1 << 18 : 0) | (m.debug ? 1 << 19 : 0) | (tier == 3 ? 2 : 0) << 20;
		long idle = (System.currentTimeMillis() - m.active) / 1000;
		send(player, "hud\t0\t0\t0\t0\t0\t0\t0\t0\tNone\t0\t" + idle + "\t\t0\t\t0\t0\t" + m.xp + "\t"
				+ mask + "\t" + (m.pouch + m.bonds));
		if (idle >= IDLE_LOGOUT) {
			send(player, ServerPacket.logout, new Out());
			player.close();
			return;
		}
		if (m.planted > 0) {
			send(player, crops(m));
		}
	}

	static String crops(Member m) {
		int left = (int) Math.max(0, GROWTH - (System.currentTimeMillis() - m.planted) / 1000);
		return "crops\tStand-in herbs\tGuam\t" + (left > 0 ? "Growing" : "Ready") + "\t" + left + "\tPlanted by ::crops";
	}

	/** A client packet: the option bits, the commands and gwui requests, the bond pouch's buttons, a click on a skill or a guide's category. */
	static void act(GameSession player, Constants type, ByteBuffer body) {
		Member m = member(player);
		m.active = System.currentTimeMillis();
		if (type == Constants.PLUGIN_OPTION && body.get(0) >= 0 && body.get(0) < 15) {
			m.options = m.options & ~(1 << body.get(0)) | (body.get(1) & 1) << body.get(0);
		} else if (type == Constants.buttonClick && body.getInt(0) >> 16 == Ids.TAB_SKILLS) {
			m.guide = (body.getInt(0) & 0xffff) - Ids.SKILL_TEXTS;
			open(player, Ids.SKILL_GUIDE);
			guide(player, m.guide);
		} else if (type == Constants.buttonClick && body.getInt(0) >> 16 == Ids.SKILL_GUIDE && (body.getInt(0) & 0xffff) >= 11
				&& (body.getInt(0) & 0xffff) - 11 < GUIDES[m.guide].length) {
			category(player, GUIDES[m.guide][(body.getInt(0) & 0xffff) - 11]);
		} else if (type == Constants.widgetOption) {
			int option = body.get();
			int widget = body.getInt();
			int[] amounts = {1, 5, 10, Integer.MAX_VALUE};
			if (widget == (Ids.BOND_POUCH << 16 | 2)) {
				send(player, ServerPacket.closeSubInterface, new Out().writeInt(Ids.ROOT_INTERFACE << 16 | Ids.ROOT_MODAL));
			} else if (widget >> 16 == Ids.BOND_POUCH && (widget & 0xffff) >= 10 && (widget & 0xffff) <= 15) {
				// Claim 1, 5, all (from the pouch), Sell 1, Visit ::store, Claim 1 Credit Bond (redeem).
				int child = (widget & 0xffff) - 10;
				bond(player, m, new String[] {"withdraw", "withdraw", "withdraw", "sell", "visit", "redeem"}[child],
						new int[] {1, 5, Integer.MAX_VALUE, 1, 0, 1}[child]);
				pouch(player, m);
			} else if (widget == (Ids.TRADE << 16 | 52) && option >= 1 && option <= 4) {
				// Offer-1, 5, 10, All: out of the pouch.
				bond(player, m, "withdraw", amounts[option - 1]);
				pouch(player, m);
			} else if (widget == (Ids.TRADE << 16 | 52)) {
				player.message("Offer-X needs an amount prompt, which the stand-in does not have.");
			}
		} else if (type == Constants.clientCommand) {
			String text = GameSession.string(body);
			if (text.startsWith("gwui ")) {
				request(player, m, text.substring(5).split("\\|", -1));
			} else {
				command(player, m, text.split(" ", 2));
			}
		}
	}

	static void command(GameSession player, Member m, String[] words) {
		switch (words[0].toLowerCase()) {
			case "skintone" -> send(player, "skintone\t" + player.appearance[skinAt()]);
			case "collog" -> send(player, collectionLog(player));
			case "commands" -> send(player, "commands\t" + COMMANDS);
			case "bonds" -> send(player, bonds(m));
			case "report" -> send(player, "report\t" + (words.length > 1 ? words[1].trim() : ""));
			case "crops" -> {
				// The first plants the patch; once it is ready the next harvests it (a banner) and plants again.
				if (m.planted > 0 && crops(m).contains("\tReady\t")) {
					send(player, "[GW_BANNER]|FARMING|Harvested|Stand-in herbs - Guam");
				}
				if (m.planted == 0 || crops(m).contains("\tReady\t")) {
					m.planted = System.currentTimeMillis();
				}
				send(player, crops(m));
			}
			case "banner" -> send(player, "[GW_BANNER]|ACHIEVEMENT|" + player.username + "|Total XP " + m.xp + ", bonds " + (m.pouch + m.bonds));
			case "bondpouch" -> open(player, Ids.BOND_POUCH);
			case "trade" -> open(player, Ids.TRADE);
			case "design" -> design(player, words.length > 1 ? words[1].trim() : "0");
			default -> {
			}
		}
	}

	/** The byte of appearance colour 4 (the skin) in GameSession's appearance: after gender, the two icons and the 12 equipment values. */
	static int skinAt() {
		int at = 3;
		for (int value : Ids.PLAYER_LOOK) {
			at += value == 0 ? 1 : 2;
		}
		return at + 4;
	}

	/** Every item definition, each with how many the player has in its inventory and equipment; coins (the NPCs' drop) under PvM. */
	static String collectionLog(GameSession player) {
		StringBuilder out = new StringBuilder("collog\t");
		World world = player.server.world;
		for (int id = 0; id < 1000; ++id) {
			String name = world.name(10, id);
			if (name != null) {
				long count = 0;
				for (int[][] slots : player.has.items) {
					for (int[] item : slots) {
						count += item != null && item[0] == id ? item[1] : 0;
					}
				}
				out.append(id == Ids.ITEM_COINS ? 0 : 2).append('\t').append(id).append('\t').append(name).append('\t').append(count).append('\n');
			}
		}
		return out.toString();
	}

	static String bonds(Member m) {
		return "bonds\t" + ++m.token + "\t" + m.pouch + "\t" + m.bonds + "\t" + m.credits + "\t" + String.join("\n", m.history);
	}

	/**
	 * Moves bonds: withdraw from the pouch into the inventory, deposit or store from the inventory
	 * into the pouch (deposit all of them), redeem pouch bonds for credits, sell a pouch bond for
	 * coins; refresh nothing.
	 */
	static void bond(GameSession player, Member m, String action, int n) {
		n = Math.max(0, n);
		if (action.equals("withdraw")) {
			n = Math.min(n, m.pouch);
			m.pouch -= n;
			m.bonds += n;
		} else if (action.equals("deposit") || action.equals("store")) {
			n = action.equals("deposit") ? m.bonds : Math.min(n, m.bonds);
			m.bonds -= n;
			m.pouch += n;
		} else if ((action.equals("redeem") || action.equals("sell")) && (n > m.pouch || n == 0)) {
			player.message("You do not have " + Math.max(n, 1) + " bonds in your pouch.");
		} else if (action.equals("redeem")) {
			m.pouch -= n;
			m.credits += n * CREDITS;
			m.history.add(0, LocalDate.now() + "  " + n + " bonds for " + n * CREDITS + " credits");
			m.history.subList(Math.min(30, m.history.size()), m.history.size()).clear();
		} else if (action.equals("sell") && player.give(Ids.ITEM_COINS, SELL)) {
			m.pouch--;
		} else if (!action.equals("refresh") && !action.equals("sell")) {
			player.message("The stand-in has no " + (action.equals("visit") ? "store." : "bond " + action + "."));
		}
	}

	/** The bond pouch's texts: the pouch panel's two lines and the trade drawer's count. */
	static void pouch(GameSession player, Member m) {
		text(player, Ids.BOND_POUCH << 16 | 5, "Donator Bonds (Tradeable): " + m.pouch);
		text(player, Ids.BOND_POUCH << 16 | 6, "In inventory: " + m.bonds + " | Credits: " + m.credits);
		text(player, Ids.TRADE << 16 | 53, "In Pouch: " + m.pouch + "<br><col=c7a13e>Right-click to offer</col>");
	}

	static void request(GameSession player, Member m, String[] r) {
		if (r[0].equals("skintone") && r.length > 2 && r[1].equals("confirm") && r[2].matches("[0-7]")) {
			player.appearance[skinAt()] = (byte) Integer.parseInt(r[2]);
			player.looks = true;
		} else if (r[0].equals("bond") && r.length > 3 && r[3].matches("\\d{1,9}")) {
			if (r[1].equals(String.valueOf(m.token))) {
				bond(player, m, r[2], Integer.parseInt(r[3]));
				pouch(player, m);
			} else {
				player.message("Your bond window was out of date; here it is again.");
			}
			send(player, bonds(m));
		} else if (r[0].equals("report") && r.length > 3 && r[2].matches("\\d{1,2}") && Integer.parseInt(r[2]) < 12) {
			Report report = new Report();
			report.ref = REPORTS.size() + 1;
			report.reporter = player.username;
			report.name = r[1];
			report.category = Integer.parseInt(r[2]);
			report.text = r[3];
			REPORTS.add(report);
			send(player, "receipt\tYour report #" + report.ref + " on " + report.name + " was received. Staff will review it.");
		} else if (r[0].matches("list|detail|act") && tier(player) < 1) {
			player.message("Only staff can see the reports.");
		} else if (r[0].equals("list") && r.length > 6) {
			send(player, list(r));
		} else if (r[0].equals("detail") && r.length > 1) {
			send(player, find(r[1]) == null ? "receipt\tNo report #" + r[1] + "." : detail(find(r[1])));
		} else if (r[0].equals("act") && r.length > 5) {
			Report report = find(r[1]);
			if (report == null || !r[2].equals(String.valueOf(report.version))) {
				send(player, "receipt\tReport #" + r[1] + " is gone or changed since you opened it.");
				return;
			}
			act(player, report, r[3], r[4], r[5]);
			send(player, detail(report));
		} else if (r[0].equals("staff") && r.length > 3) {
			staff(player, m, r[1], r[2], r[3]);
		}
	}

	static Report find(String ref) {
		for (Report report : REPORTS) {
			if (String.valueOf(report.ref).equals(ref)) {
				return report;
			}
		}
		return null;
	}

	/** The reports the filters (name or ref, status, category, date, most reported first) keep, 20 a page. */
	static String list(String[] r) {
		List<Report> found = new ArrayList<>();
		for (Report report : REPORTS) {
			if ((r[1].isEmpty() || r[1].equalsIgnoreCase(report.name) || r[1].equalsIgnoreCase(report.reporter) || r[1].equals(String.valueOf(report.ref)))
					&& (r[2].isEmpty() || r[2].equals(report.status)) && (r[3].isEmpty() || r[3].equals(String.valueOf(report.category)))
					&& (r[4].isEmpty() || r[4].equals(report.date))) {
				found.add(report);
			}
		}
		if (r[5].equals("1")) {
			found.sort((a, b) -> count(b.name) - count(a.name));
		}
		int page = r[6].matches("\\d{1,5}") ? Integer.parseInt(r[6]) : 0;
		StringBuilder rows = new StringBuilder();
		for (Report report : found.subList(Math.min(found.size(), page * 20), Math.min(found.size(), page * 20 + 20))) {
			rows.append(report.ref).append('|').append(report.name).append('|').append(report.category).append('|').append(count(report.name))
					.append('|').append(report.status).append('|').append(report.date).append('|').append(report.staff).append('|').append(report.ref).append('\n');
		}
		return "list\t" + r[1] + "\t" + r[2] + "\t" + r[3] + "\t" + r[4] + "\t" + r[5] + "\t" + page + "\t" + rows;
	}

	static int count(String name) {
		return (int) REPORTS.stream().filter(report -> report.name.equalsIgnoreCase(name)).count();
	}

	static String detail(Report report) {
		return "detail\t" + report.ref + "\t" + report.version + "\t" + report.category + "\tReport #" + report.ref + "  /  " + report.date + "  /  "
				+ report.status + (report.staff.isEmpty() ? "" : "  /  " + report.staff) + "\n" + report.name + ", reported by " + report.reporter
				+ "\n\n" + (report.text.isEmpty() ? "(no details)" : report.text) + "\n\n" + String.join("\n", report.notes);
	}

	/** A staff action on a report: its status, a note, the audit; a warning reaches the player when online. */
	static void act(GameSession player, Report report, String action, String minutes, String reason) {
		report.version++;
		report.status = switch (action) {
			case "Assign" -> "Reviewing";
			case "Note" -> report.status;
			case "Escalate" -> "Escalated";
			default -> "Resolved";
		};
		if (action.equals("Assign")) {
			report.staff = player.username;
		}
		report.notes.add(LocalDate.now() + " " + player.username + ": " + action + (minutes.equals("0") ? "" : " " + minutes + " min") + ": " + reason);
		GameSession target = online(player, report.name);
		if (action.equals("Warn") && target != null) {
			target.message("A staff member warns you: " + reason);
		} else if (action.matches("Mute|Unmute|Temp ban|Perm ban|Remove ban")) {
			player.message("The stand-in has no " + action.toLowerCase() + " system; the report is marked Resolved.");
		}
		audit(player, "report #" + report.ref + " " + action + " " + reason);
	}

	static GameSession online(GameSession player, String name) {
		for (GameSession other : player.server.world.players) {
			if (other != null && other.username.equalsIgnoreCase(name)) {
				return other;
			}
		}
		return null;
	}

	static void audit(GameSession player, String text) {
		AUDIT.add(LocalDateTime.now().withNano(0) + "  " + player.username + "  " + text);
	}

	/** staff|action|a1|a2 from the staff panel: the actions on state the stand-in has. */
	static void staff(GameSession player, Member m, String action, String a1, String a2) {
		if (tier(player) < 3) {
			player.message("You are not staff.");
			return;
		}
		GameSession target = online(player, a1);
		Belongings has = player.server.world.belongings.get(a1);
		String[] xy = a1.split(",");
		switch (action) {
			case "debug" -> m.debug = !m.debug;
			case "heal" -> player.health = World.PLAYER_HEALTH;
			case "getstats" -> {
				if (has == null) {
					player.message("No player " + a1 + " has played here.");
					return;
				}
				StringBuilder stats = new StringBuilder();
				for (int skill = 0; skill < Ids.SKILL_COUNT; ++skill) {
					stats.append(Belongings.SKILLS[skill]).append(' ').append(has.levels[skill]).append('\n');
				}
				Member of = MEMBERS.get(a1);
				send(player, "staffstats\t" + a1 + "\t" + stats + "Total XP " + (of == null ? 0 : of.xp) + "\nBonds " + (of == null ? 0 : of.pouch + of.bonds)
						+ "\nCredits " + (of == null ? 0 : of.credits));
			}
			case "audit" -> {
				List<String> lines = new ArrayList<>(AUDIT);
				lines.removeIf(line -> !line.toLowerCase().contains(a1.toLowerCase()));
				send(player, "staffaudit\t" + (lines.isEmpty() ? "No staff actions yet." : String.join("\n", lines)));
			}
			case "get_world_systems", "togglege", "togglearena", "togglelotto", "togglelogins" -> {
				StringBuilder flags = new StringBuilder();
				for (int at = 0; at < SYSTEMS.length; ++at) {
					ON[at] ^= action.equals("toggle" + SYSTEMS[at]) ? 1 : 0;
					flags.append(at == 0 ? "" : ";").append(SYSTEMS[at]).append('=').append(ON[at]);
				}
				send(player, "worldsys\t" + flags);
			}
			case "tele" -> {
				if (xy.length < 2 || !xy[0].trim().matches("\\d{1,5}") || !xy[1].trim().matches("\\d{1,5}")
						|| !jump(player, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()))) {
					player.message("The stand-in's map holds x and y " + MAP_LOW + " to " + MAP_HIGH + ", plane 0.");
					return;
				}
			}
			case "kick", "teleto", "teletome", "sendhome" -> {
				if (target == null) {
					player.message(a1 + " is not online.");
					return;
				}
				if (action.equals("kick")) {
					send(target, ServerPacket.logout, new Out());
					target.close();
				} else if (action.equals("teleto")) {
					jump(player, target.x, target.y);
				} else {
					jump(target, action.equals("sendhome") ? Ids.SPAWN_X : player.x, action.equals("sendhome") ? Ids.SPAWN_Y : player.y);
				}
			}
			case "setstat" -> {
				String[] level = a2.split(",");
				if (has == null || level.length < 2 || !level[0].matches("\\d") || Integer.parseInt(level[0]) >= Ids.SKILL_COUNT
						|| !level[1].trim().matches("\\d{1,2}") || Integer.parseInt(level[1].trim()) < 1) {
					player.message("setstat needs a player who has played here, a skill 0 to " + (Ids.SKILL_COUNT - 1) + " and a level 1 to 99.");
					return;
				}
				int skill = Integer.parseInt(level[0]);
				has.levels[skill] = Integer.parseInt(level[1].trim());
				if (target != null) {
					send(target, ServerPacket.skill, new Out().writeByte(skill).writeByte(has.levels[skill]));
					text(target, Ids.TAB_SKILLS << 16 | Ids.SKILL_TEXTS + skill, Belongings.SKILLS[skill] + ": " + has.levels[skill]);
				}
			}
			case "give_donator_bond", "give_credits" -> {
				if (!a2.matches("\\d{1,6}") || has == null) {
					player.message("Give needs a player who has played here and an amount.");
					return;
				}
				Member of = MEMBERS.computeIfAbsent(a1, name -> new Member());
				if (action.equals("give_credits")) {
					of.credits += Integer.parseInt(a2);
				} else {
					of.pouch += Integer.parseInt(a2);
				}
			}
			case "item" -> {
				if (!a1.matches("\\d{1,5}") || !a2.matches("\\d{1,9}") || player.server.world.name(10, Integer.parseInt(a1)) == null) {
					player.message("No item " + a1 + " here.");
					return;
				}
				player.give(Integer.parseInt(a1), Integer.parseInt(a2));
			}
			default -> {
				player.message("The stand-in server has no system for '" + action + "'.");
				return;
			}
		}
		audit(player, (action + " " + a1 + " " + a2).trim());
		if (!action.matches("getstats|audit|get_world_systems")) {
			player.message("Done: " + (action + " " + a1 + " " + a2).trim());
		}
	}

	/** Moves the player to a tile of the map: its walk and fight end, and the next update shows the jump. */
	static boolean jump(GameSession player, int x, int y) {
		if (x < MAP_LOW || y < MAP_LOW || x > MAP_HIGH || y > MAP_HIGH) {
			return false;
		}
		player.route.clear();
		player.arrival = null;
		player.target = null;
		player.x = x;
		player.y = y;
		player.jumped = true;
		return true;
	}

	/** Sets the tutorial stage varp to the stage (digits) and opens the character design; else the usage. */
	static void design(GameSession player, String stage) {
		if (!stage.matches("\\d{1,9}")) {
			player.message("Usage: ::design [tutorial stage], 1 to 999 for the tutorial's layout");
			return;
		}
		send(player, ServerPacket.varp, new Out().writeShort(Ids.VARP_TUTORIAL).writeInt(Integer.parseInt(stage)));
		open(player, Ids.CHARACTER_DESIGN);
	}

	/** Opens an interface group over the viewport, modal, as the world map opens. */
	static void open(GameSession player, int group) {
		send(player, ServerPacket.openSubInterface, new Out().writeInt(Ids.ROOT_INTERFACE << 16 | Ids.ROOT_MODAL).writeShort(group).writeByte(0));
		if (group == Ids.BOND_POUCH || group == Ids.TRADE) {
			pouch(player, member(player));
		}
	}

	/** The skill's guide (Ids.SKILL_GUIDE): its title (child 6), its categories (11 to 24, "" past its own) and its first category. */
	static void guide(GameSession player, int skill) {
		text(player, Ids.SKILL_GUIDE << 16 | 6, Belongings.SKILLS[skill]);
		for (int i = 0; i < 14; ++i) {
			text(player, Ids.SKILL_GUIDE << 16 | 11 + i, i < GUIDES[skill].length ? GUIDES[skill][i][0] : "");
		}
		category(player, GUIDES[skill][0]);
	}

	/** A guide category: its name in the subtitle (child 10), its rows, a line each, in the view's content (8). */
	static void category(GameSession player, String[] category) {
		text(player, Ids.SKILL_GUIDE << 16 | 10, category[0]);
		text(player, Ids.SKILL_GUIDE << 16 | 8, String.join("<br>", Arrays.copyOfRange(category, 1, category.length)));
	}

	/** A category of the six metals' items: its name, then each metal's level and item. */
	static String[] metals(String name, String item) {
		String[] category = {name, "1  Bronze ", "5  Iron ", "10  Steel ", "20  Mithril ", "30  Adamant ", "40  Rune "};
		for (int row = 1; row < category.length; ++row) {
			category[row] += item;
		}
		return category;
	}

	static void text(GameSession player, int widget, String text) {
		send(player, ServerPacket.widgetText, new Out().writeInt(widget).writeString(text));
	}

	static void send(GameSession player, String payload) {
		send(player, ServerPacket.payload, new Out().writeString(payload));
	}

	static void send(GameSession player, Constants type, Out body) {
		try {
			player.send(type, body);
		} catch (IOException e) {
			player.close();
		}
	}
}
