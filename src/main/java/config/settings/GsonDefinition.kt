/*
 * Builds a Gson with the adapter that a default Gson yields for ConfigDto registered for that
 * type.
 */
package config.settings

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.dto.ConfigDto

class GsonDefinition {
    suspend operator fun invoke(): Gson =
        GsonBuilder().registerTypeAdapter(
            ConfigDto::class.java, Gson().getAdapter(ConfigDto::class.java)
        ).create()
}
