/*
 * Exercises each job of the plug-in end to end through the helpers it inherits. start() builds a
 * fresh server and enables the plug-in. game() registers teams A, B and C with six spawns at x = 0
 * to 50, then restarts in the chosen state. seconds(n) advances the scheduler by 20 × n ticks, and
 * fire() returns whether a handler cancelled the event. Results are read back from the YAML files
 * under plugins/PlanetFx and from what each player or the console received: chat lines, the last
 * action bar text and the sidebar rows. Every test starts from an emptied plugins folder and also
 * fails if any handler or task reported an error.
 */
package de.VelneRia.PlanetFxVaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * One test a job of the plug-in, each driven as the server drives it.
 */
class JobsTest extends VaroTest {

    @Test
    void enableWiresCommandsListenersSettingsAndDataFiles() throws Exception {
        Main main = start();
        assertInstanceOf(CommandListener.class, main.getCommand("varo").getExecutor());
        assertInstanceOf(PlayerCommandListener.class, main.getCommand("teams").getExecutor());
        YamlConfiguration config = load("config.yml");
        // getKeys(false) keeps the order in which keys were written, so this checks both the eight
        // default values and the order the plug-in writes them in.
        assertEquals(List.of("world", "800", "Setup", "60", "300", "883054800000", "1800", "43200"),
            config.getKeys(false).stream().map(config::getString).toList());
        // All five data files exist straight after enabling, before any team or spawn has been
        // saved.
        for (String file : List.of("login", "player", "teams", "tode", "spawns")) {
            assertTrue(Files.isRegularFile(Path.of("plugins/PlanetFx/" + file + ".yml")));
        }
        assertFalse(world.pvp);
        // During setup PvP is off and a non-op who connects is refused with the unfinished-map
        // reason.
        assertEquals("Die Varo Map ist noch nicht fertig!", server.connect("alice", false).kickReason);
    }

    @Test
    void enableRestoresTheSavedStateWithItsWorldSettingsAndTasks() throws Exception {
        // The Countdown value 5 is written into config.yml before game() restarts, so the later
        // restart in Countdown resumes from 5 rather than the default 60 seen in
        // startRunsTheCountdownAndShowsItsBoard.
        game(VaroState.Waiting, "Countdown", "5");
        assertEquals(List.of(Difficulty.PEACEFUL, false), List.of(world.difficulty, world.pvp));
        // Setting the state and calling start() again acts as a server restart in that state; each
        // restart makes a new server, so alice is connected anew each time.
        Main.setState(VaroState.Countdown);
        start();
        StandInPlayer alice = online("alice", 0);
        seconds(1);
        assertEquals("§cVaro startet in 5 Sekunden", alice.actionBar);
        // After one second the bar reads 5 and config.yml still holds 5.
        assertEquals("5", load("config.yml").getString("Countdown"));
        // No peace length was set, so the restored peace phase counts from 300.
        Main.setState(VaroState.Frieden);
        start();
        alice = online("alice", 0);
        seconds(1);
        assertEquals("§aPvP wird in 300 Sekunden aktiviert", alice.actionBar);
        assertFalse(world.pvp);
        Main.setState(VaroState.Running);
        start();
        alice = online("alice", 0);
        seconds(1);
        assertTrue(world.pvp);
        // Row 8 counts living teams: A, B and C each still have a living member.
        assertEquals("Lebende Teams: 3/3", alice.sidebar().get(8));
        // start() resets the advert counter to 0, so the first advert after this restart is the
        // homepage one.
        assertEquals("§bAuf der Homepage kannst du die Tode sehen! varo.server.example", last(alice));
    }

