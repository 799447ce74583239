/*
 * Startup order matters: the static instance is set first because CubedConfig.load reads
 * Cubed.instance.config and EntityHandler builds its data file path from
 * Cubed.instance.dataFolder. Saved data is read before any listener or command is registered, and
 * the threads start last, once everything they read is loaded. On shutdown, placed posters get
 * their disable hook, then the tracked entities are written back to disk.
 */
package net.priratec.cubed;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import java.io.IOException;
import java.io.UncheckedIOException;
import net.priratec.cubed.command.CommandHandler;
import net.priratec.cubed.entity.Entity;
import net.priratec.cubed.entity.EntityHandler;
import net.priratec.cubed.entity.command.parameter.EntityParameterType;
import net.priratec.cubed.entity.listener.EntityWatcherListeners;
import net.priratec.cubed.entity.npc.command.NpcCreateCommand;
import net.priratec.cubed.entity.npc.command.NpcDeleteNearCommand;
import net.priratec.cubed.entity.npc.command.NpcManageCommand;
import net.priratec.cubed.entity.npc.command.NpcSpawnCommand;
import net.priratec.cubed.entity.packet.EntityPacketAdapter;
import net.priratec.cubed.entity.thread.EntityTickThread;
import net.priratec.cubed.entity.tool.EntityMoveTool;
import net.priratec.cubed.entity.tool.EntitySelectionTool;
import net.priratec.cubed.menu.MenuListener;
import net.priratec.cubed.menu.template.MenuTemplateHandler;
import net.priratec.cubed.poster.PosterHandler;
import net.priratec.cubed.poster.command.PosterPlaceCommand;
import net.priratec.cubed.poster.placed.PlacedPosterHandler;
import net.priratec.cubed.protocol.DebugPacketAdapter;
import net.priratec.cubed.scoreboard.ScoreboardListeners;
import net.priratec.cubed.scoreboard.ScoreboardThread;
import net.priratec.cubed.scoreboard.command.ScoreboardReloadAllCommand;
import net.priratec.cubed.scoreboard.preview.ScoreboardPreviewHandler;
import net.priratec.cubed.util.bukkit.prompt.EzPrompt;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the saved data, hooks in the listeners, packet adapters and commands, and starts the
 * entity and scoreboard threads.
 */
public class Cubed extends JavaPlugin {

    public static Cubed instance;

    public static Cubed getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Must run before any other step here, since the config and data loaders below read this
        // static field.
        instance = this;
        // Writes the bundled config.yml only when the data folder has none, so CubedConfig.load
        // always finds the keys it reads.
        saveDefaultConfig();
        CubedConfig.load();

        try {
            // Returns early when entities.json does not exist yet; each loaded entity gets
            // initializeData before it is tracked.
            EntityHandler.loadData();
            MenuTemplateHandler.initialLoad();
            PosterHandler.INSTANCE.initialLoad();
            PlacedPosterHandler.INSTANCE.initialLoad();
            ScoreboardPreviewHandler.INSTANCE.initialLoad();
        } catch (IOException e) {
            // onEnable cannot throw a checked IOException, so any failed load is rethrown
            // unchecked and enabling stops there.
            throw new UncheckedIOException(e);
        }

        for (Listener listener : new Listener[] {
                EntityWatcherListeners.INSTANCE, EntityMoveTool.INSTANCE, EntityPacketAdapter.INSTANCE,
                ScoreboardListeners.INSTANCE, EntitySelectionTool.INSTANCE, MenuListener.INSTANCE,
                EzPrompt.PromptListener.INSTANCE, CommandHandler.INSTANCE}) {
            // CommandHandler is among these listeners: its preprocess and console handlers are
            // what route typed command lines to the registered command methods.
            getServer().getPluginManager().registerEvents(listener, this);
        }

        ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
        // EntityPacketAdapter is registered both as a Bukkit listener above and as a ProtocolLib
        // packet listener here.
        protocolManager.addPacketListener(EntityPacketAdapter.INSTANCE);
        protocolManager.addPacketListener(DebugPacketAdapter.INSTANCE);

        // Must be in place before any command with an Entity parameter runs, because
        // CommandHandler.handle looks each parameter class up with getValue, which throws for an
        // unregistered class.
        CommandHandler.registerParameterType(Entity.class, new EntityParameterType());
        CommandHandler.registerCommands(NpcCreateCommand.INSTANCE, NpcSpawnCommand.INSTANCE,
                NpcDeleteNearCommand.INSTANCE, NpcManageCommand.INSTANCE, PosterPlaceCommand.INSTANCE,
                ScoreboardReloadAllCommand.INSTANCE);

        // Started only after the entities are loaded and the listeners registered; a fresh
        // ScoreboardThread is made on each enable.
        EntityTickThread.INSTANCE.start();
        new ScoreboardThread().start();
    }

    @Override
    public void onDisable() {
        PlacedPosterHandler.INSTANCE.onDisable();
        // Writes entities.json, leaving out child entities that their parents rebuild.
        EntityHandler.saveData();
    }

}
