/*
 * Stores the server's region as a preference under its built key, read as UNKNOWN until a region
 * is written.
 */
package applies

import app.consent3.ConsentPreferenceFactory
import preferences.PreferenceSerializers

/** The last region the server gave. */
class ApplicableRepo(factory: ConsentPreferenceFactory) {

    /**
     * A stored string that matches no region's API value reads back as UNKNOWN.
     */
    val region = factory.repository.objectPreference(factory.buildKey("region"), Region.UNKNOWN, object : PreferenceSerializers.Serializer<Region> {
        override fun serialize(value: Region): String = value.apiValue
        override fun deserialize(serialized: String): Region = Region.fromApiValue(serialized)
    })
}
