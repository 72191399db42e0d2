/*
 * Enforces the Varo rules through Bukkit event handlers, each gated on the shared state from
 * Main.getState(). Joins are kicked or admitted by state, team and death status, and in Waiting
 * the player is teleported to a spawn chosen by his position in player.yml. Pre-login compares the
 * stored login time with Main.PlayTime and Main.BanTime to refuse a player once his play time is
 * over, until the ban time has also passed. PvP hits register fights in FightManager, and quit and
 * death clear them. Movement is frozen before the start and limited to a radius around the world
 * spawn afterwards, and deaths are written to tode.yml before the player is marked dead.
 */
package de.VelneRia.PlanetFxVaro;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventListener implements Listener {

    /**
     * Handles a join in this order: kick in Setup unless op, kick without a team, join message,
     * kick when dead, then the login time and scoreboard once the game runs, or in Waiting a
     * scoreboard plus a teleport to the assigned spawn.
     */
    @EventHandler
    public void onJoinevent(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if (Main.getState() == VaroState.Setup && !p.isOp()) {
            p.kickPlayer("Die Varo Map ist noch nicht fertig!");
        } else {
            // A player without a team is kicked, and the handler ends there: he is no longer online.
            if(Teams.getTeam(p) == null && !p.isOp()) {
                p.kickPlayer("Du bist in keinem Varo Team!");
                return;
            }

            if(!Teams.IsPlayerDead(p.getName())) {
                e.setJoinMessage(ChatColor.GREEN + p.getName() + ChatColor.AQUA + " tritt der Session bei");
            } else {
                e.setJoinMessage("");
            }

            // This is a second lookup, Teams.PlayerIsDead, which returns a string; only the exact
            // value "true" leads to the kick.
            if("true".equals(Teams.PlayerIsDead(p.getName()))) {
                p.kickPlayer(ChatColor.RED + "Du bist aus dem Varo ausgeschieden!");
            }

            // Ops admitted during Setup reach this point but match neither this branch nor the
            // Waiting branches below, so nothing more happens for them.
            if (Main.getState() != VaroState.Waiting && Main.getState() != VaroState.Setup && Main.getState() != VaroState.Countdown) {
                ConvertTimestamp.saveLoginTime(p);

                ScoreboardsManager.updateScoreboards(p);
            }

            if (Main.getState() == VaroState.Waiting) {
                ScoreboardsManager.updateScoreboards(p);
            }

            if(Main.getState() == VaroState.Waiting) {
                YamlConfiguration yamlplayer = new YamlConfiguration();
                // If loading fails, the exception is only printed and the configuration stays
                // empty, so the loop below finds no key and si stays 0.
                try {
                    yamlplayer.load("plugins/PlanetFx/player.yml");
                } catch (IOException | InvalidConfigurationException e1) {
                    e1.printStackTrace();
                }

                // The position of the player's entry in player.yml selects the spawn point
                int i = 0, si = 0;
                // The key in player.yml that is exactly the player's name gives the index. If
                // nothing matches, si stays 0 and the first spawn is used.
                for(String s : yamlplayer.getKeys(false)) {
                    if(s.equals(p.getName())) {
                        si = i;
                    }
                    i++;
                }

                YamlConfiguration yamlspawns = new YamlConfiguration();
                try {
                    yamlspawns.load("plugins/PlanetFx/spawns.yml");
                } catch (IOException | InvalidConfigurationException e1) {
                    e1.printStackTrace();
                }

                // Reads spawn number si as three strings; for si = 2 the keys are "2.X", "2.Y" and
                // "2.Z". Each must hold a whole number, because Long.valueOf throws on null or on
                // decimal text.
                Long X = Long.valueOf(yamlspawns.getString(si + ".X"));
                Long Y = Long.valueOf(yamlspawns.getString(si + ".Y"));
                Long Z = Long.valueOf(yamlspawns.getString(si + ".Z"));

                // The whole-number coordinates are widened to double, so the player lands on the
                // corner of the block.
                Location spawn = new Location(Bukkit.getWorld(Main.VaroWorldName), X, Y, Z);
                e.getPlayer().teleport(spawn);

            }

        }
    }

    /**
     * Treats leaving with any open fight as combat logging: the leave is announced to all and
     * every fight the player is in is dropped.
     */
    @EventHandler
    public void onQuitevent(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        List<FightListener> fights = FightManager.getInstance().getFights(p);

        if (fights.size() > 0) {
            ChatListener.broadcastChat(ChatColor.GREEN + p.getName() + ChatColor.RED + " hat sich während dem Kampf ausgeloggt und wird für 24 Stunden gebannt");

            // getFights returns a new list, so fights can be removed from the manager inside this
            // loop. Each fight is removed with its stored p1, p2 order because removeFight only
            // matches that order.
            for(FightListener fight : fights) {
                FightManager.getInstance().removeFight(fight.p1, fight.p2);
            }
        }

        if(!Teams.IsPlayerDead(p.getName())) {
            e.setQuitMessage(ChatColor.GREEN + p.getName() + ChatColor.AQUA + " hat die Session verlassen");
        } else {
            // A null quit message makes Bukkit show nothing for dead players.
            e.setQuitMessage(null);
        }

    }

    /**
     * Before the start, non-ops may turn, jump or fall but may not change block column; once the
     * game runs, everyone is kept inside the border.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        if ((Main.getState() == VaroState.Waiting || Main.getState() == VaroState.Countdown) && (!p.isOp())) {
            // Only a change of block X or Z counts, so moving within one block or only up and down
            // is let through.
            if ((e.getFrom().getBlockX() != e.getTo().getBlockX()) || (e.getFrom().getBlockZ() != e.getTo().getBlockZ())) {
                p.teleport(e.getFrom());
            }
        }

        if (Main.getState() == VaroState.Running || Main.getState() == VaroState.Frieden) {
            // The distance is measured from the spawn of the Varo world, VaroWorldName. The limit
            // is VaroWorldBorderRadius blocks in a straight 3D line.
            if (p.getLocation().distance(Bukkit.getWorld(Main.VaroWorldName).getSpawnLocation()) > Main.VaroWorldBorderRadius ) {
                ActionBarAPI.sendActionBar(p, ChatColor.RED + "Du hast die Grenze der Welt erreicht!");
                p.sendMessage(ChatColor.RED + "Du hast die Grenze der Welt erreicht!");
                // Outside the border the message is sent on every move event, but the player is
                // pushed back only when the step changes block column.
                if ((e.getFrom().getBlockX() != e.getTo().getBlockX()) || (e.getFrom().getBlockZ() != e.getTo().getBlockZ())) {
                    p.teleport(e.getFrom());
                }
            } else {
                // Gives a warning band of ten blocks: with a radius of 800, players more than 790
                // and up to 800 blocks from spawn see the action bar warning.
                if(p.getLocation().distance(Bukkit.getWorld(Main.VaroWorldName).getSpawnLocation()) > (Main.VaroWorldBorderRadius - 10)) {
                    ActionBarAPI.sendActionBar(p, ChatColor.RED + "Du erreichst gleich die Grenze der Welt!");
                }
            }
        }

    }

    @EventHandler
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent e) {
        // During Waiting and Setup, everyone may log in. After that, so may a player with no stored
        // login time yet: his first login, which the join handler then records.
        if (Main.getState() != VaroState.Waiting && Main.getState() != VaroState.Setup) {
            String LoginTime = ConvertTimestamp.getLoginTime(e.getUniqueId());
            if (LoginTime == null) {
                return;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());

            // All times are in milliseconds. With the default PlayTime of 1800 s and BanTime of
            // 43200 s, a player whose stored login is L is let in until L + 30 min. He is refused
            // from then until L + 12 h 30 min and let in again after that.
            Long LastLogin = Long.parseLong(LoginTime);
            Long KickTime = LastLogin + Main.PlayTime;
            Long now = c.getTimeInMillis();
            Long diff = KickTime - now;
            // A negative difference is found by the minus sign in its decimal text, so a
            // difference of exactly 0 still counts as in time.
            if (diff.toString().contains("-")) {
                Long KickTime2 = LastLogin + Main.PlayTime + Main.BanTime;
                Long diff2 = KickTime2 - now;
                if (!diff2.toString().contains("-")) {
                    // diff2 is the rest of the ban and is never larger than BanTime, 43,200,000 ms
                    // with the default, so it fits in an int.
                    e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.RED + "Du kannst wieder in " + ChatColor.GREEN + ConvertTimestamp.getTimeHHMMSSCountdown(diff2.intValue()) + ChatColor.RED + " auf den Server!");
                }
            }
        }
    }

    /**
     * Non-ops may run no command but /teams. The whole message is compared ignoring case, so
     * /TEAMS passes but /teams with an argument is refused.
     */
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
        if(!e.getMessage().equalsIgnoreCase("/teams")) {
            if(!e.getPlayer().isOp()) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + "Du kannst nur die Teams sehen! /teams");
            }
        }
    }

    /**
     * Eliminates a player who dies while the game is Running or in Frieden. Scoreboards of all
     * online players are refreshed after any death, whatever the state.
     */
    @EventHandler
    public void onEntityDeath(PlayerDeathEvent e){
        if(Main.getState() == VaroState.Running || Main.getState() == VaroState.Frieden){
            Player p = e.getEntity();

            String killer = "KEIN KILLER";
            if(p.getKiller() != null){
                killer = p.getKiller().getName();
            }

            // Entries are keyed by player name, so a later death under the same name overwrites
            // the earlier killer, cause and time.
            YamlConfiguration yamltode = new YamlConfiguration();
            try {
                yamltode.load("plugins/PlanetFx/tode.yml");
            } catch (IOException | InvalidConfigurationException e1) {
                e1.printStackTrace();
            }
            String cause = "KEINE URSACHE";
            if(p.getLastDamageCause() != null){
                cause = p.getLastDamageCause().getCause().toString();
            }
            yamltode.set(p.getName() + ".killer", killer);
            yamltode.set(p.getName() + ".cause", cause);
            yamltode.set(p.getName() + ".time", ConvertTimestamp.getTimestampNow());

            try {
                yamltode.save("plugins/PlanetFx/tode.yml");
            } catch (IOException eii) {
                eii.printStackTrace();
            }

            List<FightListener> fights = FightManager.getInstance().getFights(p);

            if (fights.size() > 0) {
                // Each fight of the dead player is dropped with its stored order, since
                // removeFight matches p1 and p2 exactly.
                for(FightListener fight : fights) {
                    FightManager.getInstance().removeFight(fight.p1, fight.p2);
                }
            }

            ChatListener.broadcastChat(ChatColor.RED + p.getName() + " ist gestorben und damit aus dem Varo ausgeschieden!");
            // strikeLightningEffect only shows the lightning; it does no damage and sets no fire.
            p.getWorld().strikeLightningEffect(p.getLocation());
            p.kickPlayer(ChatColor.RED + "Du bist gestorben und damit aus dem Varo ausgeschieden!");
            Teams.setPlayerDead(p.getName());
        }
        for(Player p : Bukkit.getOnlinePlayers()) {
            ScoreboardsManager.updateScoreboards(p);
        }
    }

    /**
     * Handles only hits whose damager is itself a Player; an arrow's damager, for example, is the
     * arrow entity. PvP is cancelled in every state but Running, including Frieden.
     */
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e){
        if((e.getDamager() instanceof Player) && (e.getEntity() instanceof Player)){
            Player p1 = (Player) e.getDamager();
            Player p2 = (Player) e.getEntity();
            if(Main.getState() == VaroState.Running) {
                String team1 = Teams.getTeam(p1);
                String team2 = Teams.getTeam(p2);
                // Team names are compared ignoring case, and a player with no team may hit and be
                // hit by anyone.
                if (team1 != null && team2 != null && team1.equalsIgnoreCase(team2)) {
                    e.setCancelled(true);
                } else {
                    List<FightListener> fights = FightManager.getInstance().getFights(p1);
                    boolean isFighting = false;

                    // The pair counts as already fighting if an entry holds p1 and p2 in either
                    // order, so a return hit does not add a second entry.
                    for(FightListener fight : fights) {
                        if (fight.p1 == p1) {
                            if (fight.p2 == p2) {
                                isFighting = true;
                            }
                        } else {
                            if (fight.p2 == p1) {
                                if (fight.p1 == p2) {
                                    isFighting = true;
                                }
                            }
                        }
                    }

                    if (!isFighting) {
                        FightManager.getInstance().startFight(p1, p2);
                    }
                }
            } else {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerBreakBlock(BlockBreakEvent e){
        // Block breaking and placing are blocked before the start for ops too, unlike the movement
        // freeze.
        if(Main.getState() == VaroState.Waiting || Main.getState() == VaroState.Countdown){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlaceBlock(BlockPlaceEvent e){
        if(Main.getState() == VaroState.Waiting || Main.getState() == VaroState.Countdown){
            e.setCancelled(true);
        }
    }

}
