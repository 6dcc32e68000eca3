package config2

import com.lorrafen.lanvitec.config.ConfigDeserializer

interface ConfigProvider {
    val configState: mu.m1_2<*>
    fun setConfigName(name: String?)
    /**
     * Each observer supplies its own mapper from the config DTO to T.
     */
    fun <T> observeConfig(mapper: ConfigMapper<T>): mu.l0<T>
    fun loadConfig(deserializer: ConfigDeserializer): mu.l0<*>
}
