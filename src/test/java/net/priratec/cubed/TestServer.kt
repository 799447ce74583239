package net.priratec.cubed

import org.bukkit.craftbukkit.Main
import org.bukkit.craftbukkit.ProfileServer
import java.io.File

/**
 * The stand-in server with Cubed enabled, booted once per test JVM in target/test-server. Its
 * config points the profile look-ups at the stand-in profile server and defines three NPCs.
 */
object TestServer {

    val root = File("target/test-server")
    val dataFolder = File(root, "plugins/Cubed")

    init {
        root.deleteRecursively()
        dataFolder.mkdirs()
        System.setProperty("cubed.profilePort", "0")
        val url = "http://127.0.0.1:${ProfileServer.start()}"
        File(dataFolder, "config.yml").writeText(
            """
            scoreboard-update-interval: 2
            profile-lookup:
              name-url: "$url/users/profiles/minecraft/"
              session-url: "$url/session/minecraft/profile/"
            defined-npcs:
              guide: {lines: ["&eGuide", "Hi"], texture-value: "dmFsdWU=", texture-signature: "c2ln", texture: "Alex", command: "spawn"}
              steve: {lines: ["Steve"], texture: "Steve"}
              ghost: {texture: "NoSuchPlayer"}
            """.trimIndent()
        )
        Main.boot(root)
    }

    /**
     * Runs console lines in order and returns what they printed (with `wait`, what was printed
     * meanwhile too).
     */
    fun run(vararg lines: String): List<String> {
        val start = Main.OUTPUT.size
        lines.forEach { Main.console(it) }
        synchronized(Main.OUTPUT) {
            return Main.OUTPUT.subList(start, Main.OUTPUT.size).toList()
        }
    }

}
