package easyconsent

import app.consent.ConsentStatus
import preferences.PreferenceSerializers

/** Stores a status as its value; anything else reads back as UNKNOWN. */
class ConsentStatusAdapter : PreferenceSerializers.Serializer<ConsentStatus> {
    override fun serialize(value: ConsentStatus): String = value.value.toString()
    override fun deserialize(serialized: String): ConsentStatus =
        ConsentStatus.values().find { it.value == serialized.toIntOrNull() } ?: ConsentStatus.UNKNOWN
}