    @Test
    void disablePrintsTheStopMessage() throws Exception {
        Main main = start();
        // The stop message goes to standard output, so System.out is swapped for a buffer and
        // restored in finally even if disabling throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            server.getPluginManager().disablePlugin(main);
        } finally {
            System.setOut(out);
        }
        // trim drops the trailing line break.
        assertEquals("[PlanetFx] Stoppe PlanetFx von Max Mustermann", printed.toString().trim());
    }

    @Test
    void helpListsTheCommands() throws Exception {
        start();
        // Bare "varo" gives two lines (indices 0 and 1), "varo help" prints its block from index 2
        // with the stop entry at index 9, and the unknown subcommand ends the log with the error.
        run(console, "varo");
        run(console, "varo help");
        run(console, "varo xyz");
        assertEquals(List.of("§6= = = = §a§lPlanet-Fx Varo §6= = = =", "§6Versuche: §f/varo help",
            "§6= = = = §a§lPlanet-Fx Varo Help §6= = = =", "§6Hilfe: §f/varo help", ""),
            console.messages.subList(0, 5));
        assertEquals("§6Varo-Stop: §f/varo stop", console.messages.get(9));
        assertEquals(PFX + "§6Der Befehl ist falsch! -> /varo", last(console));
    }

    @Test
    void registerTeamWritesTeamsAndPlayers() throws Exception {
        start();
        run(console, "varo rt A alice bob");
        assertEquals("bob", load("teams.yml").getString("A.player2"));
        YamlConfiguration players = load("player.yml");
        // Each player row holds the team name and a dead flag that starts as false.
        assertEquals(List.of("A", "false"), List.of(players.getString("alice.team"), players.getString("bob.dead")));
        assertEquals(PFX + "§6#A, alice, bob", last(console));
    }

    @Test
    void addSavesTheSendersBlockAsTheNextSpawn() throws Exception {
        start();
        StandInPlayer admin = server.connect("admin", true);
        run(admin, "varo add");
        // The first add used the admin's initial position and became spawn 0; this one becomes
        // spawn 1.
        admin.location = new Location(world, 10.5, 70.2, -3.5);
        run(admin, "varo add");
        run(console, "varo add");
        YamlConfiguration spawns = load("spawns.yml");
        assertEquals(List.of("0", "1"), List.copyOf(spawns.getKeys(false)));
        // Coordinates are floored to the block, so -3.5 gives -4, not -3 as truncation would; the
        // message joins X, Y and Z with hyphens, hence "10-70--4".
        assertEquals(List.of(10, 70, -4), List.of(spawns.getInt("1.X"), spawns.getInt("1.Y"), spawns.getInt("1.Z")));
        assertEquals(PFX + "§6Der Spawnpunkt wurde gesetzt: 1 (10-70--4)", last(admin));
        // The console has no position, so its add is refused and spawns.yml keeps only keys 0 and
        // 1.
        assertEquals("Kann nur im Spiel ausgeführt werden", last(console));
    }

    @Test
    void fertigEndsSetupAndKicksTheSender() throws Exception {
        start();
        StandInPlayer admin = server.connect("admin", true);
        run(admin, "varo fertig");
        // fertig moves the game from setup to Waiting in config.yml.
        assertEquals("Waiting", load("config.yml").getString("VaroState"));
        assertEquals("§cDas Varo kann nun starten! Reloade den Server!", admin.kickReason);
        assertTrue(server.getOnlinePlayers().isEmpty());
    }

    @Test
    void startRunsTheCountdownAndShowsItsBoard() throws Exception {
        game(VaroState.Waiting);
        StandInPlayer alice = server.connect("alice", false);
        run(console, "varo start");
        assertEquals("Countdown", load("config.yml").getString("VaroState"));
        // Sidebar row 2 switches to the countdown text as soon as start runs, before any tick.
        assertEquals("Der Countdown läuft!", alice.sidebar().get(2));
        seconds(1);
        assertEquals("§cVaro startet in 60 Sekunden", alice.actionBar);
        // A second start while the countdown runs is refused.
        run(console, "varo start");
        assertEquals(PFX + "§6Das Varo läuft bereits!", last(console));
    }

    @Test
    void stopCancelsTheTasksAndResetsTheWorld() throws Exception {
        game(VaroState.Waiting);
        StandInPlayer alice = server.connect("alice", false);
        run(console, "varo stop");
        // Stop before any start is refused.
        assertEquals(PFX + "§6Es läuft kein Varo!", last(console));
        run(console, "varo start");
        seconds(1);
        // These changes made mid-countdown show that stop itself puts difficulty, time and PvP
        // back.
        world.difficulty = Difficulty.HARD;
        world.time = 6000;
        world.pvp = true;
        run(console, "varo stop");
        seconds(5);
        // Five seconds pass after stop but the bar still shows 60 from the first tick, so the
        // countdown task no longer runs.
        assertEquals("§cVaro startet in 60 Sekunden", alice.actionBar);
        assertEquals("Waiting", load("config.yml").getString("VaroState"));
        assertEquals("Das Varo beginnt!", alice.sidebar().get(2));
        assertEquals(List.of(Difficulty.PEACEFUL, 0L, false), List.of(world.difficulty, world.time, world.pvp));
    }

    @Test
    void teamListShowsLivingPlayersGreenAndDeadRed() throws Exception {
        start();
        run(console, "varo rt A alice bob");
        // bob is marked dead directly, without a death event, so only his flag in player.yml
        // changes.
        Teams.setPlayerDead("bob");
        console.messages.clear();
        run(console, "teams");
        List<String> listing = List.copyOf(console.messages);
        // After six header lines, team A's block lists alice in green and bob in red; index 10
        // holds the count of registered teams.
        assertEquals(List.of("§7      #§bA", "§7      - §aalice", "§7      - §cbob"), listing.subList(6, 9));
        assertEquals("§bEs sind §c1§b Teams angemeldet!", listing.get(10));
        console.messages.clear();
        run(console, "varo teams");
        assertEquals(listing, console.messages);
        // Flags rewritten as quoted text must give the same colours as the saved flags, for both
        // commands.
        deadAsText("alice", "false");
        for (String command : List.of("teams", "varo teams")) {
            console.messages.clear();
            run(console, command);
            assertEquals(listing, console.messages);
        }
    }

    @Test
    void countdownAnnouncesAndStartsThePeacePhase() throws Exception {
        game(VaroState.Waiting);
        StandInPlayer alice = server.connect("alice", false);
        StandInPlayer eve = server.connect("eve", true);
        // eve joins as op, so she is admitted without a team, then loses op so the end of the
        // countdown treats her as an outsider.
        eve.op = false;
        // Health 3, level 5 and one item are set so that the reset at game start can be seen.
        alice.health = 3;
        alice.level = 5;
        alice.inventory.add(new ItemStack());
        run(console, "varo start");
        // A 60-second countdown needs 61 seconds of ticks for the step at zero to run and start
        // the game.
        seconds(61);
        // Announced at 60 and every ten seconds down to 10, then each second from 9 to 1: fifteen
        // messages, in that order.
        List<String> marks = IntStream.of(60, 50, 40, 30, 20, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1)
            .mapToObj(n -> PFX + "§cVaro startet in " + n + " Sekunden").toList();
        assertEquals(marks, alice.messages.stream().filter(m -> m.contains("Varo startet")).toList());
        assertTrue(alice.messages.contains(PFX + "§cDas Varo beginnt!"));
        assertEquals("Du bist in keinem Varo Team!", eve.kickReason);
        assertEquals("Frieden", load("config.yml").getString("VaroState"));
        assertEquals(List.of(GameMode.SURVIVAL, 20.0, 0, 0), List.of(alice.gameMode, alice.health, alice.level, alice.armor.length));
        assertTrue(alice.inventory.isEmpty());
        // Starting the game stores alice's login time under her UUID, from which her play time is
        // later measured.
        assertNotNull(load("login.yml").getString(alice.getUniqueId() + ".LastLogin"));
        // The game starts on hard at time 0 with PvP still off; the peace phase follows with its
        // default 300 seconds.
        assertEquals(List.of(Difficulty.HARD, 0L, false), List.of(world.difficulty, world.time, world.pvp));
        assertEquals("§aPvP wird in 300 Sekunden aktiviert", alice.actionBar);
    }

    @Test
    void peacePhaseEndsWithPvpAndTheAdverts() throws Exception {
        // Peace length 20: 21 seconds of ticks let the step at zero run.
        game(VaroState.Frieden, "Friedensphase", "20");
        StandInPlayer alice = online("alice", 0);
        seconds(21);
        // Announced at 20 and 10, then each second from 9 to 1: eleven messages.
        List<String> marks = IntStream.of(20, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1)
            .mapToObj(n -> PFX + "§aPvP wird in " + n + " Sekunden aktiviert").toList();
        assertEquals(marks, alice.messages.stream().filter(m -> m.contains("PvP wird")).toList());
        assertTrue(world.pvp);
        assertEquals("Running", load("config.yml").getString("VaroState"));
        // Two more minutes show that the PvP notice is sent once, not on every tick, and that the
        // first advert came after it.
        seconds(120);
        assertEquals(1, alice.messages.stream().filter(m -> m.equals(PFX + "§cPvP ist jetzt aktiviert!")).count());
        assertEquals("§bAuf der Homepage kannst du die Tode sehen! varo.server.example", last(alice));
    }

    @Test
    void gameTaskShowsPlayTimeTeamsAndFights() throws Exception {
        game(VaroState.Running);
        // alice began 60_500 ms ago, so of 30 minutes 1_800_000 − 60_500 = 1_739_500 ms remain,
        // shown as 28:59 because the half second is cut.
        StandInPlayer alice = online("alice", 60_500), carl = online("carl", 0);
        Teams.setPlayerDead("bob");
        seconds(1);
        // Rows 2 to 8: remaining time, spacer, own team, each member green if alive and red if
        // dead, spacer, living teams.
        assertEquals(List.of("§6Zeit: 28:59", "  ", "Team §7#A", "§6- §aalice", "§6- §cbob", "   ", "Lebende Teams: 3/3"),
            alice.sidebar().subList(2, 9));
        hit(alice, carl);
        seconds(1);
        // In a fight alice's team header becomes the fight notice and the rows list the fighters
        // instead of her team; carl sees his opponent's name in the action bar.
        assertEquals(List.of("§cIM KAMPF!", "§6- §aalice", "§6- §acarl"), alice.sidebar().subList(4, 7));
        assertEquals("§cIM KAMPF MIT alice", carl.actionBar);
        // After carl moves to x = 31 and two seconds pass, alice's board shows her team again, so
        // the fight is over.
        carl.location = at(31);
        seconds(2);
        assertEquals("Team §7#A", alice.sidebar().get(4));
        // As text flags: B has no living member, while A keeps alice and C is untouched, so 2 of 3
        // teams live.
        deadAsText("alice", "false", "bob", "true", "carl", "true", "dora", "true");
        seconds(1);
        assertEquals(List.of("§6- §aalice", "§6- §cbob", "   ", "Lebende Teams: 2/3"), alice.sidebar().subList(5, 9));
    }

    @Test
    void advertsRotate() throws Exception {
        game(VaroState.Running);
        StandInPlayer alice = online("alice", 0);
        // Cancelling the game task leaves the advert task as the only source of chat lines here.
        server.getScheduler().cancelTask(Main.taskIDGame);
        // Five adverts arrive in 1 + 4 × 6000 ticks; the four texts go round in turn and the fifth
        // is the first again. Index 0 is alice's join message.
        server.getScheduler().tick(1 + 4 * 6000);
        assertEquals(List.of("§bAuf der Homepage kannst du die Tode sehen! varo.server.example",
            "§bDu hast Fragen? Du möchtest reden? Unser TS: ts.server.example",
            "§bWir @Facebook! http://www.fb.com/groups/000000000000000/",
            "§bAlle Teams auf einen Blick! varo.server.example",
            "§bAuf der Homepage kannst du die Tode sehen! varo.server.example"), alice.messages.subList(1, 6));
    }

    @Test
    void chatColoursOnlyWithPermissionAndTeamPrefixesOnceStarted() throws Exception {
        game(VaroState.Waiting);
        StandInPlayer alice = server.connect("alice", false);
        // Without the colour permission and before the game, &a stays as typed and the format has
        // no team prefix.
        assertEquals(List.of("&aHi", "§b[%1$s] §f%2$s"), chat(alice));
        alice.permissions.add("pfx.chat.color");
        Main.setState(VaroState.Running);
        // With pfx.chat.color &a becomes §a, and once Running the team prefix is added in §9.
        assertEquals(List.of("§aHi", "§9[A] §b[%1$s] §f%2$s"), chat(alice));
        alice.op = true;
        // An op's team prefix is red instead.
        assertEquals("§c[A] §b[%1$s] §f%2$s", chat(alice).get(1));
    }

    /**
     * Sends "&aHi" through the chat handlers and returns the message and format they left behind.
     */
    private List<String> chat(StandInPlayer player) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, "&aHi");
        fire(event);
        return List.of(event.getMessage(), event.getFormat());
    }

    @Test
    void joinKicksOutsidersAndSendsTeamsToTheirSpawns() throws Exception {
        game(VaroState.Waiting);
        // In Waiting, a non-op without a team is kicked at join.
        assertEquals("Du bist in keinem Varo Team!", server.connect("eve", false).kickReason);
        StandInPlayer alice = server.connect("alice", false), bob = server.connect("bob", false);
        // Players already online see bob's join broadcast.
        assertEquals("§abob§b tritt der Session bei", last(alice));
        // bob lands on x = 10, the second of the six spawns game() laid out.
        assertEquals(10, bob.getLocation().getBlockX());
        assertEquals("Das Varo beginnt!", bob.sidebar().get(2));
        Main.setState(VaroState.Running);
        Teams.setPlayerDead("carl");
        // A player flagged dead is kicked when joining a running game.
        assertEquals("§cDu bist aus dem Varo ausgeschieden!", online("carl", 0).kickReason);
        // dora's last login lies two days back, past both play time and ban, so she is admitted
        // and her login time is reset to now.
        online("dora", 2 * 86_400_000);
        long login = Long.parseLong(load("login.yml").getString(StandInPlayer.uniqueId("dora") + ".LastLogin"));
        assertTrue(System.currentTimeMillis() - login < 5000);
    }

    @Test
    void quitMidFightIsBroadcastAndDropsTheFight() throws Exception {
        game(VaroState.Running);
        StandInPlayer alice = online("alice", 0), carl = online("carl", 0);
        hit(alice, carl);
        server.disconnect(alice);
        // carl's last two lines: the ban notice for leaving mid-fight, then the ordinary leave
        // message.
        assertEquals(List.of("§aalice§c hat sich während dem Kampf ausgeloggt und wird für 24 Stunden gebannt",
            "§aalice§b hat die Session verlassen"), carl.messages.subList(carl.messages.size() - 2, carl.messages.size()));
        assertTrue(FightManager.getInstance().getFights(carl).isEmpty());
    }

    @Test
    void moveHoldsWaitingPlayersOnTheirBlockAndKeepsTheBorder() throws Exception {
        game(VaroState.Waiting);
        StandInPlayer alice = server.connect("alice", false);
        // In Waiting a move to another block is undone: alice is put back on x = 5.
        fire(new PlayerMoveEvent(alice, at(5), at(6)));
        assertEquals(5, alice.getLocation().getBlockX());
        // Only the height changes; alice stays at x = 5 and is not set to the from location at x =
        // 7, so a purely vertical move is not reset.
        fire(new PlayerMoveEvent(alice, at(7), new Location(world, 7, 65, 0)));
        assertEquals(5, alice.getLocation().getBlockX());
        Main.setState(VaroState.Running);
        alice.location = at(795);
        // At 796 with a border of 800 the player is warned.
        fire(new PlayerMoveEvent(alice, at(795), at(796)));
        assertEquals("§cDu erreichst gleich die Grenze der Welt!", alice.actionBar);
        alice.location = at(805);
        // Stepping past the border from 804 to 806 sends alice back to 804.
        fire(new PlayerMoveEvent(alice, at(804), at(806)));
        assertEquals(List.of("§cDu hast die Grenze der Welt erreicht!", 804),
            List.of(last(alice), alice.getLocation().getBlockX()));
    }

    @Test
    void preLoginRefusesInsideTheBanOnly() throws Exception {
        game(VaroState.Running);
        // Only 60_000 ms into her play time, alice is let in.
        assertNull(online("alice", 60_000).kickReason);
        // Play time plus ban end 1_800_000 + 43_200_000 − 1_860_500 = 43_139_500 ms from now,
        // shown as 11:58:59.
        assertEquals("§cDu kannst wieder in §a11:58:59§c auf den Server!", online("bob", 1_860_500).kickReason);
        assertNull(server.getPlayer("bob"));
        // Past both the play time and the ban, carl is let in.
        assertNull(online("carl", 1_800_000 + 43_200_000 + 60_000).kickReason);
        // A first login, with no login time stored yet, is let in.
        assertNull(server.connect("dora", false).kickReason);
    }

    @Test
    void nonOpsMayOnlyRunTeams() throws Exception {
        game(VaroState.Waiting);
        StandInPlayer alice = server.connect("alice", false);
        // A non-op's /varo is cancelled with a hint.
        assertTrue(fire(new PlayerCommandPreprocessEvent(alice, "/varo start")));
        assertEquals("§cDu kannst nur die Teams sehen! /teams", last(alice));
        // /TEAMS passes, so the check ignores case.
        assertFalse(fire(new PlayerCommandPreprocessEvent(alice, "/TEAMS")));
        alice.op = true;
        // Ops may run any command.
        assertFalse(fire(new PlayerCommandPreprocessEvent(alice, "/varo start")));
    }

    @Test
    void deathRecordsTheKillerAndEliminatesThePlayer() throws Exception {
        game(VaroState.Running);
        StandInPlayer alice = online("alice", 0), carl = online("carl", 0);
        // carl's hit puts the two in a fight, which the death must end.
        hit(carl, alice);
        // Killer, last damage cause and dead are set on the player because the death event reads
        // them from it.
        alice.killer = carl;
        alice.lastDamageCause = new EntityDamageEvent(alice, DamageCause.ENTITY_ATTACK);
        alice.dead = true;
        fire(new PlayerDeathEvent(alice));
        YamlConfiguration tode = load("tode.yml");
        assertEquals(List.of("carl", "ENTITY_ATTACK"), List.of(tode.getString("alice.killer"), tode.getString("alice.cause")));
        assertTrue(System.currentTimeMillis() - Long.parseLong(tode.getString("alice.time")) < 5000);
        assertTrue(FightManager.getInstance().getFights(carl).isEmpty());
        assertEquals("§calice ist gestorben und damit aus dem Varo ausgeschieden!", last(carl));
        // Lightning strikes at the dead player's location.
        assertEquals(List.of(alice.getLocation()), world.lightning);
        assertEquals("§cDu bist gestorben und damit aus dem Varo ausgeschieden!", alice.kickReason);
        assertEquals("true", load("player.yml").getString("alice.dead"));
        carl.dead = true;
        // carl dies with no damage cause set, so the cause is recorded as "KEINE URSACHE".
        fire(new PlayerDeathEvent(carl));
        assertEquals(List.of("KEINE URSACHE", "true"), List.of(load("tode.yml").getString("carl.cause"), load("player.yml").getString("carl.dead")));
    }

    @Test
    void pvpOnlyBetweenTeamsWhileRunning() throws Exception {
        game(VaroState.Running);
        StandInPlayer alice = online("alice", 0), bob = online("bob", 0), carl = online("carl", 0);
        // Team mates: alice hitting bob is cancelled.
        assertTrue(hit(alice, bob));
        assertFalse(hit(alice, carl));
        // Hits both ways between A and B go through, yet they count as one fight for carl.
        assertFalse(hit(carl, alice));
        assertEquals(1, FightManager.getInstance().getFights(carl).size());
        Main.setState(VaroState.Frieden);
        // In the peace phase hits between teams are cancelled again.
        assertTrue(hit(alice, carl));
    }

    @Test
    void blocksAreLockedWhileWaitingAndCountingDown() throws Exception {
        start();
        // Block break and place are cancelled in Waiting and Countdown only; every other state
        // allows them.
        for (VaroState state : VaroState.values()) {
            Main.setState(state);
            boolean locked = state == VaroState.Waiting || state == VaroState.Countdown;
            assertEquals(List.of(locked, locked), List.of(fire(new BlockBreakEvent()), fire(new BlockPlaceEvent())));
        }
    }
}
