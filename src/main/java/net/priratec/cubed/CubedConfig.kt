package net.priratec.cubed

/**
 * Settings from config.yml, read when the plugin is enabled. The look-ups append the name, or the
 * UUID without dashes, to their base URL.
 */
object CubedConfig {

    var scoreboardUpdateInterval: Long = 2L
    var nameLookupUrl: String = "https://api.mojang.com/users/profiles/minecraft/"
    var sessionLookupUrl: String = "https://sessionserver.mojang.com/session/minecraft/profile/"

    @JvmStatic
    fun load() {
        val config = Cubed.instance.config
        scoreboardUpdateInterval = config.getLong("scoreboard-update-interval")
        nameLookupUrl = config.getString("profile-lookup.name-url")
        sessionLookupUrl = config.getString("profile-lookup.session-url")
    }

}
