/*
 * Checks the details the jobs depend on: the date and countdown formats, the refusals of team
 * registration, the play-time warnings and kicks, keeping an unreadable player file untouched, the
 * border centre in the Varo world and spawn lookup by exact name. The same VaroTest helpers are
 * used, so every test starts from an empty plugins folder.
 */
package de.VelneRia.PlanetFxVaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TimeZone;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWorld;

/**
 * The rules and branches that the jobs rest on, and the slips mended along them.
 */
class RulesTest extends VaroTest {

    @Test
    void timeFormats() throws Exception {
        start();
        TimeZone zone = TimeZone.getDefault();
        // Dates and clock times follow the default time zone, so UTC is set for fixed results and
        // restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals(List.of("25.12.1997", "Donnerstag", "13:00"), List.of(ConvertTimestamp.getDate("883054800000"),
                ConvertTimestamp.getDay("883054800000"), ConvertTimestamp.getTimeHHMM("883054800000")));
            // Day and hour are not zero-padded, month and minute are: 5.03.2020 and 9:07.
            assertEquals(List.of("5.03.2020", "Donnerstag", "9:07"), List.of(ConvertTimestamp.getDate("1583399220000"),
                ConvertTimestamp.getDay("1583399220000"), ConvertTimestamp.getTimeHHMM("1583399220000")));
            assertEquals(List.of("Sonntag", "0:05"), List.of(ConvertTimestamp.getDay("1583625900000"), ConvertTimestamp.getTimeHHMM("1583625900000")));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Minutes and seconds only: 3_725_000 ms = 1 h 2 min 5 s still gives 02:05, and 999 ms
        // rounds down to 00:00.
        assertEquals(List.of("02:05", "02:05", "00:00"), List.of(ConvertTimestamp.getTimeMMSSCountdown(125_000),
            ConvertTimestamp.getTimeMMSSCountdown(3_725_000), ConvertTimestamp.getTimeMMSSCountdown(999)));
        // Hours do not wrap: 90_000_000 ms = 25 h gives 25:00:00.
        assertEquals(List.of("01:02:05", "25:00:00"), List.of(ConvertTimestamp.getTimeHHMMSSCountdown(3_725_000),
            ConvertTimestamp.getTimeHHMMSSCountdown(90_000_000)));
        // Only the seconds within the minute, unpadded: 65_000 ms gives 5.
        assertEquals("5", ConvertTimestamp.getTimeSSCountdown(65_000));
    }

    @Test
    void registerTeamRefusesTakenNamesTooFewArgumentsAndAStartedGame() throws Exception {
        start();
        run(console, "varo rt A alice bob");
        // alice is already in team A, so the first player is refused.
        run(console, "varo rt B alice carl");
        assertEquals(PFX + "§6Spieler1 ist schon angemeldet!", last(console));
        run(console, "varo rt B carl bob");
        assertEquals(PFX + "§6Spieler2 ist schon angemeldet!", last(console));
        // Fewer than three arguments gives the usage line.
        run(console, "varo rt B carl");
        assertEquals(PFX + "§6Der Befehl ist falsch! -> /pfx rt [Team] [mc1] [mc2]", last(console));
        // Once the game is past setup, registration is refused.
        Main.setState(VaroState.Waiting);
        run(console, "varo rt B carl dora");
        assertEquals(PFX + "§6Das Varo läuft bereits!", last(console));
        // None of the refused calls wrote team B or carl.
        assertEquals(List.of("A"), List.copyOf(load("teams.yml").getKeys(false)));
        assertNull(load("player.yml").getString("carl"));
    }

    @Test
    void gameTaskWarnsInTheLastSecondsAndKicksWhenThePlayTimeIsUp() throws Exception {
        game(VaroState.Running);
        // Remaining play time: alice 900 ms, carl 9_500 ms, dora all 30 minutes.
        StandInPlayer alice = online("alice", 1_799_100), carl = online("carl", 1_790_500), dora = online("dora", 0);
        seconds(1);
        // alice is warned at 0 and kicked; her ban ends 43_200_900 ms from now, shown as 12:00:00
        // with the fraction cut.
        assertEquals(List.of(PFX + "§cDu wirst in 0 gekickt!", "§cDu kannst wieder in §a12:00:00§c auf den Server!"),
            List.of(last(alice), alice.kickReason));
        assertTrue(carl.messages.contains(PFX + "§cDu wirst in 9 gekickt!"));
        assertNull(carl.kickReason);
        assertFalse(dora.messages.stream().anyMatch(message -> message.contains("gekickt")));
        // Moving dora's login 1_800_500 ms back puts her 500 ms over, so the next tick kicks her
        // with 43_199_500 ms left, 11:59:59.
        played("dora", 1_800_500);
        seconds(1);
        assertEquals("§cDu kannst wieder in §a11:59:59§c auf den Server!", dora.kickReason);
    }

    @Test
    void anUnreadablePlayerFileIsNeverOverwritten() throws Exception {
        start();
        run(console, "varo rt A alice bob");
        Path players = Path.of("plugins/PlanetFx/player.yml");
        // The appended open bracket makes player.yml unparseable; the next two writes must leave
        // its bytes unchanged.
        String broken = Files.readString(players) + "carl: [\n";
        Files.writeString(players, broken);
        run(console, "varo rt B carl dora");
        Teams.setPlayerDead("alice");
        assertEquals(broken, Files.readString(players));
    }

    @Test
    void borderIsMeasuredFromTheSpawnOfTheVaroWorld() throws Exception {
        game(VaroState.Running, "VaroWorldName", "varo");
        StandInWorld varo = server.getWorld("varo");
        // The Varo world's spawn is at x = 1000, so moving from 1000 to 1001 stays at the centre:
        // only the join message arrives and the action bar stays empty.
        varo.spawn = new Location(varo, 1000, 64, 0);
        StandInPlayer alice = online("alice", 0);
        alice.location = new Location(varo, 1000, 64, 0);
        fire(new PlayerMoveEvent(alice, alice.location, new Location(varo, 1001, 64, 0)));
        assertEquals(List.of("§aalice§b tritt der Session bei"), alice.messages);
        assertNull(alice.actionBar);
    }

    @Test
    void joinFindsTheSpawnByTheExactName() throws Exception {
        game(VaroState.Waiting);
        // Max is a prefix of Maxi, yet each gets its own spawn, 40 and 50.
        assertEquals(40, server.connect("Max", false).getLocation().getBlockX());
        assertEquals(50, server.connect("Maxi", false).getLocation().getBlockX());
    }
}
